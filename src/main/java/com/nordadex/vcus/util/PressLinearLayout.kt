/*
 * A LinearLayoutCompat that passes its press state to a PressDelegate, which renders the pressed
 * and highlighted look. A touch down sets pressed, and up or cancel clears it. setPressed also
 * forwards the framework's own state, so both routes feed the delegate.
 */
package com.nordadex.vcus.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.LinearLayoutCompat

import com.nordadex.uikit.widget.PressDelegate

class PressLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayoutCompat(context, attrs) {


    val delegate: PressDelegate by lazy {
        PressDelegate(this).apply {
            isAlpha = false
            isZoomIn
        }
    }


    /**
     * The delegate is updated before super dispatches. ACTION_MOVE leaves the pressed state
     * unchanged.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            delegate.pressed = true
        } else if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
            delegate.pressed = false
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Setting the highlight also turns alpha off again, repeating the delegate's initial setting.
     */
    var isHighLight: Boolean
        get() = delegate.isHighLight
        set(value) {
            delegate.isAlpha = false
            delegate.isHighLight = value
        }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        delegate.pressed = pressed
    }


}

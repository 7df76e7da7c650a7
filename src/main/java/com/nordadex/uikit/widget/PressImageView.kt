/*
 * Image view that passes its press state to a PressDelegate, both from raw touch events and from
 * setPressed, so touches and programmatic presses get the same feedback.
 */
package com.nordadex.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class PressImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    val delegate: PressDelegate by lazy { PressDelegate(this) }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Set before super dispatch so feedback starts whether or not the event is consumed; the
        // matching setPressed call then repeats the value and the delegate ignores it.
        if (event.action == MotionEvent.ACTION_DOWN) {
            delegate.pressed = true
        } else if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
            delegate.pressed = false
        }

        return super.dispatchTouchEvent(event)
    }

    var isHighLight: Boolean
        get() = delegate.isHighLight
        set(highLight) {
            // Highlight replaces fading: turning it either on or off always disables the alpha
            // effect.
            delegate.isAlpha = false
            delegate.isHighLight = highLight
        }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)

        delegate.pressed = pressed
    }
}

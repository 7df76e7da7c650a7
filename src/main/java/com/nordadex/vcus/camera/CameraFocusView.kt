/*
 * Draws a focus marker that animates in after a touch. The drawable, stroke width and animation
 * length come from the view's styled attributes. One AnimatorSet drives a scale from 2 down to 1
 * and an alpha from 0 to 255 side by side. The update and touch listener objects each receive this
 * view, and onDraw paints the drawable as it stands at that moment.
 */
package com.nordadex.vcus.camera

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import app.camera.FocusAlphaListener
import app.camera.FocusScaleListener
import app.camera.FocusTouchListener
import com.miraclevision.vcus.R
import androidx.core.content.res.getDimensionPixelSizeOrThrow
import androidx.core.content.res.getDrawableOrThrow

/**
 * 拍摄界面中触摸后展示的聚焦view
 */
class CameraFocusView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {

    interface OnFocusListener

    val strokeWidth: Int
    val drawable: Drawable
    val bounds = Rect()
    var lastTouchX = 0
    var lastTouchY = 0
    var focusListener: OnFocusListener? = null
    val animatorSet = AnimatorSet()

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.CameraFocusView,
        )
        // Index 0 is the duration in milliseconds, 200 when absent; the two reads below have no
        // fallback and throw if their attribute is missing, so both must be set in the layout.
        val duration = typedArray.getInt(0, 200).toLong()
        strokeWidth = typedArray.getDimensionPixelSizeOrThrow(2)
        drawable = typedArray.getDrawableOrThrow(1)
        drawable.alpha = 255
        typedArray.recycle()

        val scaleAnim = ValueAnimator.ofFloat(2f, 1f).apply {
            // The overshoot carries the scale past 1 before it settles: at an interpolated
            // fraction of 1.1 the value is 2 − 1.1 = 0.9.
            interpolator = OvershootInterpolator()
        }
        val alphaAnim = ValueAnimator.ofInt(0, 255)
        animatorSet.playTogether(scaleAnim, alphaAnim)
        animatorSet.duration = duration
        scaleAnim.addUpdateListener(FocusScaleListener(this@CameraFocusView, 0))
        alphaAnim.addUpdateListener(FocusAlphaListener(this@CameraFocusView, 0))
        setOnTouchListener(FocusTouchListener(this@CameraFocusView))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawable.draw(canvas)
    }

    fun setOnFocusListener(listener: OnFocusListener) {
        focusListener = listener
    }

    companion object {

        const val DEFAULT_STYLE = 0
    }
}

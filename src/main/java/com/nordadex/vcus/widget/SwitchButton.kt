/*
 * Draws a rounded toggle switch: a gray track, a colored track layered on top whose alpha fades in
 * when on, and a white square indicator that slides right. open() records the new state and
 * restarts switchAnimator. That animator's onStart picks the target fractions from isOpen, and its
 * onUpdate moves indicatorRectF, cross-fades the two track paints and invalidates. onDraw only
 * paints the current rects and paints. onSizeChanged lays the track over the full view and
 * re-places the indicator at its current offset. onSwitchListener hears of each change when the
 * animation ends.
 */
package com.nordadex.vcus.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import com.miraclevision.vcus.R
import com.nordadex.uikit.dpf
import com.nordadex.uikit.resColor
import com.nordadex.uikit.animation.XAnimator
import com.nordadex.uikit.animation.XAnimatorFraction
import com.nordadex.uikit.animation.animationListener
import android.graphics.Shader
import kotlin.jvm.JvmOverloads

class SwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        var INDICATOR_CORNER = 16.dpf
        var BACKGROUND_CORNER = 20.dpf
        var PADDING = 4.dpf
    }

    var mWidth = 0f
    var mHeight = 0f

    var isOpen: Boolean = false

    var backgroundRectF = RectF()
    var indicatorRectF = RectF()
    /**
     * Horizontal offset of the indicator from its closed spot: 0 when closed, INDICATOR_CORNER
     * when open.
     */
    var indicatorTranslateXValuer = XAnimatorFraction(0f)
    var cornerValuer = XAnimatorFraction(INDICATOR_CORNER)
    var backgroundCornerValuer = XAnimatorFraction(BACKGROUND_CORNER)
    /**
     * Fraction from 0 to 1 for how opaque the open-state track is; it drives both track paints in
     * onUpdate.
     */
    var openAlphaValuer = XAnimatorFraction(0f)

    /**
     * Kept so onEnd can report whether the last state change came from a click or from code.
     */
    var fromUser: Boolean = true

    var onSwitchListener: OnSwitchListener? = null

    /**
     * Both color stops are the same resource color, so the fill looks solid.
     */
    val gradient by lazy {
        LinearGradient(
            0f,
            0f,
            BACKGROUND_CORNER * 2,
            BACKGROUND_CORNER * 2,
            intArrayOf(resColor(R.color.primary_a), resColor(R.color.primary_a)),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )
    }

    val backgroundOpenPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = gradient
            style = Paint.Style.FILL_AND_STROKE
            // Starts fully transparent so a new switch shows only the gray closed track.
            alpha = 0
        }
    }

    val backgroundClosePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resColor(R.color.gray_c)
            style = Paint.Style.FILL_AND_STROKE
            alpha = 255
        }
    }

    val indicatorPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resColor(com.nordadex.uikit.R.color.white)
            style = Paint.Style.FILL_AND_STROKE
        }
    }

    private val switchAnimator: XAnimator = XAnimator
        .ofFloat(0f, 1f)
        .duration(200)
        .interpolator(OvershootInterpolator(1.5f))
        .animationListener {

            // Reads isOpen, which open() sets before start(), so the targets match the new state.
            onStart = {

                if (isOpen) {
                    openAlphaValuer.to(1f)
                    indicatorTranslateXValuer.to(INDICATOR_CORNER)
                } else {
                    openAlphaValuer.to(0f)
                    indicatorTranslateXValuer.to(0f)
                }

            }

            // For example, with PADDING 4dp and INDICATOR_CORNER 16dp, a fully open switch puts
            // the indicator from 20dp to 36dp, vertically centered.
            onUpdate = { value, _ ->
                val currentTranslateValue = indicatorTranslateXValuer.calculateValue(value)
                indicatorRectF.set(
                    PADDING + currentTranslateValue,
                    mHeight / 2 - INDICATOR_CORNER / 2,
                    PADDING + currentTranslateValue + INDICATOR_CORNER,
                    mHeight / 2 + INDICATOR_CORNER / 2
                )

                val openAlpha = XAnimatorFraction.limit(openAlphaValuer.calculateValue(value) * 255f, 0f, 255f)

                backgroundOpenPaint.alpha = openAlpha.toInt()

                backgroundClosePaint.alpha = (255 - openAlpha).toInt()

                invalidate()
            }

            onEnd = {
                onSwitchListener?.onSwitch(isOpen, fromUser)
            }

        }

    init {
        // Each click flips the state with animation and marks the change as coming from the user.
        setOnClickListener {
            open(!isOpen, true, true)
        }

        // Tag holds the switch state as a Boolean and is kept in step by open().
        tag = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(
            backgroundRectF,
            backgroundCornerValuer.value,
            backgroundCornerValuer.value,
            backgroundClosePaint
        )

        // Drawn after the gray track so the open color covers it as its alpha rises.
        canvas.drawRoundRect(
            backgroundRectF,
            backgroundCornerValuer.value,
            backgroundCornerValuer.value,
            backgroundOpenPaint
        )

        canvas.drawRoundRect(
            indicatorRectF,
            cornerValuer.value,
            cornerValuer.value,
            indicatorPaint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w.toFloat()
        mHeight = h.toFloat()

        backgroundRectF.set(0f, 0f, mWidth, mHeight)
        indicatorRectF.set(
            PADDING,
            mHeight / 2 - INDICATOR_CORNER / 2,
            PADDING + INDICATOR_CORNER,
            mHeight / 2 + INDICATOR_CORNER / 2
        )

        // Keeps an already-open indicator on the right after a resize rather than snapping it back
        // to the left.
        indicatorRectF.offset(indicatorTranslateXValuer.value, 0f)
    }

    /**
     * Sets the state at once, with no animation, and reports the change as not from the user.
     */
    fun open(isOpen: Boolean) {
        open(isOpen, false, false)
    }

    /**
     * Unlike the one-argument form, this reports the change as coming from the user.
     */
    fun open(isOpen: Boolean, withAnima: Boolean) {
        open(isOpen, withAnima, true)
    }

    fun open(isOpen: Boolean, withAnima: Boolean = false, fromUser: Boolean = false) {

        if (!isEnabled) {
            return
        }

        // Setting the current state again does nothing, so the listener does not fire.
        if (this.isOpen == isOpen) {
            return
        }

        this.isOpen = isOpen

        this.fromUser = fromUser
        tag = isOpen

        // Cancelling first lets a quick second toggle restart from the new targets instead of
        // finishing the old ones.
        switchAnimator.cancel()
        // A zero duration still runs the start, update and end callbacks path, so the view and
        // listener still update.
        switchAnimator.duration(if (withAnima) 200L else 0L)
        switchAnimator.start()
    }

    interface OnSwitchListener {
        fun onSwitch(isOpen: Boolean, fromUser: Boolean)
    }
}

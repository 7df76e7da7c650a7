/*
 * Draws a pill-shaped toggle: a rounded background that fades from a flat unchecked colour to a
 * horizontal gradient, and a circular thumb that slides between its ends. Colours, padding, start
 * state and animation length are read from XML attributes once, at construction. A click only
 * reports the requested state to the listener; the state changes when setChecked is called, which
 * either snaps into place or runs a 0-to-1 animator whose updates move the thumb and set the
 * gradient's alpha. Geometry depends on the view size and is recomputed in onSizeChanged.
 */
package com.nordadex.vcus.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.miraclevision.vcus.R

class Switch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Interface definition for a callback to be invoked when the switch is clicked.
     */
    fun interface OnCheckedChangeListener {
        /**
         * @param checked The requested checked state.
         */
        fun onCheckedChange(checked: Boolean)
    }

    private var onCheckedChangeListener: OnCheckedChangeListener? = null

    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val checkedBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val uncheckedBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundClipPath = Path()

    private var thumbRadius = 0f
    private var thumbX = 0f
    private var thumbY = 0f
    /**
     * Pixel shift of the thumb from its leftmost position, between 0 and thumbMaxOffsetX; drawing
     * adds it to thumbX.
     */
    private var thumbOffsetX = 0f
    private var thumbMaxOffsetX = 0f
    /**
     * Target state; during an animation it already holds the new value while the thumb is still
     * moving.
     */
    private var checked: Boolean

    private val checkedBackgroundStartColor: Int
    private val checkedBackgroundCenterColor: Int
    private val checkedBackgroundEndColor: Int
    private val uncheckedBackgroundColor: Int
    private val backgroundPadding: Float

    private val animator: ValueAnimator

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.Switch)

        checked = attributes.getBoolean(R.styleable.Switch_checked, DEFAULT_CHECKED)
        thumbPaint.color = attributes.getColor(R.styleable.Switch_thumbColor, DEFAULT_THUMB_COLOR)

        checkedBackgroundStartColor = attributes.getColor(
            R.styleable.Switch_checkedBackgroundStartColor, DEFAULT_CHECKED_BACKGROUND_COLOR
        )

        checkedBackgroundCenterColor = attributes.getColor(
            R.styleable.Switch_checkedBackgroundCenterColor, DEFAULT_CHECKED_BACKGROUND_COLOR
        )

        checkedBackgroundEndColor = attributes.getColor(
            R.styleable.Switch_checkedBackgroundEndColor, DEFAULT_CHECKED_BACKGROUND_COLOR
        )

        uncheckedBackgroundColor = attributes.getColor(
            R.styleable.Switch_uncheckedBackgroundColor, DEFAULT_UNCHECKED_BACKGROUND_COLOR
        )

        backgroundPadding = attributes.getDimension(
            R.styleable.Switch_backgroundPadding, DEFAULT_BACKGROUND_PADDING
        )

        val thumbShadowColor = attributes.getColor(
            R.styleable.Switch_thumbShadowColor, DEFAULT_THUMB_SHADOW_COLOR
        )

        val animationDuration = attributes.getInt(
            R.styleable.Switch_animationDuration, DEFAULT_ANIMATION_DURATION
        ).toLong()

        attributes.recycle()

        uncheckedBackgroundPaint.color = uncheckedBackgroundColor
        thumbPaint.setShadowLayer(1f, 0f, 1f, thumbShadowColor)
        thumbPaint.style = Paint.Style.FILL
        // The gradient layer starts fully opaque when checked and invisible otherwise, matching
        // the offset onSizeChanged gives the thumb.
        checkedBackgroundPaint.alpha = if (checked) 0xff else 0x0

        // Progress runs from 0 to 1; updateThumbAndAlpha maps it to motion toward whatever checked
        // held when the animation started.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = animationDuration
        }

        animator.addUpdateListener {
            invalidate()
        }

        animator.addUpdateListener { updateThumbAndAlpha(it) }

        // A click does not flip the state; it offers the opposite state to the listener, which
        // must call setChecked for the switch to move.
        setOnClickListener {
            onCheckedChangeListener?.onCheckedChange(!checked)
        }
    }

    /**
     * The gradient is painted over the flat background with changing alpha, so the fade reveals
     * it, and the thumb goes on top of both.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawUncheckedBackground(canvas)
        drawCheckedBackground(canvas)
        drawThumb(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // setup radius
        val halfHeight = h / 2f

        // setup gradient
        checkedBackgroundPaint.shader = LinearGradient(
            0f,
            halfHeight,
            w.toFloat(),
            halfHeight,
            checkedBackgroundStartColor,
            checkedBackgroundEndColor,
            Shader.TileMode.CLAMP
        )

        // These hold the inner width and height left after padding on both sides, and the corner
        // radius is half the smaller one, giving round ends. With w = 100, h = 40 and padding 2: a
        // 96 by 36 rectangle from (2, 2) to (98, 38) with radius 18.
        val horizontalBackgroundPadding = w.toFloat() - 2 * backgroundPadding
        val verticalBackgroundPadding = h.toFloat() - 2 * backgroundPadding
        val backgroundRadius =
            horizontalBackgroundPadding.coerceAtMost(verticalBackgroundPadding) / 2f

        backgroundClipPath.reset()
        backgroundClipPath.addRoundRect(
            backgroundPadding,
            backgroundPadding,
            backgroundPadding + horizontalBackgroundPadding,
            backgroundPadding + verticalBackgroundPadding,
            backgroundRadius,
            backgroundRadius,
            Path.Direction.CW
        )

        // The thumb uses the full height, not the padded one: with w = 100 and h = 40 its radius
        // is 20, its centre starts at x = 20 and may move by 60, ending at x = 80.
        thumbRadius = halfHeight
        thumbMaxOffsetX = w - 2 * thumbRadius
        // The offset is stored in pixels, so it is rebuilt from the state after every resize.
        thumbOffsetX = if (checked) thumbMaxOffsetX else 0f
        thumbX = halfHeight
        thumbY = halfHeight
    }

    private fun drawThumb(canvas: Canvas) {
        canvas.drawCircle(thumbX + thumbOffsetX, thumbY, thumbRadius, thumbPaint)
    }

    private fun drawUncheckedBackground(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(backgroundClipPath)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), uncheckedBackgroundPaint)
        canvas.restore()
    }

    private fun drawCheckedBackground(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(backgroundClipPath)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), checkedBackgroundPaint)
        canvas.restore()
    }

    /**
     * Example with thumbMaxOffsetX = 60 at progress 0.25: checking gives offset 15 and alpha 63,
     * unchecking gives offset 45 and alpha 191.
     */
    fun updateThumbAndAlpha(animation: ValueAnimator) {
        val animationProgress = animation.animatedValue as Float
        thumbOffsetX = if (checked) {
            thumbMaxOffsetX * animationProgress
        } else {
            thumbMaxOffsetX * (1f - animationProgress)
        }

        checkedBackgroundPaint.alpha = if (checked) {
            (0xff * animationProgress).toInt()
        } else {
            (0xff * (1f - animationProgress)).toInt()
        }

        invalidate()
    }

    fun setChecked(checked: Boolean, animate: Boolean = true) {
        // Calls made while the animation runs are dropped, not queued, so the running animation
        // always ends in the state it started toward.
        if (animator.isRunning) {
            return
        }

        this.checked = checked
        if (animate) {
            animator.start()
        } else {
            checkedBackgroundPaint.alpha = if (checked) 0xff else 0
            thumbOffsetX = if (checked) thumbMaxOffsetX else 0f
            invalidate()
        }
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        onCheckedChangeListener = listener
    }

    companion object {
        private const val DEFAULT_CHECKED = false
        private const val DEFAULT_CHECKED_BACKGROUND_COLOR = Color.LTGRAY
        private const val DEFAULT_UNCHECKED_BACKGROUND_COLOR = Color.DKGRAY
        /**
         * Used directly as pixels, because the default given to getDimension is not converted from
         * any unit.
         */
        private const val DEFAULT_BACKGROUND_PADDING = 2f
        private const val DEFAULT_THUMB_COLOR = Color.WHITE
        private const val DEFAULT_THUMB_SHADOW_COLOR = Color.TRANSPARENT
        private const val DEFAULT_ANIMATION_DURATION = 200
    }
}

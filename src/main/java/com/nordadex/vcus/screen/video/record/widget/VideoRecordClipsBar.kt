/*
 * Draws a pill-shaped bar split into one segment per VideoRecordClip, each as wide as its share of
 * the total duration, separated by gaps of gapWidth and labelled with its length in seconds. EMPTY
 * segments show only the translucent fill. FILLED segments add a horizontal gradient that spans
 * the whole bar. DELETABLE segments draw that gradient with a blinking alpha. setClips swaps the
 * list and starts or stops the blink, and onSizeChanged builds the gradient and the rounded clip
 * that onDraw uses.
 */
package com.nordadex.vcus.screen.video.record.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import app.record.listener.RecordClipsBarRedrawListener
import com.miraclevision.vcus.R
import com.nordadex.vcus.screen.video.record.VideoRecordClip
import com.nordadex.vcus.screen.video.record.VideoRecordClip.State.DELETABLE
import com.nordadex.vcus.screen.video.record.VideoRecordClip.State.EMPTY
import com.nordadex.vcus.screen.video.record.VideoRecordClip.State.FILLED
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getDimensionOrThrow

/**
 * 视频片段进度条
 *
 * 与 [VideoRecordButton] 类似，这里也使用单个 View 绘制所有视频片段的 UI。
 */
class VideoRecordClipsBar @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    View(context, attrs, 0) {

    /**
     * Colour at the left end of the bar's gradient; gradientEndColor is at the right end.
     */
    private val gradientStartColor: Int

    private val gradientEndColor: Int

    /**
     * Horizontal space between neighbouring segments.
     */
    private val gapWidth: Float

    private val fillPaint: Paint

    /**
     * Fills FILLED and DELETABLE segments with the gradient; its alpha is reset for each segment.
     */
    private val strokePaint: Paint

    private val labelPaint: TextPaint

    /**
     * Rounded rectangle with corner radius h/2 that clips all drawing into a pill shape.
     */
    private val clipPath: Path

    /**
     * Swings an alpha between 100 and 255 and back, 500 ms each way, for DELETABLE segments.
     */
    private val blinkAnimator: ValueAnimator

    private var clips: List<VideoRecordClip> = emptyList()

    fun setClips(clips: List<VideoRecordClip>) {
        this.clips = clips
        // The blink runs only while some clip is DELETABLE; an empty list, or one without such
        // clips, cancels it.
        if (clips.any { it.state == DELETABLE }) {
            blinkAnimator.start()
        } else {
            blinkAnimator.cancel()
        }
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The clips set again restart a blink that the detach cancelled
        setClips(clips)
    }

    override fun onDetachedFromWindow() {
        blinkAnimator.cancel()
        super.onDetachedFromWindow()
    }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.VideoRecordClipsBar)
        gradientStartColor = ta.getColorOrThrow(4)
        gradientEndColor = ta.getColorOrThrow(2)
        gapWidth = ta.getDimensionOrThrow(1)
        val labelColor = ta.getColorOrThrow(5)
        val labelSize = ta.getDimensionOrThrow(6)
        val shadowColor = ta.getColorOrThrow(3)
        // The fill colour is the only optional attribute and defaults to white; the others throw
        // when missing.
        val fillColor = ta.getColor(0, Color.WHITE)
        ta.recycle()
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = fillColor
            // Set after the colour, since setting a colour also replaces alpha; the fill is drawn
            // at 127 of 255.
            alpha = 127
            setShadowLayer(1f, 0f, 1f, shadowColor)
        }
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = labelColor
            textSize = labelSize
            textAlign = Paint.Align.CENTER
        }
        clipPath = Path()
        blinkAnimator = ValueAnimator.ofInt(100, 255).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            duration = 500
        }

        // Setup listeners
        blinkAnimator.addUpdateListener(RecordClipsBarRedrawListener(this))

        // Edit mode
        if (isInEditMode) {
            // Sample clips for the layout preview.
            clips = listOf(
                VideoRecordClip(1300, "", 0, FILLED),
                VideoRecordClip(2000, "", 0, FILLED),
                VideoRecordClip(1600, "", 0, FILLED),
                VideoRecordClip(1500, "", 0, DELETABLE),
                VideoRecordClip(2100, "", 0, EMPTY)
            )
        }
    }

    /**
     * 绘制片段
     *
     * @param canvas 绘图板
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (clips.isNotEmpty()) {
            canvas.clipPath(clipPath)
            // Durations 1300, 2000, 1600, 1500 and 2100 sum to 8500. With width 400 and gapWidth 4
            // there are four gaps, leaving 384 px, so the first segment is 1300/8500 × 384 ≈ 58.7
            // px wide.
            val total = clips.asSequence().map { it.duration }.sum()
            val drawableWidth = width - gapWidth * (clips.size - 1)
            var left = 0f
            for (clip in clips) {
                val clipWidth = clip.duration.toFloat() / total * drawableWidth
                val right = left + clipWidth
                val top = 0f
                val bottom = height.toFloat()
                val nextLeft = clipWidth + gapWidth + left
                when (clip.state) {
                    EMPTY -> {
                        strokePaint.alpha = 255
                        canvas.drawRect(left, top, right, bottom, fillPaint)
                    }
                    FILLED -> {
                        strokePaint.alpha = 255
                        canvas.drawRect(left, top, right, bottom, fillPaint)
                        canvas.drawRect(left, top, right, bottom, strokePaint)
                    }
                    DELETABLE -> {
                        // In edit mode a fixed alpha of 100 is used instead of the animator value.
                        val alpha = if (isInEditMode) 100 else blinkAnimator.animatedValue as Int
                        strokePaint.alpha = alpha
                        canvas.drawRect(left, top, right, bottom, fillPaint)
                        canvas.drawRect(left, top, right, bottom, strokePaint)
                    }
                    else -> {
                    }
                }
                // 1500 ms reads "1.5s"; textAlign CENTER centres it horizontally on x, and the
                // font metrics centre it vertically.
                val label = String.format("%.1f", clip.duration / 1000.0) + "s"
                val metrics = labelPaint.fontMetrics
                val x = left + (right - left) / 2f
                val y = height / 2 - metrics.top / 2 - metrics.bottom / 2
                canvas.drawText(label, x, y, labelPaint)
                left = nextLeft
            }
        }
    }

    /**
     * 尺寸变化
     *
     * @param w       宽度
     * @param h       高度
     * @param oldw    Old width
     * @param oldh    旧的高度
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val cy = h / 2f
        strokePaint.apply {
            // Spans the full width, so each segment shows its own slice of one continuous colour
            // run.
            shader =
                LinearGradient(
                    0f,
                    cy,
                    w.toFloat(),
                    cy,
                    gradientStartColor,
                    gradientEndColor,
                    Shader.TileMode.CLAMP
                )
            strokeWidth = h.toFloat()
        }
        // Reset first, so a new size replaces the old shape instead of adding a second one.
        clipPath.reset()
        clipPath.addRoundRect(0f, 0f, w.toFloat(), h.toFloat(), cy, cy, Path.Direction.CW)
    }

    private companion object {

        const val DEFAULT_INDEX = 0
    }
}

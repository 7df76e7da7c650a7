/*
 * Draws the time ruler for the timeline, with one mark every `space` milliseconds, spaced by the
 * timeline's zoom and shifted right by initX. Every tenth mark becomes a seconds label and the
 * rest are short ticks. Horizontal scroll comes from the timeline through dispatchScrollChange.
 */
package com.nordadex.vcus.widget.timline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.FrameLayout

import com.miraclevision.vcus.R
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.resColor

class VideoTimelineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), OnTimelineScrollChange {

    private val markPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = getDpf(9)
        strokeWidth = getDpf(1)
        textAlign = Paint.Align.CENTER
        color = resColor(R.color.gray_c)
    }

    lateinit var timeline: StudioTimelineView

    /**
     * Time between marks in milliseconds.
     */
    var space = 300

    init {
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // draw time marks
        canvas.save()
        canvas.translate(timeline.initX.toFloat(), getDpf(7))
        (0..(timeline.timelineInfoManager.timelineState.mediaDuration / space).toInt()).forEach { i ->
            val x = i * timeline.timelineInfoManager.timelineState.zoom * space.toFloat()
            if (i % 10 == 0) {
                // Integer division gives whole seconds, so with space 300, i=10 prints "3s" and
                // i=20 prints "6s".
                canvas.drawText((space * i / 1000).toString() + "s", x, getDpf(5), markPaint)
            } else {
                canvas.drawLine(x, 0F, x, getDpf(4), markPaint)
            }
        }
        canvas.restore()
    }

    override fun dispatchScrollChange(scrollX: Int, scrollY: Int) {
        // Vertical scroll is ignored, so the ruler only follows the timeline sideways.
        scrollTo(scrollX, 0)
    }

}

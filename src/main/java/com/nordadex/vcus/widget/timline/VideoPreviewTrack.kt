/*
 * Draws a row of thumbnail frames for each video clip on the timeline, but only for clips whose
 * rectangle overlaps the part of the track currently scrolled into view. For each such clip,
 * onDraw turns its start and end times into x positions through the timeline and clips the canvas
 * to a rounded rectangle. It then tiles square cells, drawing a cached frame or a placeholder in
 * each. The timeline pushes horizontal scroll in through dispatchScrollChange, and onSizeChanged
 * records the size used for the visible window. The timeline property must be assigned before the
 * view draws or refreshData is called.
 */
package com.nordadex.vcus.widget.timline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import com.miraclevision.vcus.R
import com.nordadex.uikit.ResourcesUtils
import com.nordadex.uikit.getDp
import com.nordadex.uikit.getDpf
import com.nordadex.vcus.screen.video.edit.BaseClipInfo
import com.nordadex.vcus.util.MathUtil

import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

class VideoPreviewTrack @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), OnTimelineScrollChange {

    companion object {
        /**
         * Side length in pixels of each square thumbnail cell; it is also the height of each
         * clip's clip rectangle.
         */
        val previewSize = getDpf(40)
    }

    private val placeHolder = ResourcesUtils.getDrawable(R.drawable.ic_preview_placeholder)
    private val globalVisibleRect = Rect()
    private val clipRect = RectF()
    private val clipPath = Path()
    private val tempVisibleRect = Rect()

    lateinit var timeline: StudioTimelineView
    private var viewHeight: Int = 0
    private var viewWidth: Int = 0
    private var previewTimeInterval = 0F

    init {
        // A ViewGroup skips onDraw by default, so this flag is needed for the thumbnails to be
        // painted at all.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // cal global visibleRect
        globalVisibleRect.set(scrollX, scrollY, scrollX + viewWidth, scrollY + viewHeight)

        timeline.timelineInfoManager.timelineState.videoClips.forEach { clipInfo ->
            if (isGlobalVisible(clipInfo)) {
                canvas.save()
                // The 7dp vertical offset matches the top edge used by calculateVisibleRect, which
                // runs from 7dp to 47dp, a height of one previewSize.
                canvas.translate(timeline.initX.toFloat(), getDpf(7))
                // x positions of the clip's start and end
                val visibleStart = timeline.calculateScrollX(clipInfo.startTime)
                val visibleEnd = timeline.calculateScrollX(clipInfo.endTime)
                clipPath.reset()
                clipRect.set(visibleStart.toFloat(), 0F, visibleEnd.toFloat(), previewSize)
                // Pulling in 1dp on each side leaves a small gap between neighbouring clips.
                clipRect.inset(getDpf(1F), 0F)
                clipPath.addRoundRect(
                    clipRect,
                    StudioTimelineView.clipCornerValue,
                    StudioTimelineView.clipCornerValue,
                    Path.Direction.CW,
                )
                // Tiles that run past the clip's end are cut off at the rounded edge, and the
                // save/restore pair undoes this clip and the translations for the next clip.
                canvas.clipPath(clipPath)
                canvas.translate(visibleStart.toFloat(), 0F)

                // draw preview
                val total = (visibleEnd - visibleStart) / previewSize
                // With a 130px clip and 40px cells, total is 3.25, adding 0.5 and rounding gives
                // 4, and the range 0..4 draws five tiles, with the overflow clipped away;
                // coerceAtLeast(1) keeps at least two tiles for very short clips.
                val pre = total.plus(0.5F).roundToInt().coerceAtLeast(1)
                (0..pre).forEach {
                    val time = timeline.calculateTime(it * previewSize)
                    val frame = timeline.timelineInfoManager.videoTrackPreviewFramesManager
                        .getFrame(time, clipInfo.mediaInfo)
                    if (frame == null) {
                        // A frame that is not available yet is shown as the placeholder, scaled to
                        // one cell.
                        placeHolder.setBounds(0, 0, previewSize.toInt(), previewSize.toInt())
                        placeHolder.draw(canvas)
                    } else {
                        canvas.drawBitmap(frame, 0F, 0F, null)
                    }
                    // Each step moves the origin one cell to the right, so every tile is drawn at
                    // local (0, 0).
                    canvas.translate(previewSize, 0F)
                }
                canvas.restore()
            }
        }
    }

    fun refreshData() {
        // Converts one cell's width into a time span; with zoom at 0.1px per ms, a 40px cell
        // covers 400ms.
        previewTimeInterval = previewSize / timeline.timelineInfoManager.timelineState.zoom
    }

    /**
     * @return Rect of the clip in track coordinates, inset by dx and dy
     */
    private fun calculateVisibleRect(
        clipItemStartX: Int,
        clipItemEndX: Int,
        dx: Int = 0,
        dy: Int = 0
    ): Rect {
        // This reuses tempVisibleRect, so a later call overwrites the Rect returned by an earlier
        // one.
        tempVisibleRect.set(
            clipItemStartX,
            getDp(7),
            clipItemEndX,
            getDp(47)
        )
        tempVisibleRect.inset(dx, dy)
        return tempVisibleRect
    }

    private fun calculateVisibleRect(clipInfo: BaseClipInfo, dx: Int = 0, dy: Int = 0): Rect {
        // Adding initX puts the clip in the same scrolled coordinates as globalVisibleRect.
        val startX =
            timeline.initX + timeline.calculateScrollX(clipInfo.startTime)
        val endX =
            timeline.initX + timeline.calculateScrollX(clipInfo.endTime)
        return calculateVisibleRect(startX, endX, dx, dy)
    }

    private fun isGlobalVisible(
        clipInfo: BaseClipInfo
    ): Boolean {
        return MathUtil.intersect(globalVisibleRect, calculateVisibleRect(clipInfo))
    }

    override fun dispatchScrollChange(scrollX: Int, scrollY: Int) {
        // Only the horizontal offset is followed, and the track stays fixed vertically.
        scrollTo(scrollX, 0)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // These values set the size of the visible window computed at the start of onDraw.
        viewHeight = h
        viewWidth = w
    }

}

/*
 * Draws the clips of every timeline track inside a scrolling FrameLayout and computes the geometry
 * for dragging, selecting, snapping and edge auto-scroll. Each onDraw fixes the visible content
 * rectangle from the current scroll, then draws in three passes: ordinary clips, the selected
 * clip, then an invalidly placed dragged clip. The first pass refills displayPool, which the later
 * two passes read, so they must run after it in the same frame. DragClipHelper and
 * SelectClipHelper hold the gesture state that all drawing and snapping consult, and restore
 * resets both when a gesture ends.
 */
package com.nordadex.vcus.widget.timline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.ArraySet
import android.util.AttributeSet
import android.widget.FrameLayout
import com.miraclevision.vcus.R
import com.nordadex.uikit.resColor
import com.nordadex.vcus.screen.video.edit.BaseClipInfo
import com.nordadex.vcus.screen.video.edit.TrackInfo
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.screen.video.edit.tab.ClipAdsorbPoint
import com.nordadex.vcus.util.MathUtil
import com.nordadex.vcus.widget.timline.StudioTimelineView.Companion.autoScrollBottomValue
import com.nordadex.vcus.widget.timline.StudioTimelineView.Companion.autoScrollHorizontalIncrementValue
import com.nordadex.vcus.widget.timline.StudioTimelineView.Companion.autoScrollHorizontalValue
import com.nordadex.vcus.widget.timline.StudioTimelineView.Companion.autoScrollStartValue
import com.nordadex.vcus.widget.timline.StudioTimelineView.Companion.autoScrollTopValue
import com.nordadex.vcus.widget.timline.StudioTimelineView.Companion.autoScrollVerticalIncrementValue
import com.nordadex.vcus.widget.timline.StudioTimelineView.Companion.clipDragIndicatorWidth
import com.nordadex.vcus.widget.timline.StudioTimelineView.Companion.trackGroupMarginTopValue
import com.nordadex.vcus.widget.timline.StudioTimelineView.Companion.trackHeight
import com.nordadex.vcus.widget.timline.StudioTimelineView.Companion.trackIndexStartY
import java.util.LinkedList
import kotlin.math.abs

class TrackGroup: FrameLayout, OnTimelineScrollChange {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // FrameLayout skips onDraw by default, so without this call no clips would be painted.
        setWillNotDraw(false)
    }

    lateinit var timeline: StudioTimelineView

    var viewWidth: Int = 0
    var viewHeight: Int = 0

    val dragClipHelper = DragClipHelper(this)

    val selectClipHelper = SelectClipHelper(this)

    /**
     * Lazy so that timeline, a lateinit, is read only at first use; touching the drawer before
     * timeline is assigned would throw.
     */
    private val clipDrawer by lazy { ClipDrawer(this, context).also { it.timeline = timeline } }

    /**
     * Shared snap point for the current scroll position; onDraw and calculateAdsorbPoints
     * overwrite its time and scrollX in place.
     */
    val centerAdsorbPoint = ClipAdsorbPoint(0,0)

    private val markPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = resColor(R.color.bg_c)
    }

    val rectF = RectF()

    var longPressAutoScrollRect = Rect()

    /**
     * Clips kept by the latest drawClips pass; drawSelectClip and drawDragClip search only this
     * list.
     */
    private val displayPool = LinkedList<BaseClipInfo>()

    var globalVisibleRect = Rect()

    /**
     * calculateVisibleRect returns this same instance each time, so a caller that keeps a result
     * must copy it before calling again.
     */
    private val tempVisibleRect = Rect()

    /**
     * A clip is kept if it meets the visible area, is being dragged, or is selected while its
     * indicator is pressed. A dragged clip is drawn here at its target only when the drop spot is
     * valid, and selected clips are skipped so drawSelectClip paints them on top.
     */
    private fun drawClips(canvas: Canvas) {
        displayPool.clear()
        timeline.timelineInfoManager.timelineState.tracks.forEachIndexed { index, trackInfo ->
            trackInfo.clips.forEach {
                if (isGlobalVisible(index, it) || dragClipHelper.isDrag(it) || (selectClipHelper.isSelect(it) && selectClipHelper.isPressSelectIndicator()) ) {
                    displayPool.add(it)
                    if(dragClipHelper.isDrag(it)){
                        if(dragClipHelper.isDragValidPosition){
                            clipDrawer.drawClip(canvas, it, index.toFloat(), dragClipHelper.targetX.toFloat(), dragClipHelper.targetX.toFloat() + dragClipHelper.clipWidth, dragClipHelper.targetY.toFloat(), 1f, drawFocus = true)
                        }
                    } else {
                        if (!selectClipHelper.isSelect(it)){
                            clipDrawer.drawClip(canvas, it, index.toFloat())
                        }
                    }
                }
            }
        }
    }

    /**
     * Snap points for other track clips are added only while dragging or selecting, leaving out
     * the moving clip itself. Video clip edges, time zero and the media end are always added, and
     * ArraySet drops entries that ClipAdsorbPoint's equals treats as duplicates. The call also
     * refreshes centerAdsorbPoint as a side effect.
     */
    fun calculateAdsorbPoints(dragClipInfo: BaseClipInfo? = dragClipHelper.dragClipInfo,
                              selectClipInfo: BaseClipInfo? = selectClipHelper.selectClipInfo): List<ClipAdsorbPoint> {
        val points = ArraySet<ClipAdsorbPoint>()
        val scrollX = scrollX
        timeline.timelineInfoManager.timelineState.tracks.forEach { trackInfo ->
            if(dragClipHelper.isDragClip()){
                trackInfo.clips.forEach {clipInfo ->
                    if(clipInfo != dragClipInfo) {
                        points.add(ClipAdsorbPoint(clipInfo.startTime, timeline.calculateScrollX( clipInfo.startTime)))
                        points.add(ClipAdsorbPoint(clipInfo.endTime, timeline.calculateScrollX( clipInfo.endTime)))
                    }
                }
            } else if(selectClipHelper.isSelectClip()) {
                trackInfo.clips.forEach {clipInfo ->
                    if(clipInfo != selectClipInfo) {
                        points.add(ClipAdsorbPoint(clipInfo.startTime, timeline.calculateScrollX( clipInfo.startTime)))
                        points.add(ClipAdsorbPoint(clipInfo.endTime, timeline.calculateScrollX( clipInfo.endTime)))
                    }
                }
            }
        }
        timeline.timelineInfoManager.timelineState.videoClips.forEach{
            points.add(ClipAdsorbPoint(it.startTime, timeline.calculateScrollX( it.startTime)))
            points.add(ClipAdsorbPoint(it.endTime, timeline.calculateScrollX( it.endTime)))
        }
        points.add(ClipAdsorbPoint(0, 0))
        // The media end maps to totalScrollX, the far right of the scrollable range.
        points.add(ClipAdsorbPoint(timeline.timelineInfoManager.timelineState.mediaDuration, timeline.totalScrollX))
        centerAdsorbPoint.time = timeline.calculateTime(scrollX.toFloat())
        centerAdsorbPoint.scrollX = scrollX

        return points.toList()
    }

    val tracks: List<TrackInfo>
        get() = timeline.timelineInfoManager.timelineState.tracks

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Visible area in content coordinates: with scrollX 300 and width 1080 it spans x 300 to
        // 1380.
        globalVisibleRect.set(scrollX, scrollY, scrollX + viewWidth, scrollY + viewHeight)

        centerAdsorbPoint.time = timeline.calculateTime(scrollX.toFloat())
        centerAdsorbPoint.scrollX = scrollX
        canvas.apply {
            // #1 绘制Clip
            canvas.clipRect(globalVisibleRect)
            drawClips(this)
            drawSelectClip(this)
            drawDragClip(this)
        }
    }

    /**
     * Fills and returns the shared rectF, spanning the whole scroll width at the track's vertical
     * band.
     */
    private fun calculateTrackRectF(track: Int): RectF =
        rectF.apply {
            val top = timeline.calculateTrackStartY(track)
            rectF.set(0f, top.toFloat(), timeline.totalScrollX.toFloat(), (top + trackHeight).toFloat())
        }

    private fun drawDragClip(canvas: Canvas) {
        // Runs only for an invalid drop spot: the clip follows the raw finger position at half
        // opacity with a white_50 overlay, drawn last so it is on top.
        if(dragClipHelper.isDragClip() && !dragClipHelper.isDragValidPosition) {
            displayPool.forEach {
                if(dragClipHelper.isDrag(it)) {
                    clipDrawer.drawClip(
                        canvas,
                        it,
                        dragClipHelper.targetTrackIndex.toFloat(),
                        dragClipHelper.dragX,
                        dragClipHelper.dragX + dragClipHelper.clipWidth,
                        dragClipHelper.dragY,
                        0.5f,
                        foregroundColor = if (!dragClipHelper.isDragValidPosition) resColor(R.color.white_50) else null
                    )
                }
            }
        }
    }

    private fun drawSelectClip(canvas: Canvas) {
        if(selectClipHelper.isSelectClip()) {
            displayPool.forEach {
                if (selectClipHelper.isSelect(it)) {
                    if (dragClipHelper.isDrag(it)) {
                        // Because forEach is inline, this return leaves drawSelectClip entirely,
                        // not just this clip, so a selected clip being dragged is not drawn here.
                        return
                    }
                    val isPressSelectIndicator = selectClipHelper.isPressSelectIndicator()
                    // While the indicator is pressed the clip is drawn between targetStartX and
                    // targetEndX; otherwise it uses its own times.
                    if (isPressSelectIndicator) {
                        clipDrawer.drawClip(
                            canvas, it,
                            selectClipHelper.trackIndex.toFloat(),
                            selectClipHelper.targetStartX.toFloat(),
                            selectClipHelper.targetEndX.toFloat(),
                            drawSelect = true
                        )
                    } else {
                        clipDrawer.drawClip(
                            canvas, it,
                            selectClipHelper.trackIndex.toFloat(),
                            drawSelect = true
                        )
                    }
                }
            }
        }
    }

    private fun isGlobalVisible(index: Int, it: BaseClipInfo): Boolean {
        // Visibility compares the clip's rectangle, widened by the handles when selected, against
        // the rectangle set in onDraw.
        return MathUtil.intersect(globalVisibleRect, calculateVisibleRect(index, it))
    }

    /**
     * Top is trackIndex times trackIndexStartY and height is trackHeight; a positive inset shrinks
     * the rectangle and a negative one grows it, e.g. insetX -10 widens it by 10 on each side.
     */
    fun calculateVisibleRect(trackIndex: Int, startX:Int, endX:Int, insetX: Int = 0, insetY: Int = 0) : Rect {
        return tempVisibleRect.apply {
            set(startX, trackIndex * trackIndexStartY, endX, trackIndex * trackIndexStartY + trackHeight)
            inset(insetX, insetY)
        }
    }

    // 当前在屏幕的可见区域
    fun calculateVisibleRect(trackIndex: Int, clipInfo: BaseClipInfo, realTimeVisibleRange: Boolean = false) : Rect {
        // X starts at initX plus the scroll offset of each time. A selected clip is widened by
        // clipDragIndicatorWidth on both sides so its handles count as visible, unless
        // realTimeVisibleRange is set.
        return calculateVisibleRect(trackIndex,
            timeline.initX + timeline.calculateScrollX(clipInfo.startTime),
            timeline.initX + timeline.calculateScrollX(clipInfo.endTime),
            if(realTimeVisibleRange || !selectClipHelper.isSelect(clipInfo)) 0 else  -clipDragIndicatorWidth.toInt(),
            0)
    }

    override fun dispatchScrollChange(scrollX: Int, scrollY: Int) {
        // The view scrolls first, then the drag helper gets the same offsets.
        scrollTo(scrollX, scrollY)
        dragClipHelper.dispatchScrollChange(scrollX, scrollY)
    }

    /**
     * 根据拖拽位置，获取自动滚动的偏移量
     */
    fun getAutoScrollDx(x:Float) = when {
        // Zero inside the rectangle. Past an edge the speed is autoScrollStartValue plus a
        // fraction of the increment, where the fraction is distance over autoScrollHorizontalValue
        // capped at 1; halfway into the margin that is start + 0.5 × increment, negative on the
        // left.
        x > longPressAutoScrollRect.left && x < longPressAutoScrollRect.right -> 0f
        x <= longPressAutoScrollRect.left -> {
            -(autoScrollStartValue + (abs((longPressAutoScrollRect.left -x)/autoScrollHorizontalValue).coerceAtMost(1f) * autoScrollHorizontalIncrementValue))
        }
        x >= longPressAutoScrollRect.right -> autoScrollStartValue + (abs((longPressAutoScrollRect.right -x)/autoScrollHorizontalValue).coerceAtMost(1f) * autoScrollHorizontalIncrementValue)
        else -> 0f
    }

    /**
     * Same scheme vertically, but distance above is scaled by autoScrollTopValue and distance
     * below by autoScrollBottomValue.
     */
    fun getAutoScrollDy(y:Float) = when{
        y > longPressAutoScrollRect.top && y < longPressAutoScrollRect.bottom -> 0f
        y <= longPressAutoScrollRect.top -> {
            -(autoScrollStartValue + (abs((longPressAutoScrollRect.top -y)/autoScrollTopValue).coerceAtMost(1f) * autoScrollVerticalIncrementValue))
        }
        y >= longPressAutoScrollRect.bottom -> autoScrollStartValue + (abs((longPressAutoScrollRect.bottom -y)/autoScrollBottomValue).coerceAtMost(1f) * autoScrollVerticalIncrementValue)
        else -> 0f
    }

    /**
     * A drag scrolls at any of the four edges; a selection scrolls only at the left or right edge.
     */
    fun isEnablePressAutoScroll(x:Float, y:Float) = if(dragClipHelper.isDragClip()) {
        x <= longPressAutoScrollRect.left || x >= longPressAutoScrollRect.right || y <= longPressAutoScrollRect.top || y >= longPressAutoScrollRect.bottom
    } else if (selectClipHelper.isSelectClip()) {
        x <= longPressAutoScrollRect.left || x >= longPressAutoScrollRect.right
    } else false

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        // The auto-scroll rectangle sits inside the view, inset by the horizontal margin on both
        // sides and by the top and bottom margins.
        longPressAutoScrollRect.set(
            autoScrollHorizontalValue.toInt(),
            autoScrollTopValue.toInt(),
            viewWidth - autoScrollHorizontalValue.toInt(),
            viewHeight - autoScrollBottomValue.toInt()
        )
        // Shifted down by the track group's top margin to match the touch coordinates it is
        // compared with.
        longPressAutoScrollRect.offset(0, trackGroupMarginTopValue.toInt())
    }

    fun restore() {
        // 重置选择的轨道
        if(dragClipHelper.isDragClip() && dragClipHelper.dragClipInfo == selectClipHelper.selectClipInfo) {
            // When the selected clip was itself dragged to a valid spot, the selection takes the
            // target track before both helpers are reset.
            if (dragClipHelper.isDragValidPosition) {
                selectClipHelper.trackIndex = dragClipHelper.targetTrackIndex
            }
        }
        dragClipHelper.restoreDragClip()
        selectClipHelper.restore()
    }
}

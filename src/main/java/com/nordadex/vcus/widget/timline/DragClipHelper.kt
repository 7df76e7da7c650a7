/*
 * Moves a timeline clip by long-press drag across tracks and time. onLongPressDrag picks the clip
 * under the touch and records its start position, pixel width and limits. It also snapshots the
 * other clips' rectangles and the snap (adsorb) points. onDragMove turns the running finger offset
 * into a track index and an x that may be snapped, checks for overlap and redraws. restoreDragClip
 * writes the new times and moves the clip between track lists. The calls must come in that order,
 * because each later call reads state set by the earlier ones.
 */
package com.nordadex.vcus.widget.timline

import android.graphics.Rect
import android.graphics.RectF
import android.view.Gravity
import com.nordadex.vcus.screen.video.edit.BaseClipInfo
import com.nordadex.vcus.screen.video.edit.TrackInfo
import com.nordadex.vcus.screen.video.edit.TrackType
import com.nordadex.vcus.screen.video.edit.tab.ClipAdsorbPoint
import com.nordadex.vcus.util.MathUtil
import com.nordadex.uikit.hapticVirtualKey
import kotlin.math.roundToInt

class DragClipHelper(private val trackGroup: TrackGroup) : DragClipListener,
    OnTimelineScrollChange {
    // 当前缩放倍数下的剪辑宽度
    var clipWidth = 0

    //逻辑上X
    var targetX = 0

    //逻辑上Y
    var targetY = 0

    //拖动中的x
    var dragX = 0f

    //拖动中的y
    var dragY = 0f

    /**
     * The clip being dragged, or null when no drag is in progress; isDrag and isDragClip both read
     * it.
     */
    var dragClipInfo: BaseClipInfo? = null

    // 最大位移值
    var maxDragX = 0

    //最大的Y，一般就是轨道的数量
    var maxTrack = 0

    //源轨道位置
    var originTrackIndex = 0

    //目标轨道位置
    var targetTrackIndex = 0

    // 当前剪辑吸附点
    var adsorbPoint: ClipAdsorbPoint? = null

    //是否即将移动到正确位置
    var isDragValidPosition = true

    //剪辑总时长
    var duration = 0L

    //是否是长按自动滚动时的移动，如果是，将会去除吸附
    var pressedAutoScroll = false
    override fun dispatchScrollChange(scrollX: Int, scrollY: Int) {
        //do nothing
    }

    fun isDrag(clipInfo: BaseClipInfo): Boolean {
        return dragClipInfo == clipInfo
    }

    override fun onLongPressDrag(touchRect: Rect): BaseClipInfo? {
        var target: BaseClipInfo? = null
        // The label lets the break leave both loops, so the first drag-enabled hit in track order,
        // then clip order, wins.
        search@ for ((trackIndex, trackInfo) in trackGroup.tracks.withIndex()) {
            for (clipInfo in trackInfo.clips) {
                if (clipInfo.isEnableDrag) {
                    val rect = trackGroup.calculateVisibleRect(trackIndex, clipInfo, true)
                    if (MathUtil.intersect(touchRect, rect)) {
                        originTrackIndex = trackIndex
                        targetTrackIndex = trackIndex
                        dragX = trackGroup.timeline.calculateScrollX(clipInfo.startTime).toFloat()
                        // Vertical position is the track index times the row height, e.g. track 2
                        // with a row height of 60 gives 120.
                        dragY = (StudioTimelineView.trackIndexStartY * trackIndex).toFloat()
                        targetX = dragX.toInt()
                        targetY = dragY.toInt()
                        maxDragX = trackGroup.timeline.totalScrollX
                        // 最大轨道位置为现有轨道数，并追加一个空轨道
                        maxTrack = trackGroup.tracks.size
                        // An empty Decoration track is added to the timeline state; maxTrack, read
                        // before this, is the index one past the existing tracks.
                        trackGroup.timeline.timelineInfoManager.timelineState.tracks.add(
                            TrackInfo(
                                TrackType.Decoration
                            )
                        )
                        target = clipInfo
                        this.dragClipInfo = clipInfo
                        this.duration = clipInfo.endTime - clipInfo.startTime
                        clipWidth =
                            (trackGroup.timeline.calculateScrollX(clipInfo.endTime) - dragX).toInt()
                        //初始为有效位置
                        isDragValidPosition = true
                        trackGroup.timeline.onClipEventListener?.onStartClipDrag(clipInfo)
                        //清空吸附点
                        adsorbPoint = null
                        trackGroup.hapticVirtualKey()
                        break@search
                    }
                }
            }
        }
        // If nothing was hit, target is still null, so this clears any earlier drag clip.
        dragClipInfo = target
        //开始拖动，计算合法有效位置
        if (dragClipInfo != null) {
            // The snapshots are rebuilt for each drag, and the dragged clip's own rectangle is
            // left out of the overlap set.
            clipAdsorbTimeScrollX.clear()
            clipVisibleRects.clear()
            trackGroup.tracks.forEachIndexed { trackIndex, trackInfo ->
                for (clipInfo in trackInfo.clips) {
                    if (clipInfo != dragClipInfo) {
                        // A copy is stored, so the list owns a Rect separate from the one
                        // calculateVisibleRect returns.
                        clipVisibleRects.add(
                            Rect(
                                trackGroup.calculateVisibleRect(
                                    trackIndex, clipInfo, true
                                )
                            )
                        )
                    }
                }
            }
            clipAdsorbTimeScrollX.addAll(trackGroup.calculateAdsorbPoints())
        }
        return dragClipInfo
    }

    override fun onDragMove(dx: Float, dy: Float) {
        // The deltas are subtracted and add up over the whole gesture.
        dragX -= dx
        dragY -= dy
        // 等分高度换算轨道位置
        var targetY = (dragY / StudioTimelineView.trackIndexStartY).roundToInt()
        //校正位置
        targetY = targetY.coerceAtLeast(0)
        //校正位置
        targetY = targetY.coerceAtMost(maxTrack)
        // Example: with dragY 95 and a row height of 60, 1.58 rounds to track 2 and is then
        // clamped to 0..maxTrack; the compare runs before targetTrackIndex is overwritten.
        val trackChange = targetY != targetTrackIndex
        targetTrackIndex = targetY
        // This local shadows the field and is clamped to 0..maxDragX.
        var targetX = dragX.coerceAtLeast(0f)
        targetX = targetX.coerceAtMost(maxDragX.toFloat())
        val freeTargetX = targetX.toInt()
        this.targetY = StudioTimelineView.trackIndexStartY * targetY
        val adsorb = if (pressedAutoScroll) {
            //自滚动时，不吸附
            null
        } else {
            // The clip's start is tried against all points, then its centre against the centre
            // point only, then its end; the first hit wins. For x 300 and width 100 this tests
            // 300, 350 and 400.
            calculateAdsorbTargetX(freeTargetX, Gravity.START)
                ?: calculateAdsorbTargetX(
                    freeTargetX + clipWidth / 2, Gravity.CENTER,
                    traverseClips = false
                )
                //和结尾对齐
                ?: calculateAdsorbTargetX(freeTargetX + clipWidth, Gravity.END)
        }
        this.adsorbPoint = adsorb
        val isAdsorbed = adsorb != null
        val realTargetX = if (adsorb == null) {
            freeTargetX        //自由规划
        } else {
            // The snapped point is turned back into the clip's left edge, e.g. a CENTER point at
            // 500 with width 100 gives 450.
            when (adsorb.gravity) {
                Gravity.CENTER -> adsorb.scrollX - clipWidth / 2
                Gravity.END -> adsorb.scrollX - clipWidth
                else -> adsorb.scrollX
            }
        }
        //检查是否有剪辑相交，如果有，则是无效位置
        val compareRect = trackGroup.calculateVisibleRect(
            targetTrackIndex,
            trackGroup.timeline.initX + realTargetX,
            trackGroup.timeline.initX + realTargetX + clipWidth
        )
        // The position is valid only when the candidate rectangle on the target track meets none
        // of the snapshotted clip rectangles.
        isDragValidPosition = clipVisibleRects.find {
            MathUtil.intersect(compareRect, it)
        } == null
        // Because && binds tighter than ||, feedback fires on a snap to a new x or on a track
        // change, and in both cases only at a valid position.
        if ((isAdsorbed && this.targetX != realTargetX || trackChange) && isDragValidPosition) {
            //吸附或换轨时给出反馈
            trackGroup.hapticVirtualKey()
        }
        // This field keeps the clip's left edge, and restoreDragClip uses it when there is no snap
        // point.
        if (this.targetX != realTargetX) {
            this.targetX = realTargetX
        }
        trackGroup.invalidate()
    }

    /**
     * 恢复拖动的剪辑
     */
    override fun restoreDragClip() {
        // The auto-scroll flag is reset even when no drag is active.
        pressedAutoScroll = false
        if (dragClipInfo == null) {
            return
        }
        if (isDragValidPosition && dragClipInfo != null) {
            val drg = dragClipInfo!!
            val duration = drg.endTime - drg.startTime
            // A snapped time keeps the duration fixed, e.g. an END point at 8000 with duration
            // 3000 gives a start of 5000; without a snap, the time comes from targetX.
            drg.startTime = adsorbPoint?.let {
                when (it.gravity) {
                    Gravity.CENTER -> it.time - duration / 2
                    Gravity.END -> it.time - duration
                    else -> it.time
                }
            } ?: trackGroup.timeline.calculateTime(targetX.toFloat())
            drg.endTime = drg.startTime + duration
            // When the origin and target tracks are the same, the clip is removed and then
            // re-added at the end of that list.
            trackGroup.tracks[originTrackIndex].clips.remove(drg)
            trackGroup.tracks[targetTrackIndex].clips.add(drg)
        }
        // The data-changed mark and the stop callback also fire when the drop position was invalid
        // and the clip stayed put.
        trackGroup.timeline.timelineInfoManager.markDataChanged()
        trackGroup.timeline.onClipEventListener?.onStopClipDrag(dragClipInfo!!)
        dragClipInfo = null
        trackGroup.invalidate()
    }

    /**
     * 计算吸附点
     * @param x 当前的x轴
     * @return 返回可以吸附的点，如果找不到返回null
     */
    private fun calculateAdsorbTargetX(
        x: Int,
        gravity: Int,
        traverseClips: Boolean = true,
        traverseCenter: Boolean = true
    ): ClipAdsorbPoint? {
        // The centre point is checked first unless traverseCenter is false, then the clip points
        // in list order.
        if (traverseCenter && trackGroup.centerAdsorbPoint.isAdsorbedAt(x, gravity)) {
            return trackGroup.centerAdsorbPoint
        }
        if (traverseClips) {
            for (point in clipAdsorbTimeScrollX) {
                if (point.isAdsorbedAt(x, gravity)) {
                    return point
                }
            }
        }
        return null
    }

    /**
     * These lists are filled in onLongPressDrag and only read while moving.
     */
    private val clipAdsorbTimeScrollX = ArrayList<ClipAdsorbPoint>()
    private val clipVisibleRects = ArrayList<Rect>()

    fun isPressedAutoScroll() = pressedAutoScroll

    fun isDragClip() = dragClipInfo != null
}

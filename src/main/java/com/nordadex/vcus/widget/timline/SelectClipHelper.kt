/*
 * Tracks the selected timeline clip and lets the user drag either of its edge handles to trim its
 * start or end time. onSelectIndicator runs first: it hit-tests the left and right handles,
 * records which one is pressed, and finds the nearest neighbouring clip on the same track as a
 * time limit. onMove then shifts that edge in scroll pixels and snaps it to adsorb points, and
 * restore writes the result back into the clip as a time. The press flags and the pixel fields are
 * shared across these calls, so onMove and restore do nothing useful without a prior press. onTap
 * handles plain taps by reporting the hit clip, or null, to the listener.
 */
package com.nordadex.vcus.widget.timline

import android.graphics.Rect
import android.view.Gravity

import com.nordadex.uikit.getDp
import com.nordadex.uikit.safeGet
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.screen.video.edit.BaseClipInfo
import com.nordadex.vcus.screen.video.edit.tab.ClipAdsorbPoint
import com.nordadex.vcus.util.MathUtil

import com.nordadex.uikit.hapticVirtualKey

import kotlin.math.abs

class SelectClipHelper(private val trackGroup: TrackGroup) : SelectClipListener {

    // 选中的素材
    var selectClipInfo: BaseClipInfo? = null
        set(value) {
            // Assigning a clip caches its edge positions in scroll pixels, the index of its track,
            // its pixel width and its duration, and clears any snap point; assigning null keeps
            // the old cached values.
            field = value
            value?.let {
                val pressClipInfo = value
                startX = trackGroup.timeline.calculateScrollX(pressClipInfo.startTime).toFloat()
                endX = trackGroup.timeline.calculateScrollX(pressClipInfo.endTime).toFloat()

                // If no track holds the clip, trackIndex keeps its old value; if several do, the
                // last matching index wins.
                for ((index, track) in trackGroup.tracks.withIndex()) {
                    if (track.clips.contains(pressClipInfo)) {
                        trackIndex = index
                    }
                }
                targetStartX = startX.toInt()
                targetEndX = endX.toInt()
                clipWidth = (endX - startX).toInt()
                duration = pressClipInfo.endTime - pressClipInfo.startTime
                adsorbPoint = null
            }
        }

    /**
     * Index into trackGroup.tracks of the selected clip's track; onTap also overwrites it with the
     * tapped clip's track.
     */
    var trackIndex = 0
    var duration = 0L
    var clipWidth = 0
    /**
     * startX and endX are live edges that onMove shifts by the finger delta; targetStartX and
     * targetEndX are the clamped, possibly snapped, positions that restore commits.
     */
    var startX = 0f
    var endX = 0f
    var targetStartX = 0
    var targetEndX = 0
    /**
     * Time bounds for the dragged edge, taken from the nearest neighbour clip; 0 and
     * Long.MAX_VALUE mean there is no neighbour on that side.
     */
    var limitStartTime = 0L
    var limitEndTime = 0L
    var adsorbPoint: ClipAdsorbPoint? = null
    /**
     * Nothing here sets this to true; restore resets it to false on every release.
     */
    var pressedAutoScroll = false


    // 选中框左边通用指示点击事件
    private var isPressedPre = false

    // 选中框右边通用指示点击事件
    private var isPressedNext = false

    // 可吸附点
    private val clipAdsorbTimeScrollX = arrayListOf<ClipAdsorbPoint>()
    /**
     * Reused for each handle hit test.
     */
    private val selectIndicatorRect = Rect()


    /**
     * Clears any earlier press, then tests the left handle, a strip clipDragIndicatorWidth wide at
     * the visible rect's left edge, before the right one, so a touch covering both picks the left.
     * Returns true when either handle is pressed.
     */
    override fun onSelectIndicator(touchRect: Rect): Boolean {
        clearSelectIndicator()
        if (isSelectClip()) {
            selectClipInfo?.apply {
                val rect = trackGroup.calculateVisibleRect(trackIndex, this)
                selectIndicatorRect.set(
                    rect.left,
                    rect.top,
                    (rect.left + StudioTimelineView.clipDragIndicatorWidth).toInt(),
                    rect.bottom
                )
                if (MathUtil.intersect(touchRect, selectIndicatorRect)) {
                    startX =
                        trackGroup.timeline.calculateScrollX(startTime).toFloat()
                    endX =
                        trackGroup.timeline.calculateScrollX(endTime).toFloat()
                    targetStartX = startX.toInt()
                    targetEndX = endX.toInt()
                    isPressedPre = true
                    trackGroup.timeline.onClipEventListener?.onPressClipPreIndicator(selectClipInfo!!)
                    trackGroup.invalidate()
                } else {
                    selectIndicatorRect.set(
                        (rect.right - StudioTimelineView.clipDragIndicatorWidth).toInt(),
                        rect.top,
                        rect.right,
                        rect.bottom
                    )
                    if (MathUtil.intersect(touchRect, selectIndicatorRect)) {
                        startX =
                            trackGroup.timeline.calculateScrollX(this.startTime).toFloat()
                        endX =
                            trackGroup.timeline.calculateScrollX(this.endTime).toFloat()
                        targetStartX = startX.toInt()
                        targetEndX = endX.toInt()
                        isPressedNext = true
                        trackGroup.timeline.onClipEventListener?.onPressClipNextIndicator(selectClipInfo!!)
                        trackGroup.invalidate()
                    }
                }
            }

        }
        // For a left drag, finds the nearest clip ending at or before startTime; for a right drag,
        // the nearest clip starting at or after endTime. Example: neighbours ending at 2000 and
        // 3500 with startTime 4000 give distances 2000 and 500, so limitStartTime becomes 3500.
        if (isSelectClip() && isPressSelectIndicator()) {
            adsorbPoint = null
            // 简单的处理
            selectClipInfo?.apply {
                val existModel = trackGroup.tracks.safeGet(trackIndex)
                existModel?.apply {
                    limitStartTime = 0L
                    limitEndTime = Long.MAX_VALUE
                    var target = Long.MAX_VALUE
                    // If the track no longer holds the clip, the limits stay at 0 and
                    // Long.MAX_VALUE.
                    if (!clips.contains(selectClipInfo!!)) {
                        return@apply
                    }
                    for (clip in clips) {
                        if (clip == selectClipInfo!!) {
                            continue
                        }
                        var clipStartTime = clip.startTime
                        var clipEndTime = clip.endTime
                        if (isPressedPre) {
                            val temp = abs(startTime - clipEndTime)
                            if (clipEndTime <= startTime) {
                                if (temp <= target) {
                                    target = temp
                                    limitStartTime = clipEndTime.coerceAtMost(startTime)
                                }
                            }
                        }
                        if (isPressedNext) {
                            val temp = abs(clipStartTime - endTime)
                            if (clipStartTime >= endTime) {
                                if (temp <= target) {
                                    target = temp
                                    limitEndTime = clipStartTime.coerceAtLeast(endTime)
                                }
                            }
                        }
                    }
                }
                LogUtils.logDebug(
                    "startX:$startX,endX:$endX,limitStartTime:$limitStartTime,limitEndTime:$limitEndTime",
                    "csx"
                )
            }
            clipAdsorbTimeScrollX.clear()
            clipAdsorbTimeScrollX.addAll(trackGroup.calculateAdsorbPoints())
        }
        return isPressSelectIndicator()
    }

    /**
     * While a handle is pressed, a tap changes nothing. Otherwise tracks and clips are scanned in
     * order, and the first selectable clip whose visible rect meets the touch is reported; a miss
     * reports null. Returns whatever selectClipInfo holds after the listener has run.
     */
    override fun onTap(touchRect: Rect): BaseClipInfo? {
        if (isPressSelectIndicator()) {
            // 点击选中框也不处理任何操作
            return selectClipInfo
        }
        var isHitClip = false
        // 点击中了素材
        for ((index, track) in trackGroup.tracks.withIndex()) {
            // Stops the outer loop after the first hit.
            if (isHitClip) {
                break
            }
            for (clip in track.clips) {
                if (!clip.isEnableSelect) {
                    continue
                }
                val rect = trackGroup.calculateVisibleRect(index, clip)
                if (MathUtil.intersect(touchRect, rect)) {
                    trackGroup.timeline.onClipEventListener?.onClipSelect(clip)
                    trackIndex = index
                    isHitClip = true
                    break
                }
            }
        }
        if (!isHitClip) {
            trackGroup.timeline.onClipEventListener?.onClipSelect(null)
        }
        trackGroup.invalidate()
        return selectClipInfo
    }

    /**
     * Commits the dragged edge: a snap point's exact time is preferred over the converted pixel
     * when the clamped target sits on it, then the neighbour limit is applied. Only one edge
     * changes per drag.
     */
    override fun restore() {
        // Reset on every release, even when no handle was pressed.
        pressedAutoScroll = false
        if (isSelectClip() && isPressSelectIndicator()) {
            selectClipInfo?.apply {
                if (isPressedPre) {
                    // Example: a targetStartX of 300 that equals the snap point's scrollX uses
                    // that point's time; at 301, calculateTime(301f) is used instead, then raised
                    // to limitStartTime if it falls below.
                    startTime =
                        (adsorbPoint?.takeIf { it.scrollX == targetStartX }?.time
                            ?: trackGroup.timeline.calculateTime(targetStartX.toFloat()))
                            .coerceAtLeast(limitStartTime)

                    trackGroup.timeline.scrollToVisibleClipInfo(
                        this,
                        Gravity.START
                    )
                } else if (isPressedNext) {
                    endTime =
                        (adsorbPoint?.takeIf { it.scrollX == targetEndX }?.time
                            ?: trackGroup.timeline.calculateTime(targetEndX.toFloat()))
                            .coerceAtMost(limitEndTime)
                    trackGroup.timeline.scrollToVisibleClipInfo(
                        this,
                        Gravity.END
                    )
                }
                trackGroup.timeline.onClipEventListener?.onClipIndicatorRestore(this)
            }
            // Clearing the press flags ends the drag, so later onMove calls return early.
            clearSelectIndicator()
            trackGroup.invalidate()
        }
    }

    /**
     * dx is subtracted, so a negative dx moves the edge right; dy is ignored. The else branch
     * serves the right handle.
     */
    override fun onMove(dx: Float, dy: Float) {
        if (!isPressSelectIndicator()) {
            return
        }
        if (isPressedPre) {
            startX -= dx
            adsorbPoint =
                if (isPressedAutoScroll()) null else calculateAdsorbTargetX(startX.toInt(), Gravity.START)
            if (adsorbPoint != null) {
                if (adsorbPoint!!.scrollX < trackGroup.timeline.calculateScrollX(limitStartTime) ||
                    adsorbPoint!!.scrollX > endX
                ) {
                    adsorbPoint = null
                }
            }
            // The lower bound is applied first and the upper bounds after it, so when they
            // conflict the upper bound wins. Example: with a limit pixel of 100, a startX of 50
            // gives 100, while a startX of 450 with an endX of 400 gives 400 minus 5.getDp().
            val finalTargetStartX =
                (adsorbPoint?.scrollX ?: startX.toInt())
                    .coerceAtLeast(
                        trackGroup.timeline.calculateScrollX(
                            limitStartTime
                        )
                    )
                    .coerceAtMost(endX.toInt() - 5.getDp())
                    .coerceAtMost(trackGroup.timeline.totalScrollX)
            // Fires only when a snap changes the committed position, not on every move while the
            // edge stays on the same point.
            if (adsorbPoint != null && targetStartX != finalTargetStartX) {
                trackGroup.hapticVirtualKey()
            }
            targetStartX = finalTargetStartX

        } else {
            endX -= dx
            adsorbPoint =
                if (isPressedAutoScroll()) null else calculateAdsorbTargetX(endX.toInt(), Gravity.END)
            if (adsorbPoint != null) {
                if (adsorbPoint!!.scrollX > trackGroup.timeline.calculateScrollX(limitEndTime) ||
                    adsorbPoint!!.scrollX < startX
                ) {
                    adsorbPoint = null
                }
            }
            // Mirrors the left case: at least 5.getDp() right of startX and no further than the
            // pixel of limitEndTime.
            val finalTargetEndX =
                (adsorbPoint?.scrollX ?: endX.toInt())
                    .coerceAtLeast(startX.toInt() + 5.getDp())
                    .coerceAtMost(
                        trackGroup.timeline.calculateScrollX(
                            limitEndTime
                        )
                    )
            if (adsorbPoint != null && targetEndX != finalTargetEndX) {
                trackGroup.hapticVirtualKey()
            }
            targetEndX = finalTargetEndX
        }
        trackGroup.invalidate()
    }

    /**
     * Returns the first match: the track group's center point is checked before the clip points,
     * and clip points in list order. Both flags default to true, and no caller here changes them.
     */
    private fun calculateAdsorbTargetX(
        x: Int,
        gravity: Int,
        traverseClips: Boolean = true,
        traverseCenter: Boolean = true
    ): ClipAdsorbPoint? {
        if (traverseCenter) {
            if (trackGroup.centerAdsorbPoint.isAdsorbedAt(x, gravity)) {
                return trackGroup.centerAdsorbPoint
            }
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
     * Resets only the press flags; the selection and the cached positions remain.
     */
    fun clearSelectIndicator() {
        isPressedPre = false
        isPressedNext = false

    }

    fun isSelectClip(): Boolean {
        return null != selectClipInfo
    }

    fun isPressSelectIndicator(): Boolean {
        return isPressedPre || isPressedNext
    }

    fun isSelect(clipInfo: BaseClipInfo): Boolean {
        return selectClipInfo == clipInfo
    }

    /**
     * True only while auto-scroll is flagged and the dragged edge still lies between its neighbour
     * limit and the other edge; once the edge leaves that range, snapping resumes.
     */
    fun isPressedAutoScroll(): Boolean {
        return pressedAutoScroll &&
                (isPressedPre && trackGroup.timeline.calculateScrollX(limitStartTime) <= startX && startX <= endX
                        ||
                        isPressedNext && startX <= endX && endX <= trackGroup.timeline.calculateScrollX(limitEndTime))
    }

}

/*
 * Places a clip on a track that is free over its time span, adding a new track when none is. It
 * can then select the clip, scroll it into view and refresh the display. The free-track search may
 * use forceCalculateStartTime, while the clip itself always keeps startTime.
 */
package com.nordadex.vcus.screen.video.edit

import com.nordadex.vcus.screen.video.edit.info.StickerClipInfo

/**
 * Description : 插入一个可以显示在轨道可视区域内的操作对象
 *
 */
internal suspend fun TimelineInfoManager.insertClip(
    forceCalculateStartTime: Long?,
    startTime: Long,
    duration: Long,
    clipInfo: BaseClipInfo,
    select: Boolean,
    scrollToTrackVisible: Boolean,
    invalidTrack: Boolean
) {
    val calculateStartTime = forceCalculateStartTime ?: startTime
    val freeTrack = timelineState.findFreeTrack(calculateStartTime, calculateStartTime + duration)
    clipInfo.startTime = startTime
    clipInfo.endTime = startTime + duration
    // An index at or beyond the track count means no existing track fits. For example, 3 with
    // three tracks fills the returned candidate track and appends it.
    if (freeTrack.first < timelineState.tracks.size) {
        timelineState.tracks[freeTrack.first].clips.add(clipInfo)
    } else {
        freeTrack.second.run {
            clips.add(clipInfo)
            timelineState.tracks.add(this)
        }
    }
    if (clipInfo is StickerClipInfo) {
        drawablePool.cacheSticker(clipInfo)
    }
    if (select) {
        setCurrentSelect(clipInfo)
        // The decoration refresh is delayed by 200 and is not awaited.
        invalidateGestureDecorate(200)
    }
    //到达可视区域
    if (scrollToTrackVisible) {
        scrollToTrackVisible(clipInfo)
    }
    applyAllInfoEffect(false)
    if (invalidTrack) {
        markDataChanged()
    }
}

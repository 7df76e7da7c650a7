/*
 * Redraws a changed decoration clip on its track. A null clip, a clip that is not a decoration, or
 * one with no track updates nothing, and text clips also push their current text. The update uses
 * the track index, the canvas size and the selection state. The timeline is cached only when
 * cacheTimeline is true.
 */
package com.nordadex.vcus.screen.video.edit

import com.nordadex.vcus.screen.video.edit.info.TextClipInfo

/**
 * 更新 clipInfo 对应的轨道数据，并按需缓存时间线
 */
internal suspend fun TimelineInfoManager.refreshInfoChange(clipInfo: BaseClipInfo?, cacheTimeline: Boolean) {
    clipInfo?.let {
        if (it is DecorateClipInfo) {
            //更新track
            it.track?.let { trackInfo ->
                if (it is TextClipInfo) {
                    trackInfo.setCurrentText(it.textEffect.text)
                }
                (it as? DecorateClipInfo)?.updateTrack(findTrackIndex(it), studioViewModel.editState.canvasWidth, studioViewModel.editState.canvasHeight, isCurrentSelect(it))
            }
        }
    }
    if (cacheTimeline) {
        cacheTimelineInfo()
    }
}

/*
 * Removes a decorate clip's tracks from the timeline and releases them, all inside one mix-track
 * edit opened by beginMixTrackEdit and closed by endMixTrackEdit. Its main track and music track
 * are removed and released. For text clips, the child effect contents and child music are removed
 * and released as well.
 */
package com.nordadex.vcus.screen.video.edit

import com.renvozo.media.mtmvcore.MTVFXContent
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.screen.video.edit.info.TextClipInfo

suspend fun TimelineInfoManager.removeInfoEffectBody(clipInfo: DecorateClipInfo): Boolean {
    // The Boolean returned at the end comes from the matching endMixTrackEdit call.
    studioViewModel.beginMixTrackEdit()
    clipInfo.track?.apply {
        if (clipInfo is TextClipInfo) {
            clipInfo.childEffectContent.forEach { (t, u) ->
                removeTextEffectContent(
                    t,
                    u
                )
            }
            // Cleared after the loop so the map holds no released contents.
            clipInfo.childEffectContent.clear()
        }

        studioViewModel.timeLine?.removeMixTrack(this)
        removeAllActions()
    }?.release()

    clipInfo.musicTrack?.apply {
        studioViewModel.timeLine?.removeMixTrack(this)
    }?.release()

    if (clipInfo is TextClipInfo) {
        clipInfo.childMusic.apply {
            values.forEach {
                studioViewModel.timeLine?.removeMixTrack(it)
                it.release()
            }
            clear()
        }

    }

    // Unset so the clip keeps no reference to the released tracks.
    clipInfo.track = null
    clipInfo.musicTrack = null
    return studioViewModel.endMixTrackEdit()
}

private fun TimelineInfoManager.removeTextEffectContent(
    propertyName: String,
    mtvfxContent: MTVFXContent
) {
    LogUtils.logDebug("移除当前保存的效果:${mtvfxContent.string}", "csx")
    //用于释放元素
    mtvfxContent.apply {
        setConfigDirPath("")
        removeAllActions()
    }.release()
}

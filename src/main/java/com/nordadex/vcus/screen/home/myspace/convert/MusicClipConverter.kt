/*
 * Builds a MusicClipInfo for the timeline from a ClipConfig that carries a music option. It looks
 * up the stored entity by music id, saves it on the shared WorkPathResolver, and derives volume
 * info from that entity's music file. It then copies timing, speed, play mode, flip and rotation
 * from the config.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import com.miraclevision.vcus.R
import com.nordadex.uikit.resColor
import com.nordadex.vcus.model.repository.album.FlipMode
import com.nordadex.vcus.screen.video.edit.info.MusicClipInfo
import com.nordadex.vcus.util.PathUtils
import com.nordadex.vcus.widget.media.music.AmplitudeInfoUtils
import java.io.File

class MusicClipConverter(manager: TimelineConverterManager) : BaseClipConverter<MusicClipInfo, AirMusicOption, Music>(manager, 3) {

    override suspend fun convertClipConfig(state: WorkPathResolver, config: ClipConfig): MusicClipInfo? {
        // A missing music option throws, while an unknown music id below returns null instead.
        if (config.musicOption == null) {
            throw IllegalStateException("音乐类型option为空".toString())
        }
        val musicOption = config.musicOption
        val slomoEntity = converterManager.database.slomoDao.loadByMId(musicOption.musicId) ?: return null
        state.slomoEntity = slomoEntity
        val clipInfo = MusicClipInfo()
        clipInfo.slomoEntity = state.slomoEntity
        clipInfo.audioVolumeInfo = AmplitudeInfoUtils.generateVolumeInfo(File(PathUtils.getSlomoMusicPath(slomoEntity)))
        clipInfo.startTime = config.startTime
        clipInfo.endTime = config.endTime
        clipInfo.speed = config.speed
        clipInfo.playMode = config.playMode.toPlayMode()
        // This is true when the flip mode is HORIZONTAL and otherwise falls back to
        // horizontalFlip, so HORIZONTAL with horizontalFlip false still gives true; vertical flip
        // ignores the flip mode.
        clipInfo.horizontalFlip = config.flip.toFlipMode().let {
            if (it == FlipMode.HORIZONTAL) {
                true
            } else {
                config.horizontalFlip
            }
        }
        clipInfo.verticalFlip = config.verticalFlip
        clipInfo.rotate = config.rotate.toRotateType()
        // 音乐段颜色
        clipInfo.subjectColor = resColor(R.color.music_subject_color)
        clipInfo.isEnableSelect = config.isEnableSelect
        clipInfo.isEnableDrag = config.isEnableDrag
        return clipInfo
    }
}

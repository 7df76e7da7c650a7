/*
 * Parses a JSON template config into an editable template timeline, and returns null if parsing or
 * the material download fails. It first waits for the download of the config's identified
 * materials. It then builds one clip per media, placed back to back, and looks up borders,
 * filters, transitions, slow-motion and stickers by id in the database. Last it adds text and
 * sticker decorations. Clips must exist before transitions, because each transition links the clip
 * before its index to the clip at its index. Canvas size must be set before stickers, because
 * their offsets are divided by it.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import app.transition.TransitionPosInfo
import com.nordadex.uikit.safeGet
import com.nordadex.vcus.model.repository.album.FlipMode
import com.nordadex.vcus.model.repository.album.RotateType
import com.nordadex.vcus.model.repository.video.edit.SegmentSource
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo
import com.nordadex.vcus.screen.video.edit.info.StickerClipInfo
import com.nordadex.vcus.util.ColorUtils
import com.nordadex.vcus.util.GsonUtils
import com.nordadex.vcus.util.PathUtils

internal class VcusTemplateConfigConverter(
    private val json: String?,
    private val manager: TimelineConverterManager
) {

    suspend fun convert(): VideoStudioTimelineInfo? {
        // Malformed or null JSON gives null here instead of throwing.
        val vcusConfig = GsonUtils.fromJsonNoException<VcusTemplateConfig>(json, VcusTemplateConfig::class.java) ?: return null
        // Suspends until the materials are downloaded, and a false result stops the conversion.
        val downloadResult = manager.downloadTemplateConfigIdentifiersMaterial(vcusConfig.identifiers)
        if (!downloadResult) {
            return null
        }
        val mediaClipInfoList = ArrayList<VideoClipInfo>()
        // Running start time, for example durations 3000 and 2000 give clips spanning 0 to 3000
        // and 3000 to 5000.
        var offsetTime = 0L
        for ((index, media) in vcusConfig.medias.withIndex()) {
            // The clip index is the media's position, and borders and filters use that same index
            // to match their media.
            val mediaClipInfo = VideoClipInfo(index, 0, media.duration, null, false, SegmentSource.NONE, null, null)
            mediaClipInfo.startTime = offsetTime
            mediaClipInfo.endTime = offsetTime + media.duration
            mediaClipInfo.rotate = manager.overlayConverter.toRotateType(media.rotateType)
            val flipMode = manager.overlayConverter.toFlipMode(media.flipType)
            // On a clip rotated by 90 or 270 degrees the horizontal flip lands on the vertical axis
            if (mediaClipInfo.rotate == RotateType.ROTATE_0 || mediaClipInfo.rotate == RotateType.ROTATE_180) {
                mediaClipInfo.horizontalFlip = flipMode == FlipMode.HORIZONTAL
                mediaClipInfo.verticalFlip = false
            } else {
                mediaClipInfo.horizontalFlip = false
                mediaClipInfo.verticalFlip = flipMode == FlipMode.HORIZONTAL
            }
            mediaClipInfo.playMode = manager.overlayConverter.toPlayMode(media.playMode)
            mediaClipInfo.curve = null
            // Only the first border whose index matches is applied: its templateId gives the
            // selected border and its id gives the frame border.
            vcusConfig.borders?.find { it.index == index }?.let {
                mediaClipInfo.borderInfo.selectedBorder = manager.overlayConverter.converterManager.database.borderDao.loadByMId(it.templateId)
                mediaClipInfo.borderInfo.colorValue = ColorUtils.convertHexColor(it.backgroundColor)
                mediaClipInfo.borderInfo.frameBorder = manager.overlayConverter.converterManager.database.borderDao.loadByMId(it.id)
                mediaClipInfo.borderInfo.enabled = it.isUseBlur
            }
            vcusConfig.filters?.find { it.index == index }?.let {
                mediaClipInfo.filterInfo.filter = manager.overlayConverter.converterManager.database.filterDao.loadByMId(it.id)
                // The alpha is multiplied by 100 and truncated, so 0.755 becomes 75.
                mediaClipInfo.filterInfo.alpha = (it.alpha * 100).toInt()
            }
            mediaClipInfoList.add(mediaClipInfo)
            offsetTime += media.duration
        }
        val transitionPosInfoList = ArrayList<TransitionPosInfo>()
        vcusConfig.transitions?.forEachIndexed { index, transition ->
            val clipInfoA = mediaClipInfoList.safeGet(index - 1)
            // The transition at position i joins the clip before it to clip i.
            val clipInfoB = mediaClipInfoList.safeGet(index)
            // Type 0 sets only the second flag and type 1 sets only the third, and any other type
            // sets neither.
            val transitionPosInfo = TransitionPosInfo(
                false,
                transition.type == 0,
                transition.type == 1,
                clipInfoA,
                clipInfoB
            )
            transitionPosInfo.setTransition(manager.database.transitionDao.loadByMId(transition.id))
            transitionPosInfoList.add(transitionPosInfo)
        }
        val timelineInfo = VideoStudioTimelineInfo(
            mediaClipInfoList,
            transitionPosInfoList
        )
        // A fresh work id, whose work path becomes the title.
        timelineInfo.label = WorkRepository.createId()
        timelineInfo.title = PathUtils.getWorkPath(timelineInfo.label)
        timelineInfo.editType = StudioEditType.TEMPLATE
        // Without framing the canvas size is 0, and the sticker offsets below keep their defaults.
        timelineInfo.canvasWidth = vcusConfig.framing?.width ?: 0
        timelineInfo.canvasHeight = vcusConfig.framing?.height ?: 0
        // The proportion is null when framing is absent, and the manager then picks the ratio.
        timelineInfo.aspectRatio = manager.getVideoAspectRatio(vcusConfig.framing?.proportion)
        timelineInfo.locked = false
        // Only the first music entry is used, and its id is looked up in the slomo table.
        val musics = vcusConfig.musics?.safeGet(0)
        timelineInfo.slomo = musics?.let {
            manager.database.slomoDao.loadByMId(it.id)
        }
        vcusConfig.texts?.forEach {
            // The timeline is passed in, so the text converter sees the canvas fields set above.
            timelineInfo.addDecorateClip(manager.textClipConverter.convertVcusConfig(timelineInfo, it))
        }
        vcusConfig.stickers?.forEach {
            // A sticker whose id isn't found in the database is skipped.
            val stickerInfo = manager.filterClipConverter.converterManager.database.stickerDao.loadByMId(it.id)
            stickerInfo?.let { info ->
                val stickerClipInfo = StickerClipInfo(info)
                stickerClipInfo.startTime = it.start
                stickerClipInfo.endTime = it.start + it.duration
                // This guard keeps a zero canvas size out of the division.
                if (timelineInfo.canvasWidth != 0 && timelineInfo.canvasHeight != 0) {
                    stickerClipInfo.position.centerOffset.x = it.centerX/timelineInfo.canvasWidth
                    stickerClipInfo.position.centerOffset.y = it.centerY/timelineInfo.canvasHeight
                }
                stickerClipInfo.position.scale = it.scale
                stickerClipInfo.position.rotate = it.rotate
                // The matrix takes the same scale as the position, and rotation isn't applied to
                // the matrix here.
                stickerClipInfo.matrix.setScale(stickerClipInfo.position.scale)
                timelineInfo.addDecorateClip(stickerClipInfo)
            }
        }
        return timelineInfo
    }

}

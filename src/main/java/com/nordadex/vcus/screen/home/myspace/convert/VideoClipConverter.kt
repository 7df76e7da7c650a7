/*
 * Rebuilds a video clip from a saved clip config. Media paths stored relative to the work's folder
 * are resolved through the path resolver into a MediaInfo. Stored ids are looked up in enums and
 * in the database for the curve, the filter and the border parts. A clip whose config has no media
 * option is skipped by returning null.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.model.repository.curve.CurveEntity
import com.nordadex.vcus.model.repository.video.edit.SegmentSource
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.util.ColorUtils

class VideoClipConverter(converterManager: TimelineConverterManager) :
    BaseClipConverter<VideoClipInfo, SegmentOption, Media>(converterManager, 0) {

    override suspend fun convertClipConfig(pathResolver: WorkPathResolver, config: ClipConfig): VideoClipInfo? {
        // With no media path the media stays null and the clip is still built.
        val option = config.mediaOption ?: return null
        // The media was copied into the work's folder, which keeps it under its file name
        val media = option.mediaPath?.let { path ->
            val uri = pathResolver.toFileUri(path)
            // The media type is stored as an enum ordinal, so a value outside the enum's range
            // throws.
            MediaInfo(MediaType.values()[option.mediaType], uri, pathResolver.resolvePath(path), 0,
                option.mediaDuration, option.mediaWidth, option.mediaHeight, option.mediaSize).apply {
                // The compressed copy is set to the same file as the source.
                markCompress(uri, pathResolver.resolvePath(path))
                reversePath = option.reversePath
            }
        }
        val database = converterManager.database
        return VideoClipInfo(
            option.index, option.startPos, option.duration, media, option.slomoFlag,
            SegmentSource.values().firstOrNull { it.value == option.sourceFrom } ?: SegmentSource.NONE,
            option.lensFacing.takeIf { it >= 0 }, reversed = config.reversed
        ).apply {
            startTime = config.startTime
            endTime = config.endTime
            speed = config.speed
            playMode = config.playMode.toPlayMode()
            rotate = config.rotate.toRotateType()
            horizontalFlip = config.horizontalFlip
            verticalFlip = config.verticalFlip
            isEnableSelect = config.isEnableSelect
            isEnableDrag = config.isEnableDrag
            // A curve id that matches no entry leaves the curve null.
            curve = CurveEntity.values().firstOrNull { it.mId == option.curveId }
            filterInfo.filter = database.filterDao.loadByMId(option.filterId)
            filterInfo.alpha = option.filterAlpha
            // Without a border option the clip keeps its default border settings.
            config.borderOption?.let {
                borderInfo.selectedBorder = database.borderDao.loadByMId(it.templateId)
                borderInfo.frameBorder = database.borderDao.loadByMId(it.frameId)
                borderInfo.textureBorder = database.borderDao.loadByMId(it.textureId)
                borderInfo.colorValue = ColorUtils.convertHexColor(it.frameColor)
                // The stored blur type is one higher than the stroke type, so 1 becomes 0.
                borderInfo.strokeType = it.frameBlurType - 1
                borderInfo.enabled = it.isUsedBorder
            }
        }
    }
}

/*
 * Builds a template timeline from a JSON config. It parses the config, waits for the materials
 * named by its identifiers to download, and returns null if either step fails. It then creates one
 * clip per segment option, laid end to end, and a transition position list made of one opening
 * position plus one per segment. It then sets the canvas, aspect ratio, lock flag, slomo, and text
 * and sticker decorations. Last, it collects each position's transition entity into a custom
 * transition set and applies that set to the timeline. Entities are loaded by id through the
 * manager's database DAOs.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import app.transition.TransitionPosInfo

import com.nordadex.uikit.safeGet
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.model.datasource.database.entity.TransitionEntity
import com.nordadex.vcus.model.datasource.database.entity.TransitionTempEntity
import com.nordadex.vcus.model.repository.album.FlipMode
import com.nordadex.vcus.model.repository.album.RotateType
import com.nordadex.vcus.model.repository.video.edit.SegmentSource
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.edit.VideoAspectRatio
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo
import com.nordadex.vcus.screen.video.edit.info.StickerClipInfo
import com.nordadex.vcus.util.ColorUtils
import com.nordadex.vcus.util.GsonUtils
import com.nordadex.vcus.util.PathUtils

/**
 * 用于配置导入
 */
internal class AirvidTemplateConfigConverter(val json: String?, val manager: TimelineConverterManager) {

    /**
     * Suspends while the materials download, so it must be called from a coroutine.
     */
    suspend operator fun invoke(): VideoStudioTimelineInfo? {
        val config = GsonUtils.fromJsonNoException<AirvidTemplateConfig>(json, AirvidTemplateConfig::class.java) ?: return null
        //准备素材
        if (!manager.downloadTemplateConfigIdentifiersMaterial(config.identifierModel)) {
            return null
        }
        //转换素材 配置
        val selectSegments = config.segmentOptions
        //1. 片段
        val videoClipInfoList: MutableList<VideoClipInfo> = ArrayList()
        // Running offset that places clips back to back: durations 3000 and 2000 give clip 0 the
        // span 0 to 3000 and clip 1 the span 3000 to 5000.
        var startTime = 0L
        selectSegments.forEachIndexed { index, option ->
            val videoClipInfo = VideoClipInfo(index, 0, option.duration, null,
                false, SegmentSource.NONE, null)
            videoClipInfo.startTime = startTime
            videoClipInfo.endTime = startTime + option.duration
            //旋转 & 翻转
            videoClipInfo.rotate = manager.overlayConverter.toRotateType(option.rotateType)
            val flipType = manager.overlayConverter.toFlipMode(option.flipType)
            // At 0 or 180 degrees a horizontal flip is stored as horizontal. At any other rotation
            // the same horizontal flip is stored as vertical. Only FlipMode.HORIZONTAL is tested,
            // so every other mode leaves both flags false.
            when (videoClipInfo.rotate) {
                RotateType.ROTATE_0,
                RotateType.ROTATE_180 -> {
                    videoClipInfo.horizontalFlip = flipType == FlipMode.HORIZONTAL
                    videoClipInfo.verticalFlip = false
                }

                else -> {
                    videoClipInfo.horizontalFlip = false
                    videoClipInfo.verticalFlip = flipType == FlipMode.HORIZONTAL
                }
            }
            //变速信息
            videoClipInfo.curve = null
            //边框信息
            option.borderOption?.run {
                LogUtils.logDebug("index:$index,templateId:$templateId", "csx")
                videoClipInfo.borderInfo.selectedBorder = manager.overlayConverter.converterManager.database.borderDao.loadByMId(templateId)
                videoClipInfo.borderInfo.frameBorder = manager.overlayConverter.converterManager.database.borderDao.loadByMId(frameId)
                videoClipInfo.borderInfo.textureBorder = manager.overlayConverter.converterManager.database.borderDao.loadByMId(textureId)
                videoClipInfo.borderInfo.colorValue = ColorUtils.convertHexColor(frameColor)
                // Shifts the config value down by one, so a frameBlurType of 1 becomes stroke type
                // 0.
                videoClipInfo.borderInfo.strokeType = frameBlurType - 1
                videoClipInfo.borderInfo.enabled = isUsedBorder
            }
            //滤镜信息
            option.filterOption?.run {
                videoClipInfo.filterInfo.filter = manager.overlayConverter.converterManager.database.filterDao.loadByMId(filterId)
                // Scales a fractional alpha to a whole percentage, truncating: 0.805 becomes 80.
                videoClipInfo.filterInfo.alpha = (filterAlpha * 100).toInt()
            }
            videoClipInfoList.add(videoClipInfo)
            startTime += option.duration
        }
        //转场
        val transitionPositionInfoList: MutableList<TransitionPosInfo> = ArrayList()
        //开头转场
        val transitionPositionInfo = TransitionPosInfo(
            false, true,
            false, null, videoClipInfoList.safeGet(0)
        )
        // The opening position has no previous clip and takes the first clip as its next one. Its
        // transition id comes from startingTransitionOption and may be null.
        transitionPositionInfo.setTransition(
            manager.database.transitionDao.loadByMId(config.startingTransitionOption?.transitionId)
        )
        transitionPositionInfoList.add(transitionPositionInfo)
        //中间的
        selectSegments.forEachIndexed { index, option ->
            transitionPositionInfoList.add(
                TransitionPosInfo(
                    false,
                    videoClipInfoList.safeGet(index) == null,
                    videoClipInfoList.safeGet(index + 1) == null,
                    videoClipInfoList.safeGet(index),
                    videoClipInfoList.safeGet(index + 1)
                ).let {
                    it.setTransition(
                        manager.database.transitionDao.loadByMId(option.transitionOption?.transitionId)
                    )
                    it
                }
            )
        }

        // 构建
        return VideoStudioTimelineInfo(videoClipInfoList, transitionPositionInfoList).also {
            it.mediaDuration = config.duration
            it.label = WorkRepository.createId()
            it.title = PathUtils.getWorkPath(it.label)
            it.editType = StudioEditType.TEMPLATE
            it.canvasWidth = config.frammingOption?.width ?: 0
            it.canvasHeight = config.frammingOption?.height ?: 0
            // Equal width and height take priority over proportion, so 1080 by 1080 with
            // proportion 3 still gives 1:1. A missing framing option gives 0 by 0, which also ends
            // up 1:1. An unmatched proportion falls back to 9:16.
            when {
                it.canvasWidth == it.canvasHeight -> {
                    it.aspectRatio = VideoAspectRatio.RATIO_1_1
                }

                config.frammingOption?.proportion == 1 -> {
                    it.aspectRatio = VideoAspectRatio.RATIO_9_16
                }

                config.frammingOption?.proportion == 2 -> {
                    it.aspectRatio = VideoAspectRatio.RATIO_4_5
                }

                config.frammingOption?.proportion == 3 -> {
                    it.aspectRatio = VideoAspectRatio.RATIO_16_9
                }

                config.frammingOption?.proportion == 4 -> {
                    it.aspectRatio = VideoAspectRatio.RATIO_3_4
                }

                else -> {
                    it.aspectRatio = VideoAspectRatio.RATIO_9_16
                }
            }

            // The timeline is locked exactly when the config does not set isSegmentFilter.
            it.locked = !config.isSegmentFilter
            // Only the first music option is read. If the list is missing or empty, slomo is null.
            it.slomo = config.musicOptions?.safeGet(0)?.run {
                manager.database.slomoDao.loadByMId(musicId)
            }
            //text
            config.textBoxOptions?.forEach { option ->
                it.addDecorateClip(manager.textClipConverter.convertAirvidConfig(it, option))
            }
            //sticker
            config.stickerBoxOptions?.forEach { option ->
                val stickerEntity = manager.filterClipConverter.converterManager.database.stickerDao.loadByMId(option.stickerId)
                // 位置按画布宽高归一化，缩放按 0.75 换算
                val stickClipInfo = stickerEntity?.let { entity ->
                    StickerClipInfo(entity).apply {
                        isFromWork = false
                        this.startTime = option.begin
                        endTime = option.begin + option.duration
                        // Skips normalization on a zero-sized canvas so nothing is divided by
                        // zero, and the offset keeps the value StickerClipInfo started with.
                        if (it.canvasWidth != 0 && it.canvasHeight != 0) {
                            position.centerOffset.x = option.centerX / it.canvasWidth
                            position.centerOffset.y = option.centerY / it.canvasHeight
                        }
                        // The config scale is multiplied by 0.75, so a scale of 2 becomes 1.5. The
                        // matrix is then given the same value.
                        position.scale = option.scale * 0.75f
                        position.rotate = option.rotate
                        matrix.setScale(position.scale)
                    }
                }
                // A sticker whose id is not found in the database is dropped without adding a
                // clip.
                stickClipInfo?.let { filterClipInfo ->
                    it.addDecorateClip(filterClipInfo)
                }
            }
            //转场动画数据
            //将之前的转场格式信息,id信息 直接转换成对应的转场数据集
            //1. 转场格式信息
            val transitionEntityList = ArrayList<TransitionEntity>(it.transitionPositions.size)
            // A position without a transition gets TransitionEntity.buildNone, so the entity list
            // stays one-to-one with the positions.
            it.transitionPositions.forEach { transitionInfo ->
                transitionEntityList.add(transitionInfo.transition ?: TransitionEntity.buildNone())
            }
            //转场数据集
            val transitionTempEntity = TransitionTempEntity.buildCustom()
            // Whatever transitions buildCustom started with are replaced by the collected list.
            // transitionIds then lists the mId of each entity in the same order.
            transitionTempEntity.transitions.clear()
            transitionTempEntity.transitions.addAll(transitionEntityList)
            transitionTempEntity.transitionIds = transitionEntityList.map { it.mId }
            // Applied last, once every position and decoration is in place.
            it.applyTransitions(transitionTempEntity)
        }
    }
}

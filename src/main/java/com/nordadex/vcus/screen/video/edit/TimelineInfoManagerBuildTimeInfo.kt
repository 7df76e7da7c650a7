/*
 * Loads the stored timeline, sets it as the editing state and prepares it for display. It sizes
 * the canvas from the aspect ratio and resolution, syncs the frame-rate selector, takes cover,
 * flip and rotation from the first video clip, and refreshes the video preview track. Clip start
 * and end times are then rebuilt back to back. Every sticker on any track is cached in the
 * drawable pool before the timeline is returned.
 */
package com.nordadex.vcus.screen.video.edit

import androidx.camera.core.CameraSelector
import com.nordadex.uikit.safeGet
import com.nordadex.vcus.model.repository.album.FlipMode
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.screen.video.edit.info.StickerClipInfo

/**
 * 从 [WorkRepository] 加载时间线信息，并初始化编辑状态与预览轨道
 */
internal suspend fun TimelineInfoManager.buildTimeInfo(workRepository: WorkRepository): VideoStudioTimelineInfo {
    timelineState = workRepository.fetchTimelineInfo()
    studioViewModel.editState = timelineState
    val timelineInfo = timelineState
    //根据当前视图画布大小+视频比例+导出分辨率获取生成画布大小
    timelineInfo.apply {
        val canvasSize = this@buildTimeInfo.calcCanvasSize(aspectRatio, resolution)
        canvasWidth = canvasSize.x
        canvasHeight = canvasSize.y
    }
    //通过帧率更新底部控制栏的帧率选中
    studioViewModel.selectSaveFps(timelineInfo.exportFrameRate)
    //赋予第一帧 Uri，和适应性根据第一个视频转向，翻转
    val clip = timelineInfo.videoClips.safeGet(0)
    clip?.run {
        timelineInfo.apply {
            coverUri = mediaInfo?.uri
            // Front-camera footage is mirrored horizontally.
            if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
                flipMode = FlipMode.HORIZONTAL
            }
            rotateType = rotate
        }
    }
    timelineInfo.apply {
        coverUri = videoClips.safeGet(0)?.mediaInfo?.uri
    }
    timelineInfo.editType = timelineInfo.editType
    val previewFramesManager = videoTrackPreviewFramesManager
    previewFramesManager.refreshVideoPreviewTrack(timelineInfo.title, TrackInfo(TrackType.Video).also {
        it.clips.addAll(timelineInfo.videoClips)
    })

    var lastEndTime: Long = 0
    timelineInfo.videoClips.forEachIndexed { _, flipFrameInfo ->
        if (!flipFrameInfo.slomoFlag) {
            flipFrameInfo.curve = null
        }
        //重新生成时间
        flipFrameInfo.startTime = lastEndTime
        flipFrameInfo.endTime = lastEndTime + flipFrameInfo.segmentDuration
        lastEndTime += flipFrameInfo.segmentDuration
    }

    return timelineInfo.also {
        it.tracks.forEach { trackInfo ->
            trackInfo.clips.forEach { value ->
                if (value is StickerClipInfo) {
                    drawablePool.cacheSticker(value)
                }
            }
        }
    }
}

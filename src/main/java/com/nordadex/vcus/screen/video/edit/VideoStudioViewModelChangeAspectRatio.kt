/*
 * Applies a new aspect ratio to the edit and does nothing if the ratio is unchanged. The canvas
 * size is computed from the ratio and resolution and stored on the timeline state, and every
 * decorate clip is rescaled and given a track value. The watermark is moved to the bottom-right
 * corner, MTMVConfig and mvInfo take the canvas size, and every track in the current timeline is
 * center-cropped before the timeline info is cached.
 */
package com.nordadex.vcus.screen.video.edit

import com.renvozo.library.mtmediakit.constants.MTMediaClipScaleType
import com.renvozo.media.mtmvcore.MTMVConfig
import com.nordadex.uikit.dpf
import com.nordadex.vcus.extension.logDebug

/**
 * Apply a new aspect ratio to timeline state, the watermark, and live player config.
 */
internal suspend fun VideoStudioViewModel.changeAspectRatio(aspectRatio: VideoAspectRatio) {
    if (aspectRatio == editState.aspectRatio) return
    workRepository.aspectRatio = aspectRatio
    editState.aspectRatio = aspectRatio
    val pointOfDimension = timelineInfoManager.calcCanvasSize(
        aspectRatio,
        editState.resolution
    )
    // scaleX is the ratio of editState.canvasWidth to the new canvas width; for example, 1080
    // against 720 gives 1.5.
    val scaleX = editState.canvasWidth / pointOfDimension.x.toFloat()

    val width = pointOfDimension.x
    val height = pointOfDimension.y
    val managerState = timelineInfoManager.timelineState
    managerState.canvasWidth = width
    managerState.canvasHeight = height
    managerState.tracks.forEachIndexed { index, track ->
        for (info in track.clips) {
            if (info is DecorateClipInfo) {
                info.onCanvasChange(scaleX, width, height)
                // Each track index gets its own value, counted down from Int.MAX_VALUE - 10.
                info.updateTrack(2147483637 - index, width, height, timelineInfoManager.isCurrentSelect(info))
            }
        }
    }

    val watermark = this.watermark
    watermark.matrix.reset()
    // The watermark is placed at the bottom-right corner with a 10 dp margin on each side.
    watermark.matrix.postTranslate(
        editState.canvasWidth - watermark.width - 10.dpf,
        editState.canvasHeight - watermark.height - 10.dpf
    )
    watermark.updatePosition(editState.canvasWidth, editState.canvasHeight)
    updateWatermark(0)
    aspectRatioLiveData.value = aspectRatio

    MTMVConfig.setMVSize(editState.canvasWidth, editState.canvasHeight)

    // The screen MV size is also set to the canvas size, so both configs agree.
    MTMVConfig.setScreenMVSize(editState.canvasWidth, editState.canvasHeight)
    mvInfo.apply {
        frameRate = editState.frameRate
        setOutputWidth(editState.canvasWidth)
        setOutputHeight(editState.canvasHeight)
    }

    val scaleType = MTMediaClipScaleType.CENTER_CROP
    mediaEditor.resourceConfig = mvInfo
    // Center crop uses the larger of the two scale factors so the track fills the output. For
    // example, a 1920x1080 track in a 1080x1920 output gets max(1920/1080, 1080/1920) = 1.78. Each
    // track is then centred on the canvas.
    timeLine?.weakGroups?.forEach { group ->
        group.weakTracks?.forEach { track ->
            val scale = (mvInfo.outputHeight.toFloat() / track.height)
                .coerceAtLeast(mvInfo.outputWidth.toFloat() / track.width)
            logDebug(
                "width:${mvInfo.outputWidth},height:${mvInfo.outputHeight},centerCrop缩放值:$scale",
                "dev"
            )
            track.setScale(scale, scale)
            track.setCenter(
                editState.canvasWidth / 2.0f,
                editState.canvasHeight / 2.0f
            )
        }
    }
    timelineInfoManager.cacheTimelineInfo()
}

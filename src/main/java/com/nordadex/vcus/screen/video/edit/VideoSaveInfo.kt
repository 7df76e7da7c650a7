package com.nordadex.vcus.screen.video.edit

/**
 * 视频保存信息
 */
data class VideoSaveInfo(
    val savePath: String,
    val duration: Long,
    val width: Int,
    val height: Int,
    val fps: Int
)

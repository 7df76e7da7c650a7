package com.nordadex.vcus.screen.video.edit

/**
 * The export resolution: maxSize is the frame's shorter side, desc its label.
 */
enum class VideoResolution(val maxSize: Int, val desc: String) {
    Resolution480(480, "480P"),
    Resolution720(720, "720P"),
    Resolution1080(1080, "1080P")
}

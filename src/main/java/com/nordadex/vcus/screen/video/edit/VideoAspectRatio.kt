package com.nordadex.vcus.screen.video.edit

/**
 * The frame's aspect ratio, width to height.
 */
enum class VideoAspectRatio(val width: Int, val height: Int) {
    RATIO_9_16(9, 16),
    RATIO_1_1(1, 1),
    RATIO_4_5(4, 5),
    RATIO_3_4(3, 4),
    RATIO_16_9(16, 9)
}

/*
 * Describes one aspect-ratio option: icon glyph, size and top margin, with a name defaulting to
 * "width:height".
 */
package com.nordadex.vcus.screen.video.edit.tab.frame

import com.nordadex.vcus.screen.video.edit.VideoAspectRatio

data class RatioInfo(
    val ratio: VideoAspectRatio,
    val iconFont: String,
    val width: Int,
    val height: Int,
    val marginTop: Int,
    val name: String = "${ratio.width}:${ratio.height}"
)

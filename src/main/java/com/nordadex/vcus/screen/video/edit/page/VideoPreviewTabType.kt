/*
 * Pairs a preview tab's icon font resource id with its title.
 */
package com.nordadex.vcus.screen.video.edit.page

data class VideoPreviewTabType(
    val iconFontResId: Int,
    val title: String
)

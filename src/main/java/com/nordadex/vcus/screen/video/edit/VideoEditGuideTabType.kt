/*
 * Lists the guide tabs of the video editor, each pairing a localized title with a drawable icon.
 */
package com.nordadex.vcus.screen.video.edit

import androidx.annotation.DrawableRes
import com.miraclevision.vcus.R
import com.nordadex.uikit.resString

enum class VideoEditGuideTabType(
    val title:String,
    @DrawableRes
    val drawable: Int
) {
    Vmake(resString(R.string.copy_vmake), R.drawable.ic_vmake),
}

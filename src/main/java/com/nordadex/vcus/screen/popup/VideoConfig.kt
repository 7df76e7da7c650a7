/*
 * Mutable settings for a dialog video: its play source, display ratio and optional click callback.
 */
package com.nordadex.vcus.screen.popup

import com.nordadex.uikit.dialog.XDialog
import com.nordadex.videokit.VideoSource

data class VideoConfig(
    var videoPlaySource: VideoSource,
    var ratio: Float = 0.684f,
    var onClick: ((XDialog) -> Unit)? = null,
)

/*
 * Describes one clip's trim setup by index: its media, reverse flag, start position, rotation and
 * horizontal or vertical flip.
 */
package com.nordadex.vcus.screen.video.edit.page

import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.album.RotateType

data class TrimInfo(
    val index: Int,
    val mediaInfo: MediaInfo?,
    val isReverse: Boolean,
    val startPos: Long,
    val rotateType: RotateType,
    val horizontalFlip: Boolean,
    val verticalFlip: Boolean
)

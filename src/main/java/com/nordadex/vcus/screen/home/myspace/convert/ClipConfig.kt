/*
 * Describes one clip's start and end times, speed, orientation and interaction flags, plus
 * optional border, media, text, sticker and music settings that default to null.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class ClipConfig(
    val clipType: Int,
    val startTime: Long,
    val endTime: Long,
    val speed: Float,
    val playMode: Int,
    val rotate: Int,
    val flip: Int,
    val horizontalFlip: Boolean,
    val verticalFlip: Boolean,
    val reversed: Boolean,
    val isEnableSelect: Boolean,
    val isEnableDrag: Boolean,

    val borderOption: BorderOption? = null,
    val mediaOption: MediaOption? = null,
    val textOption: TextOption? = null,
    val stickerOption: StickerOption? = null,
    val musicOption: MusicOption? = null
)

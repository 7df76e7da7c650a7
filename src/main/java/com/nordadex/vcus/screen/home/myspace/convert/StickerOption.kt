/*
 * Immutable record pairing a required sticker id with an emoji flag and a DecoratePosition.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class StickerOption(
    val stickerId: String,
    val isEmoji: Boolean,
    val position: DecoratePosition
)

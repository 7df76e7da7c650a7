/*
 * Immutable record of one sticker's centre, scale, rotation, begin time and duration, with a
 * nullable sticker id.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class StickerBoxOption(
    val stickerId: String?,
    val centerX: Float,
    val centerY: Float,
    val scale: Float,
    val duration: Long,
    val begin: Long,
    val rotate: Float,
)

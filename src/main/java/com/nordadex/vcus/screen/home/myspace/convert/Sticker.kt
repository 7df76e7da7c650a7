/*
 * Places one sticker by time range, offset, rotation, scale, centre point and layer index, with an
 * emoji flag; @Keep guards it from shrinking.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class Sticker(
    val id: String,
    val start: Long,
    val end: Long,
    val configPath: String,
    val rotate: Float,
    val scale: Float,
    val centerX: Float,
    val centerY: Float,
    val layerIndex: Int,
    val timeOffset: Long,
    val originalScale: Float,
    val duration: Long,
    val isEmoji: Boolean
)

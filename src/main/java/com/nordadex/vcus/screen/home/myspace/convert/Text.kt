/*
 * Immutable record of one text layer: start, end and duration, scale alongside originalScale,
 * rotation, centre, layer index, mute and first-created flags, and nullable contents.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class Text(
    val id: String,
    val start: Long,
    val end: Long,
    val scale: Float,
    val rotate: Float,
    val firstCreated: Boolean,
    val centerX: Float,
    val centerY: Float,
    val layerIndex: Int,
    val isMuted: Boolean,
    val duration: Long,
    val originalScale: Float,
    val contents: List<TextContent>?
)

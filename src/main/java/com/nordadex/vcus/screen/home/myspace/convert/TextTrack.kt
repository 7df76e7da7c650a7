/*
 * Immutable record of one text layer's look: nullable color strings, integer alphas and widths,
 * font and animation ids, and flags for the main text and for picked colors.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class TextTrack(
    val backgroundColor: String?,
    val backgroundAlpha: Int,
    val strockWidth: Int,
    val strockColor: String?,
    val text: String,
    val shadowAlpha: Int,
    val color: String?,
    val name: String,
    val animationId: String?,
    val fontId: String?,
    val isMainText: Boolean,
    val usePickingHollowColor: Boolean,
    val usePickingColor: Boolean,
    val alpha: Int,
    val hollowColor: String?,
    val usePickingStrockColor: Boolean,
    val usePickingBackgroundColor: Boolean,
    val hollowWidth: Int,
    val usePickingShadowColor: Boolean
)

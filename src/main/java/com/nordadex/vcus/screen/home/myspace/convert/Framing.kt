/*
 * Immutable framing record pairing original height and width with a proportion, width, height and
 * float scale.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class Framing(
    val originalHeight: Int,
    val originalWidth: Int,
    val proportion: Int,
    val width: Int,
    val height: Int,
    val scale: Float,
)

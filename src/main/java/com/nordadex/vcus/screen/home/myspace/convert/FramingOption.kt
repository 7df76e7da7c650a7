/*
 * Immutable framing setting made of a float scale and an integer proportion, width and height.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class FramingOption(
    val scale: Float,
    val proportion: Int,
    val width: Int,
    val height: Int,
)

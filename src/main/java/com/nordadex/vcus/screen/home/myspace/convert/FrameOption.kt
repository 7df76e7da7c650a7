/*
 * Immutable frame setting made of an integer proportion plus integer width and height.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class FrameOption(
    val proportion: Int,
    val width: Int,
    val height: Int,
)

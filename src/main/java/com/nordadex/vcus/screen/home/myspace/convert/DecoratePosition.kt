/*
 * Places a decoration by center, scale and rotation; horizontal flip defaults to false.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class DecoratePosition(
    val centerX: Float,
    val centerY: Float,
    val scale: Float,
    val rotate: Float,
    val isHorizontalFlip: Boolean = false
)

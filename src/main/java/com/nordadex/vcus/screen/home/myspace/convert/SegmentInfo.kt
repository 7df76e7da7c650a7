/*
 * Four flags, one each for filter, speed, volume and border, kept by @Keep.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class SegmentInfo(
    val filter: Boolean,
    val speed: Boolean,
    val volume: Boolean,
    val border: Boolean
)

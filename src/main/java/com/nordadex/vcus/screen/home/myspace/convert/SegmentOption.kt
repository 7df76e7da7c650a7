/*
 * Per-segment settings with size, bps, rotation and flip as Int codes, a time range and duration
 * as Long, and nullable border, transition and filter options.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class SegmentOption(
    val pixelWidth: Int,
    val pixelHeight: Int,
    val bps: Int,
    val isUsedBorder: Boolean,
    val rotateType: Int,
    val speed: Float,
    val start: Long,
    val end: Long,
    val flipType: Int,
    val duration: Long,
    val borderOption: BorderOption?,
    val transitionOption: AirTransitionOption?,
    val filterOption: FilterOption?
)

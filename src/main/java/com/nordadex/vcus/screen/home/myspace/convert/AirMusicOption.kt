/*
 * Immutable record of one music track's durations, offsets, start and end times, volume, on/off
 * switch and nullable id.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class AirMusicOption(
    val cut_duration: Long,
    val origin_duration: Long,
    val volume: Float,
    val originalOffsetTime: Long,
    val originalDuration: Long,
    val duration: Long,
    val startTime: Long,
    val musicSwitch: Boolean,
    val begin: Long,
    val endTime: Long,
    val cut_begin: Long,
    val musicId: String?
)

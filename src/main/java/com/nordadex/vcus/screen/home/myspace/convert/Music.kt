/*
 * Holds one music track's identifiers, volume and timing values as an immutable, non-null value.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class Music(
    val id: String,
    val volume: Float,
    val start: Long,
    val end: Long,
    val duration: Long,
    val themeID: String,
    val originalDuration: Long,
    val cutBegin: Int,
    val type: Int,
    val title: String,
)

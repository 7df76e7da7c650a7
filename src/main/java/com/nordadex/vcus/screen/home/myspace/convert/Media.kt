/*
 * Holds one media item's settings as an immutable value: fourteen non-null numbers, flags and a
 * float, with equality and copy generated over all of them.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class Media(
    val start: Long,
    val end: Long,
    val duration: Long,
    val speed: Int,
    val volume: Float,
    val flipType: Int,
    val originalDuration: Long,
    val shotMode: Int,
    val playMode: Int,
    val type: Int,
    val contentFillMode: Int,
    val isSlowMotion: Boolean,
    val cameraPosition: Int,
    val rotateType: Int,
)

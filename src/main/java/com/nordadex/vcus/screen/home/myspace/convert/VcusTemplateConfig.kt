/*
 * Top-level template config. Medias, version, isPreset and totalDuration are required, while
 * identifiers, segmentInfo, framing and every other material list may be null.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class VcusTemplateConfig(
    val segmentInfo: SegmentInfo?, val framing: Framing?,
    val version: String, val isPreset: Boolean,
    val totalDuration: Long, val identifiers: Identifiers?,
    val medias: List<Media>, val musics: List<Music>?,
    val borders: List<Border>?, val texts: List<Text>?, val stickers: List<Sticker>?,
    val filters: List<Filter>?, val transitions: List<Transition>?

)

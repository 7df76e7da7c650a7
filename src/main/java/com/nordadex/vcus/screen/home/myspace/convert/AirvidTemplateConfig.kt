/*
 * Gathers a template's duration, segment filter flag and the nullable framing, starting
 * transition, identifier, music, text box and sticker options.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

/**
 * segmentOptions is the only non-nullable list, so every instance must supply one, though it may
 * be empty.
 */
@Keep
data class AirvidTemplateConfig(
    val duration: Long,
    val isSegmentFilter: Boolean,
    val frammingOption: FramingOption?,
    val startingTransitionOption: AirTransitionOption?,
    val identifierModel: Identifiers?,
    val musicOptions: List<AirMusicOption>?,
    val segmentOptions: List<SegmentOption>,
    val textBoxOptions: List<TextBoxOption>?,
    val stickerBoxOptions: List<StickerBoxOption>?
)

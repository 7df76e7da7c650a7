/*
 * Holds optional string id lists for each asset kind, where a null list and an empty list are
 * distinct values.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

/**
 * Kept intact during code shrinking.
 */
@Keep
data class Identifiers(
    val stickerIds: List<String>?,
    val musicIds: List<String>?,
    val filterIds: List<String>?,
    val transitionIds: List<String>?,
    val fontItemIds: List<String>?,
    val fontAnimatedIds: List<String>?,
    val borderIds: List<String>?,
    val fontTemplateIds: List<String>?,
)

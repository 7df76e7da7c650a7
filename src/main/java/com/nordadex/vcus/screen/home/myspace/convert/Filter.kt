/*
 * Pairs a filter id and index with its current and default alpha.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class Filter(
    val id: String,
    val alpha: Float,
    val defaultAlpha: Float,
    val index: Int
)

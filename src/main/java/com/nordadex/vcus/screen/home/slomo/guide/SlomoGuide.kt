/*
 * Holds the text and asset paths for one guide page.
 */
package com.nordadex.vcus.screen.home.slomo.guide

import androidx.annotation.Keep

@Keep
data class SlomoGuide(
    val title: String,
    val content: String,
    val videoCoverPath: String,
    val videoAssetsPath: String,
)

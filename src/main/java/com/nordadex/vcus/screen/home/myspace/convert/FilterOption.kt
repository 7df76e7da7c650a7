/*
 * Immutable value holding image filter adjustment levels, a float alpha and a nullable filter id.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class FilterOption(
    val sharpen: Int,
    val vignette: Int,
    val filterAlpha: Float,
    val contrast: Int,
    val saturation: Int,
    val noise: Int,
    val filterId: String?,
    val temperature: Int,
    val brightness: Int,
)

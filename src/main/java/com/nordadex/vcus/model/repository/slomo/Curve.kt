/*
 * Holds two float lists, percent and speeds; @Keep stops R8/ProGuard from stripping or renaming
 * it.
 */
package com.nordadex.vcus.model.repository.slomo

import androidx.annotation.Keep

@Keep
data class Curve(
    val percent: ArrayList<Float>,
    val speeds: ArrayList<Float>
)

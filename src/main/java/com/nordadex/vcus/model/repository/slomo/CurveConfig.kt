/*
 * Groups three Curve values named low, mid and high; @Keep-protected like Curve.
 */
package com.nordadex.vcus.model.repository.slomo

import androidx.annotation.Keep

@Keep
data class CurveConfig(
    val low: Curve,
    val mid: Curve,
    val high: Curve
)

/*
 * Wraps a single nullable transition identifier string.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class AirTransitionOption(
    val transitionId: String?
)

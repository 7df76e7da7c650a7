/*
 * Lists one track's clip configs; Keep protects it from code shrinking.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class TrackOption(val clips: List<ClipConfig>)

package com.nordadex.videokit

import com.nordadex.videokit.cover.CoverGestureAdapter

/**
 * Covers are typed to the same holder type as videoStateHolder.
 */
data class VideoUIPackage<T : VideoKitBase>(
    val videoStateHolder: T,
    val covers: List<CoverGestureAdapter<T>>
)

package com.nordadex.videokit

import com.nordadex.videokit.cover.CoverGestureAdapter

/**
 * Covers are typed to the same holder type as stateHolder.
 */
data class UiPackage<T : VideoKitBase>(
    val stateHolder: T,
    val covers: List<CoverGestureAdapter<T>>
)

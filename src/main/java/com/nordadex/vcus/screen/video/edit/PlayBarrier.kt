package com.nordadex.vcus.screen.video.edit

/**
 * A span of the timeline that playback is held in: from startTime for duration, then it loops back
 * to startTime or runs onEnd and is dropped.
 */
class PlayBarrier(
    val startTime: Long,
    val duration: Long,
    val onStart: (() -> Unit)?,
    val onEnd: (() -> Unit)?,
    val loop: Boolean
)

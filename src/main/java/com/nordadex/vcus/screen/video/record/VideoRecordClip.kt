package com.nordadex.vcus.screen.video.record

/**
 * One slot of the record screen: the duration to record, the music played while recording it and
 * whether the slot is filled.
 */
data class VideoRecordClip(
    val duration: Long,
    val musicPath: String,
    val musicStartTime: Long,
    val state: State
) {
    enum class State {
        EMPTY,
        FILLED,
        DELETABLE
    }
}

package com.nordadex.vcus.screen.video.record

/**
 * The record button's mode attribute values.
 */
enum class VideoRecordMode(val value: Int) {
    ONE_SHOT(0),
    CLIPS(1)
}

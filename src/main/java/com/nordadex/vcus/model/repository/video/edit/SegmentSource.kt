/*
 * Maps each segment source to a fixed integer, zero meaning NONE.
 */
package com.nordadex.vcus.model.repository.video.edit

enum class SegmentSource(val value: Int) {
    NONE(0), ALBUM(1), VIDEO_RECORD(2);
}

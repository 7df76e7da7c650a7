/*
 * Lists the two kinds of video seek, seek bar and clip track.
 */
package com.nordadex.vcus.screen.video.edit.garsario

enum class VideoSeekType {
    SeekBar,
    ClipTrack
}

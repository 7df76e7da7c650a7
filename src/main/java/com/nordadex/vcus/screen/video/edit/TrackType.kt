/*
 * Lists the three kinds of timeline track: video, music and decoration.
 */
package com.nordadex.vcus.screen.video.edit

enum class TrackType {
    Video,
    Music,
    Decoration
}

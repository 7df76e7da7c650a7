/*
 * Pairs a track type with a mutable clip list that equals leaves out.
 */
package com.nordadex.vcus.screen.video.edit

data class TrackInfo(
    val trackType: TrackType
) {
    var clips = arrayListOf<BaseClipInfo>()
}

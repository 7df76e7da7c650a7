/*
 * Sets a constant playback speed on a video clip and rebuilds its segment.
 */
package com.nordadex.vcus.screen.video.edit

internal suspend fun TimelineInfoManager.applyUniformSpeed(videoClipInfo: VideoClipInfo, speed: Float) {
    // The range is inclusive, so 0.1 and 4.0 are accepted, while 4.01 or a clip with no clip
    // object returns without changes.
    if (videoClipInfo.clip == null || speed.toDouble() !in 0.1..4.0) {
        return
    }
    // A constant speed replaces any speed curve.
    videoClipInfo.curve = null
    videoClipInfo.speed = speed
    studioViewModel.rebuildSegmentClip(videoClipInfo)
    // LiveData setValue must run on the main thread, so callers must resume this function there.
    selectedVideoClipLiveData.value = videoClipInfo to false
}

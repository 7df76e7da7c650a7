/*
 * Reapplies each video clip's speed: clips without a curve get their uniform speed, and the others
 * get their stored curve.
 */
package com.nordadex.vcus.screen.video.edit

suspend fun TimelineInfoManager.applyAllSpeedEffect() {
    for (clipInfo in timelineState.videoClips) {
        if (clipInfo.curve == null) {
            applyUniformSpeed(clipInfo, clipInfo.speed)
        } else {
            applySpeedCurve(clipInfo, clipInfo.curve)
        }
    }
}

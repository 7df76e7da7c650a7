/*
 * Builds each clip of the edit state at the canvas size and returns their media clips in timeline
 * order.
 */
package com.nordadex.vcus.screen.video.edit

import com.renvozo.library.mtmediakit.model.clip.MTMediaClip
import kotlinx.coroutines.CoroutineScope

internal class EditClipsAction(
    private val excludeEndEmptyMedia: Boolean,
    private val model: VideoStudioViewModel
) {
    suspend operator fun CoroutineScope.invoke(): ArrayList<MTMediaClip> {
        val clips = ArrayList<MTMediaClip>()

        val timeline = model.editState
        // When trailing empty clips are excluded, building stops after the last clip that has media.
        val lastClip = if (excludeEndEmptyMedia) {
            timeline.videoClips.lastOrNull { it.mediaInfo != null }
        } else null
        for (clip in timeline.videoClips) {
            clip.buildClip(timeline.canvasWidth, timeline.canvasHeight)
            // If mediaClip is still null after buildClip, the !! operator throws a
            // NullPointerException.
            clips.add(clip.mediaClip!!)
            // When no clip holds media, lastClip is null, so the loop never breaks and every clip
            // is included.
            if (clip == lastClip) break
        }

        return clips
    }
}

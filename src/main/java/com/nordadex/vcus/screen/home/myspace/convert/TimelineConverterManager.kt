package com.nordadex.vcus.screen.home.myspace.convert

import com.nordadex.vcus.screen.video.edit.TrackInfo
import com.nordadex.vcus.screen.video.edit.VideoAspectRatio
import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo
import kotlinx.coroutines.n0_2
import kotlinx.coroutines.withContext

class TimelineConverterManager {

    suspend fun buildWorkConfig(timelineInfo: VideoStudioTimelineInfo): WorkConfig {
        // Lists are copied before switching context, so fillWorkConfig works on snapshots rather
        // than on the live timeline lists.
        val clips = ArrayList(timelineInfo.clips)
        val transitions = ArrayList(timelineInfo.transitions)
        // Each track is copied with its own clip list
        val tracks = ArrayList<TrackInfo>()
        for (track in timelineInfo.tracks) {
            val trackCopy = TrackInfo(track.trackType)
            trackCopy.clips = ArrayList(track.clips)
            tracks.add(trackCopy)
        }
        // A missing transitionTemp falls back to the "TRT_CUSTOM" id, and the list fields start
        // empty here.
        val mConfig = WorkConfig(
            timelineInfo.editType.value,
            FrameOption(
                when (timelineInfo.aspectRatio) {
                    // Ratios outside these five map to -1, while width and height are still
                    // passed.
                    VideoAspectRatio.RATIO_1_1 -> 0
                    VideoAspectRatio.RATIO_9_16 -> 1
                    VideoAspectRatio.RATIO_4_5 -> 2
                    VideoAspectRatio.RATIO_16_9 -> 3
                    VideoAspectRatio.RATIO_3_4 -> 4
                    else -> -1
                },
                timelineInfo.aspectRatio.width,
                timelineInfo.aspectRatio.height,
            ),
            timelineInfo.slomo?.let {
                // With no slomo set, the music option is null.
                MusicOption(
                    it.mId
                )
            }
            ,
            TransitionTemplateOption(timelineInfo.transitionTemp?.mId ?: "TRT_CUSTOM"),
            timelineInfo.mediaDuration,
            timelineInfo.locked,
            emptyList(),
            emptyList(),
            null,
            emptyList()
        )
        // Suspends until fillWorkConfig finishes, so mConfig is returned only after it has run.
        withContext(n0_2.c) {
            fillWorkConfig(clips, transitions, tracks, mConfig, timelineInfo)
        }
        return mConfig
    }

}

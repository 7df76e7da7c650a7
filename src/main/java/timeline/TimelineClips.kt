package timeline

import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo
import com.nordadex.vcus.screen.video.record.VideoRecordClip
import com.nordadex.vcus.util.PathUtils

/**
 * One record slot per video clip of the timeline: the clip's segment duration, the slomo music
 * from the point where the segment starts, filled once the clip has media.
 */
fun VideoStudioTimelineInfo.toClips(): List<VideoRecordClip> {
    val musicPath = slomo?.let { PathUtils.getSlomoMusicPath(it) } ?: ""
    var musicStartTime = 0L
    return videoClips.map { clip ->
        val state = if (clip.mediaInfo != null) VideoRecordClip.State.FILLED else VideoRecordClip.State.EMPTY
        VideoRecordClip(clip.segmentDuration, musicPath, musicStartTime, state).also {
            musicStartTime += clip.segmentDuration
        }
    }
}

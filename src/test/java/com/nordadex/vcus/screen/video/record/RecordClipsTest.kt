/*
 * Turns a two-slot studio timeline into record clips and checks the result. Each slot keeps its
 * length, a slot counts as filled only when it holds media, and the second slot's music starts
 * where the first slot ends.
 */
package com.nordadex.vcus.screen.video.record

import android.net.Uri
import com.nordadex.uikit.UIKitContext
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timeline.toClips

@RunWith(RobolectricTestRunner::class)
class RecordClipsTest {

    @Test
    fun recordedClipFillsItsSlotWithItsDuration() {
        UIKitContext.init(RuntimeEnvironment.getApplication())
        val recorded = MediaInfo(MediaType.VIDEO, Uri.parse("file:///r.mp4"), "/r.mp4", 0, 2000, 720, 1280, 10)
        // Slot 0 is 2000 long and holds the recorded video. Slot 1 is 3000 long and has null
        // media, so it should come back EMPTY.
        val timeline = VideoStudioTimelineInfo(
            listOf(VideoClipInfo(0, 0, 2000, recorded, true), VideoClipInfo(1, 0, 3000, null, true)), listOf()
        )

        val clips = timeline.toClips()

        assertEquals(listOf(2000L, 3000L), clips.map { it.duration })
        assertEquals(listOf(VideoRecordClip.State.FILLED, VideoRecordClip.State.EMPTY), clips.map { it.state })
        // Slot 1's music starts at 2000, which is exactly the length of slot 0 before it.
        assertEquals(2000L, clips[1].musicStartTime)
    }
}

/*
 * Drives the studio view model directly, as VideoStudioViewModelTest's open() builds it on two
 * picked 6000 ms clips. The tests cover trim, reverse, speed, aspect ratio and save, checking the
 * studio's state and the engine's clip. Each test opens a fresh studio in @Before, and Koin is
 * stopped after each because open() starts it anew. Asynchronous work is waited on by turning the
 * main looper, either through await or through explicit polling loops.
 */
package com.nordadex.vcus.screen.video.edit

import android.Manifest
import android.os.Looper
import com.nordadex.vcus.model.repository.album.RotateType
import com.nordadex.vcus.model.repository.curve.CurveEntity
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModelTest.Companion.await
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModelTest.Companion.open
import com.nordadex.vcus.screen.video.edit.page.TrimInfo
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip
import com.renvozo.media.mtmvcore.MTMVConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Trim, speed, frame ratio and save, each on the studio as the screen opens it with two picked clips. */
@RunWith(RobolectricTestRunner::class)
class VideoStudioActionsTest {

    private lateinit var studio: VideoStudioViewModel

    @Before
    fun start() {
        studio = open()
    }

    @After
    fun stop() = stopKoin()

    /**
     * The engine's clip at the given index, cast to MTSpeedMediaClip, which exposes the start,
     * end, path and speed values checked below.
     */
    private fun engineClip(index: Int) = studio.mediaEditor.clips[index].defClip as MTSpeedMediaClip

    @Test
    fun trimmingMovesTheSegmentAndReversingMirrorsItOnce() {
        val info = studio.editState.videoClips[0]
        val media = info.mediaInfo!!
        studio.selectedClipLiveData.value = 0 to info
        // The clip published as selected just above is the segment this trim applies to; it moves
        // the segment's start to 1000 ms.
        studio.applyTrimInfoToCurrentSegment(TrimInfo(0, media, false, 1000, RotateType.ROTATE_0, false, false), true)
        studio.await { studio.buildTimeline() }
        assertEquals(1000L, engineClip(0).startTime)
        // The total stays 5000 ms, the same as when the studio opened: only the segment's start
        // moved, not its length.
        assertEquals(5000L, studio.getDuration())

        // The reverse path is set by hand and no file is written there; the engine clip only has
        // to carry the path.
        media.reversePath = "/sdcard/clip_reversed.mp4"
        studio.applyTrimInfoToCurrentSegment(TrimInfo(0, media, true, 1000, RotateType.ROTATE_0, false, false), true)
        // This reversed trim is not awaited, so 50 looper turns of 20 ms each give it time to
        // reach the engine.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // 6000 of media, the segment at 1000 for 2000: reversed, it starts at 6000 - 1000 - 2000
        assertEquals(media.reversePath, engineClip(0).path)
        assertEquals(3000L, engineClip(0).startTime)
    }

    @Test
    fun uniformSpeedAndASpeedCurveRetimeTheClip() {
        val info = studio.editState.videoClips[0]
        // The engine span is measured in media time. At 2x, a 2000 ms segment covers 4000 ms of
        // the engine clip.
        studio.await { studio.timelineInfoManager.applyUniformSpeed(info, 2f) }
        assertEquals(2f, engineClip(0).standardSpeedValue)
        assertEquals(2 * info.segmentDuration, engineClip(0).endTime - engineClip(0).startTime)

        // A speed curve replaces the uniform speed: the clip's speed goes back to 1, and the
        // engine clip takes the curve's five points.
        studio.await { studio.timelineInfoManager.applySpeedCurve(info, CurveEntity.Hero) }
        assertEquals(1f, info.speed)
        assertEquals(listOf(1f, 1f, 0.3f, 1f, 1f), engineClip(0).curveSpeedValues)
    }

    @Test
    fun aSquareFrameMakesASquareCanvasAndOutput() {
        studio.await { studio.changeAspectRatio(VideoAspectRatio.RATIO_1_1) }
        assertEquals(studio.editState.canvasWidth, studio.editState.canvasHeight)
        // The engine's output size must become square as well, not only the studio's canvas.
        assertEquals(MTMVConfig.getMVSizeWidth(), MTMVConfig.getMVSizeHeight())
        assertEquals(VideoAspectRatio.RATIO_1_1, studio.aspectRatioLiveData.value)
    }

    @Test
    fun savingWritesTheVideoPublishesItForTheSharePageAndListsTheWork() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        studio.saveVideo()
        assertTrue(studio.isSaving())
        // Up to 500 passes of about 20 ms each. A pass turns the looper only while the save runs
        // or the published path differs from the export's save path; once both hold, the rest of
        // the passes do nothing.
        repeat(500) {
            if (studio.isSaving() || studio.pathLiveData.value != studio.exportInfo?.savePath) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
        }
        assertFalse(studio.isSaving())
        val saved = studio.exportInfo!!.savePath
        assertTrue(File(saved).exists())
        assertEquals(saved, studio.pathLiveData.value)
        // The file at MediaStoreProvider.path has the same byte length as the saved video.
        assertEquals(File(saved).length(), File(MediaStoreProvider.path!!).length())
        // The saved work is listed by the repository under the studio's label.
        assertTrue(studio.editState.label in studio.await { studio.workRepository.loadWorks() }.map { it.workId })
    }
}

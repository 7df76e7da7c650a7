/*
 * Checks the opened studio's player and effect handling: seeking while playing, where a sticker
 * starts after the playhead moves, deleting a sticker, touches on the player view, and render
 * scheduling after release. Each test builds its studio with the shared open helper. Asynchronous
 * work is driven with await or by idling the main looper.
 */
package com.nordadex.vcus.screen.video.edit

import android.os.Looper
import android.view.MotionEvent
import com.google.gson.Gson
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModelTest.Companion.await
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModelTest.Companion.open
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StudioPlayerAndEffectsTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun thePlayingStudioPausesAndSeeksToATime() {
        val studio = open()
        studio.await { studio.startPlayer() }
        // After this seek the player reports paused. 3000 ms of the 5000 ms timeline gives a
        // progress of 0.6.
        studio.seekToTime(3000L, false)
        assertFalse(studio.isPlaying())
        assertEquals(3000L, studio.currentPosition())
        assertEquals(0.6f, studio.progressLiveData.value!!, 0.001f)
    }

    @Test
    fun aStickerAddedAtThreeSecondsStartsThere() {
        val studio = open()
        studio.await { studio.startPlayer() }
        studio.seekToTime(3000L, false)
        val sticker = Gson().fromJson("""{"m_id": "st_1", "tags": [], "is_available": 1}""", StickerEntity::class.java)
        // The sticker is placed at the current position, so its start is the 3000 ms the seek set.
        val info = studio.await { studio.timelineInfoManager.applySticker(sticker) }
        assertEquals(3000L, info.startTime)
    }

    @Test
    fun aStickerDeletedInTheStudioLeavesTheTimelineWithItsTrack() {
        val studio = open()
        val manager = studio.timelineInfoManager
        val sticker = Gson().fromJson("""{"m_id": "st_1", "tags": [], "is_available": 1}""", StickerEntity::class.java)
        val info = studio.await { manager.applySticker(sticker) }
        val track = info.track!!
        manager.deleteClip(info)
        // The delete completes later: the loop idles up to 100 times, 20 ms apart, until the
        // info's track is cleared.
        repeat(100) { if (info.track != null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertTrue(manager.timelineState.tracks.none { info in it.clips })
        assertNull(manager.selectedClipInfoLiveData.value)
        // Its track is off the core timeline already
        assertFalse(studio.timeLine!!.removeMixTrack(track))
    }

    @Test
    fun aTouchOnTheStudiosPlayerViewIsTakenByTheEditor() {
        val view = open().videoPlayer!!.viewHolder.view
        // true from dispatchTouchEvent means something under the view consumed the down event.
        assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 10f, 10f, 0)))
    }

    @Test
    fun aReleasedPlayerSchedulesNoMoreRenders() {
        val player = open().videoPlayer!!
        player.release()
        // After release, the render timer runnable must no longer be queued on the render handler.
        assertFalse(player.renderHandler.hasCallbacks(player.renderTimer))
    }
}

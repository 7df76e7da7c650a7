package com.nordadex.vcus.screen.video.edit

import app.databinding.VideoControlBinding
import com.miraclevision.vcus.R
import com.nordadex.vcus.ToVideoStudioScreen
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.screen.ScreenHost
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModelTest.Companion.fillTwoClips
import com.nordadex.vcus.screen.video.edit.cover.VideoControllCover
import events.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoStudioScreenTest {

    // A coroutine's crash on the main thread goes to its handler (on a device it ends the program)
    private val crashes = mutableListOf<Throwable>()
    private val handler = Thread.currentThread().uncaughtExceptionHandler

    @After
    fun stop() {
        Thread.currentThread().uncaughtExceptionHandler = handler
        ScreenHost.close()
    }

    @Test
    fun theStudioOpenedFromTheProgramWithTwoClipsShowsItsTimelinePlaysAndBackReturnsHome() {
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        // A template of two slots filled with two picked clips, as the album leaves it
        val screens = ScreenHost(R.id.home_screen) { fillTwoClips(koin.get<WorkRepository>()) }
        screens.nav.navigate(ToVideoStudioScreen(StudioEditType.SLOMO))
        screens.idle { screens.all(screens.host).any { it is VideoStudioScreen } }
        val screen = screens.find<VideoStudioScreen>()
        val studio = screen.getViewModel<VideoStudioViewModel>()
        // The timeline is built once the enter animation ends and the editor is set up
        screens.idle { studio.isTimelineReady && !studio.isFrameReady }
        assertEquals(2, studio.editState.videoClips.count { it.clip != null })
        assertEquals(5000L, studio.getDuration())
        // The play button plays the timeline
        val controls = screen.binding.coverContainer.coverGroups.flatMap { it.covers }.filterIsInstance<VideoControllCover>().single()
        (controls.binding as VideoControlBinding).playControl.performClick()
        screens.idle { studio.isPlaying() }
        assertTrue(studio.isPlaying())
        // Back leaves the studio for home, while the player's progress still has a playback time queued
        val player = studio.videoPlayer!!
        val playbackTime = player.eventHelper.PlaybackTimeNotifier()
        screens.activity.onBackPressedDispatcher.onBackPressed()
        EventBus.post(playbackTime)
        screens.idle { screens.all(screens.host).none { it is VideoStudioScreen } }
        assertEquals(R.id.home_screen, screens.nav.currentDestination?.id)
        // The player was stopped and let go
        assertTrue(player.isDisposed)
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun aSeekThatAsksToResumePlaysAgainOnceTheVideoIsReady() {
        val screens = ScreenHost(R.id.home_screen) { fillTwoClips(koin.get<WorkRepository>()) }
        screens.nav.navigate(ToVideoStudioScreen(StudioEditType.SLOMO))
        screens.idle { screens.all(screens.host).any { it is VideoStudioScreen } }
        val screen = screens.find<VideoStudioScreen>()
        val studio = screen.getViewModel<VideoStudioViewModel>()
        screens.idle { studio.isTimelineReady && !studio.isFrameReady }
        studio.seekToTime(3000L, true)
        screens.idle { studio.isPlaying() }
        assertTrue(studio.isPlaying())
        screens.activity.onBackPressedDispatcher.onBackPressed()
        screens.idle { screens.all(screens.host).none { it is VideoStudioScreen } }
    }
}

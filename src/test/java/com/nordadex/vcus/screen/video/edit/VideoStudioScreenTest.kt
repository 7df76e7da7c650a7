package com.nordadex.vcus.screen.video.edit

import android.net.Uri
import app.databinding.VideoControlBinding
import com.google.gson.Gson
import com.miraclevision.vcus.R
import com.nordadex.vcus.ToVideoStudioScreen
import com.nordadex.vcus.model.datasource.api.MaterialServer
import com.nordadex.vcus.model.datasource.database.entity.TemplateEntity
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.screen.ScreenHost
import com.nordadex.vcus.screen.video.edit.cover.VideoControllCover
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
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
    fun theStudioOpenedFromTheProgramWithTwoClipsShowsItsTimelineAndPlays() {
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val screens = ScreenHost(R.id.home_screen)
        // A template of two slots filled with two picked clips, as the album leaves it
        val work = screens.koin.get<WorkRepository>()
        val template = Gson().fromJson("""{"m_id": "vcus_formula_2", "formula_file": "${MaterialServer.baseUrl}/files/vcus_formula_2.json"}""", TemplateEntity::class.java)
        val filled = screens.app.appScope.async { work.init(template) }
        screens.idle { filled.isCompleted }
        assertTrue(filled.getCompleted())
        runBlocking { work.fetchTimelineInfo() }.videoClips.forEach {
            it.mediaInfo = MediaInfo(MediaType.VIDEO, Uri.parse("file:///sdcard/clip.mp4"), "/sdcard/clip.mp4", 0, 6000, 720, 1280, 10)
        }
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
        assertEquals(emptyList<Throwable>(), crashes)
    }
}

package com.nordadex.vcus.screen.video.edit

import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.editor.EditorManager
import app.lifecycle.EditSession
import ar.beldarex.ArManager
import com.google.gson.Gson
import com.nordadex.vcus.basic.BasicFragment
import com.nordadex.vcus.model.datasource.api.MaterialServer
import com.nordadex.vcus.model.datasource.database.entity.TemplateEntity
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.startManifestProviders
import com.renvozo.mtmvcore.backend.android.ResultListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoStudioViewModelTest {

    /** The screen's place: the fragment that hosts the editing session. */
    class Host : BasicFragment(), EditSession {
        override fun setMtmvBackend(backend: ResultListener<*>?) = Unit
    }

    companion object {
        // Runs the block on the studio's scope, turning the main looper until it is done
        fun <T> VideoStudioViewModel.await(block: suspend CoroutineScope.() -> T): T {
            val job = viewModelScope.async(block = block)
            repeat(200) {
                if (!job.isCompleted) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(20)
                }
            }
            return job.getCompleted()
        }

        /** A template of two slots, each slot filled with a picked clip of 6000 ms, as the album fills them. */
        fun fillTwoClips(work: WorkRepository) {
            val template = Gson().fromJson(
                """{"m_id": "vcus_formula_2", "formula_file": "${MaterialServer.baseUrl}/files/vcus_formula_2.json"}""",
                TemplateEntity::class.java
            )
            assertTrue(runBlocking { work.init(template) })
            runBlocking { work.fetchTimelineInfo() }.videoClips.forEach {
                it.mediaInfo = MediaInfo(MediaType.VIDEO, Uri.parse("file:///sdcard/clip.mp4"), "/sdcard/clip.mp4", 0, 6000, 720, 1280, 10)
            }
        }

        /** The studio as the screen opens it (through Koin, from the shared start), on a template of two picked clips. */
        fun open(): VideoStudioViewModel {
            val koin = startManifestProviders()
            // A template of two slots, filled with the picked clips as the album fills them
            fillTwoClips(koin.get<WorkRepository>())
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val host = Host()
            activity.supportFragmentManager.beginTransaction().add(host, null).commitNow()
            // An earlier test's studio was never closed: its AR manager stays registered, and the new
            // studio's AR editors would not be handed the player and timeline
            EditorManager.getInstance().callbacks.remove(ArManager.getInstance())
            val studio = host.getViewModel<VideoStudioViewModel> { parametersOf(host, host) }
            studio.pageViewModel = koin.get()
            studio.await {
                studio.initVideoStudio { FrameLayout(activity) }
                studio.buildTimeline(position = 0L)
            }
            return studio
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun theStudioOpensWithTwoPickedClipsBuildsTheTimelineAndPlays() {
        val studio = open()
        studio.await { studio.startPlayer() }
        assertEquals(2, studio.editState.videoClips.count { it.clip != null })
        assertEquals(5000L, studio.getDuration())
        assertTrue(studio.isPlaying())
    }
}

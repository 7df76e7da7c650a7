package com.nordadex.vcus.screen.video.edit.tab

import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.nordadex.http.XHttp
import com.nordadex.uikit.UIKitContext
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.koin.basicModule
import com.nordadex.vcus.koin.datasourceModule
import com.nordadex.vcus.koin.repositoryModule
import com.nordadex.vcus.koin.viewModelModule
import com.nordadex.vcus.model.datasource.api.MarvelHost
import com.nordadex.vcus.model.datasource.api.MaterialServer
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import com.nordadex.vcus.model.datasource.database.entity.TemplateEntity
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.screen.video.edit.TrackType
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModelTest
import com.nordadex.vcus.screen.video.edit.initVideoStudio
import com.renvozo.media.mtmvcore.ShadowLabelTracks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import navigation.BackNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLabelTracks::class], instrumentedPackages = ["com.nordadex.core.pixmveffectlua"])
class StudioTabsTest {

    @After
    fun stop() = stopKoin()

    // Runs the block on the studio's scope, turning the main looper until it is done
    private fun <T> VideoStudioViewModel.await(block: suspend CoroutineScope.() -> T): T {
        val job = viewModelScope.async(block = block)
        repeat(200) {
            if (!job.isCompleted) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        return job.getCompleted()
    }

    // The studio as the screen opens it, on a template of two picked clips
    private fun open(): VideoStudioViewModel {
        val app = RuntimeEnvironment.getApplication() as VcusApp
        UIKitContext.init(app)
        stopKoin()
        val koin = startKoin { androidContext(app); modules(basicModule, datasourceModule, repositoryModule, viewModelModule) }.koin
        XHttp.init(XHttp.InitConfig(app.appScope, BackNavigator(), koin.get<MarvelHost>()))
        val work = koin.get<WorkRepository>()
        val template = Gson().fromJson(
            """{"m_id": "vcus_formula_2", "formula_file": "${MaterialServer.baseUrl}/files/vcus_formula_2.json"}""",
            TemplateEntity::class.java
        )
        assertTrue(runBlocking { work.init(template) })
        runBlocking { work.fetchTimelineInfo() }.videoClips.forEach {
            it.mediaInfo = MediaInfo(MediaType.VIDEO, Uri.parse("file:///sdcard/clip.mp4"), "/sdcard/clip.mp4", 0, 6000, 720, 1280, 10)
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = VideoStudioViewModelTest.Host()
        activity.supportFragmentManager.beginTransaction().add(host, null).commitNow()
        val studio = koin.get<VideoStudioViewModel> { parametersOf(host, host) }
        studio.pageViewModel = koin.get()
        studio.await {
            studio.initVideoStudio { FrameLayout(activity) }
            studio.buildTimeline(position = 0L)
        }
        return studio
    }

    @Test
    fun aPickedStickerLandsAtThePlayheadOnATrackOfItsOwnAndIsSelected() {
        val studio = open()
        val sticker = Gson().fromJson("""{"m_id": "st_1", "tags": [], "is_available": 1}""", StickerEntity::class.java)
        val info = studio.await { studio.timelineInfoManager.applySticker(sticker) }
        val manager = studio.timelineInfoManager
        assertSame(info, manager.selectedClipInfoLiveData.value)
        assertEquals(TrackType.Decoration, manager.timelineState.tracks.single { info in it.clips }.trackType)
        assertEquals(0L, info.startTime)
        assertEquals(manager.defaultClipDuration, info.endTime)
    }

    @Test
    fun addingATextMakesANewTextClipAtThePlayheadAndEditsItsEffect() {
        val studio = open()
        val manager = studio.timelineInfoManager
        studio.await { manager.startTextClipInfoEdit(true) }
        shadowOf(Looper.getMainLooper()).idle()
        val text = manager.selectedTextClipLiveData.value!!
        assertEquals(0L, text.startTime)
        assertSame(text.baseTextEffect, manager.selectedTextEffectLiveData.value)
    }
}

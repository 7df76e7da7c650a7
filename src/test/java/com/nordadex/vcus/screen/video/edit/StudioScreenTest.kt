package com.nordadex.vcus.screen.video.edit

import android.Manifest
import androidx.lifecycle.ViewModelProvider
import app.editor.EditorManager
import ar.beldarex.ArManager
import com.miraclevision.vcus.R
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.ToVideoStudioScreen
import com.nordadex.vcus.screen.ScreenHost
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModelTest.Companion.fillTwoClips
import com.nordadex.vcus.screen.video.edit.page.VideoSharePage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StudioScreenTest {

    @After
    fun stop() = ScreenHost.close()

    /** The album opens the studio on the picked clips; a save there ends on the share page with the saved video. */
    @Test
    fun aSaveFromTheStudioScreenShowsItsProgressThenTheSharePage() {
        val screens = ScreenHost(R.id.about_screen) {
            EditorManager.getInstance().callbacks.remove(ArManager.getInstance())
            fillTwoClips(koin.get<WorkRepository>())
        }
        // as the album opens it once the clips are picked
        screens.nav.navigate(ToVideoStudioScreen(StudioEditType.TEMPLATE))
        screens.idle { runCatching { screens.find<VideoStudioScreen>() }.isSuccess }
        val screen = screens.find<VideoStudioScreen>()
        val studio = ViewModelProvider(screen)[VideoStudioViewModel::class.java]
        screens.idle { studio.isTimelineReady }
        assertTrue(studio.isTimelineReady)
        shadowOf(screens.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        studio.saveVideo()
        // the save's end, as the program tells it: the saved video's path published, then the share page
        screens.idle { screen.pageViewModel.isDisplayMode(VideoStudioDisplayMode.Share) }
        assertEquals(VideoStudioDisplayMode.Share, screen.pageViewModel.displayModeData.value)
        assertEquals(studio.exportInfo!!.savePath, studio.pathLiveData.value)
        // no cover is left over the share page: its preview button takes a tap where it shows
        screens.tap(screens.find<VideoSharePage>().binding.previewIcon)
        assertTrue(screen.pageViewModel.isDisplayMode(VideoStudioDisplayMode.WorkPreview))
    }
}

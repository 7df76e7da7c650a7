package com.nordadex.vcus.screen.video.edit

import android.Manifest
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import app.databinding.ProgressLoadingCoverBinding
import app.editor.EditorManager
import ar.beldarex.ArManager
import com.miraclevision.vcus.R
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.ToVideoStudioScreen
import com.nordadex.vcus.screen.ScreenHost
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModelTest.Companion.fillTwoClips
import com.nordadex.vcus.screen.video.edit.cover.VideoControllCover
import com.nordadex.vcus.screen.video.edit.cover.VideoProgressLoadingCover
import com.nordadex.vcus.screen.video.edit.page.SegmentTrimPage
import com.nordadex.vcus.screen.video.edit.page.VideoSharePage
import com.nordadex.vcus.screen.video.record.ShadowCameraStream.ShadowRecordingMuxer
import com.nordadex.vcus.util.PathUtils
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StudioScreenTest {

    @After
    fun stop() = ScreenHost.close()

    /** The studio as the album opens it once the clips are picked: a template of two clips, which [clips] may give files. */
    private fun openStudio(clips: ScreenHost.() -> Unit = {}): Triple<ScreenHost, VideoStudioScreen, VideoStudioViewModel> {
        val screens = ScreenHost(R.id.about_screen) {
            EditorManager.getInstance().callbacks.remove(ArManager.getInstance())
            fillTwoClips(koin.get<WorkRepository>())
            clips()
        }
        screens.nav.navigate(ToVideoStudioScreen(StudioEditType.TEMPLATE))
        screens.idle { runCatching { screens.find<VideoStudioScreen>() }.isSuccess }
        val screen = screens.find<VideoStudioScreen>()
        return Triple(screens, screen, ViewModelProvider(screen)[VideoStudioViewModel::class.java])
    }

    /** The album opens the studio on the picked clips; a save there ends on the share page with the saved video. */
    @Test
    fun aSaveFromTheStudioScreenShowsItsProgressThenTheSharePage() {
        val (screens, screen, studio) = openStudio()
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

    /** Reverse on a clip's trim page shows the progress cover while it runs: its cancel stops it, a later one ends reversed. */
    @Test
    fun aClipReversedFromItsTrimPageShowsTheProgressCoverWhichCancelsIt() {
        val (screens, screen, studio) = openStudio {
            // the user's clips are files, with the header that the camera's muxer writes: 4 s and 7 s
            runBlocking { koin.get<WorkRepository>().fetchTimelineInfo() }.videoClips.zip(listOf("beach" to 4000, "city" to 7000)).forEach { (info, clip) ->
                val file = File(app.filesDir, "${clip.first}.mp4")
                file.writeBytes(ShadowRecordingMuxer.header(clip.second, 720, 1280, 0))
                info.mediaInfo = MediaInfo(MediaType.VIDEO, Uri.fromFile(file), file.path, 0, clip.second.toLong(), 720, 1280, 10)
            }
        }
        screens.idle { studio.isTimelineReady && !studio.isFrameReady }
        // the first clip tapped in the strip: its trim page
        val covers = screen.binding.coverContainer.coverGroups.flatMap { it.covers }
        val list = covers.filterIsInstance<VideoControllCover>().single().videoList
        val card = list.childClickMap.entries.first { it.value.itemState.position == 0 }
        list.onItemChildClick(card.key, card.value)
        screens.idle { screens.all(screen).any { it is SegmentTrimPage && it.view != null } }
        val tabs = screens.find<SegmentTrimPage>().binding.rvTab
        val cover = (covers.filterIsInstance<VideoProgressLoadingCover>().single().binding as ProgressLoadingCoverBinding).flContent
        val clip = studio.editState.videoClips[0]
        val reversing = { cover.isShown && studio.mediaEditor.timelineEditor.videoEditor != null }

        // Reverse: the progress cover shows while the clip reverses; its cancel stops it and the clip stays as it was
        screens.tapItem(tabs, 2, done = reversing)
        assertTrue(reversing())
        screens.tap(cover) { !cover.isShown }
        assertFalse(cover.isShown)
        assertFalse(clip.reversed)
        assertNull(clip.mediaInfo!!.reversePath)

        // Reverse again, run to its end: the clip plays from its reversed file, and the cover goes
        screens.tapItem(tabs, 2, done = reversing)
        assertTrue(reversing())
        screens.idle { clip.reversed && !cover.isShown }
        val reversed = PathUtils.segmentReverseCacheRootPath + "/reverse-beach.mp4"
        assertTrue(clip.reversed)
        assertEquals(reversed, clip.mediaInfo!!.reversePath)
        assertTrue(File(reversed).exists())
        assertEquals(reversed, (studio.mediaEditor.clips[0].defClip as MTSpeedMediaClip).path)
        assertFalse(cover.isShown)
    }
}

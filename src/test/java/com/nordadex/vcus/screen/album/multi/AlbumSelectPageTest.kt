/*
 * Runs the slow-motion studio under Robolectric with two clips. It fakes the device's media store
 * with one video shorter and one longer than the first clip, then opens the album panel from that
 * clip's trim page to replace it. The nested provider answers media queries from its companion's
 * list, which put fills before the panel opens, so the panel's video page lists exactly those
 * files. The test checks that only the long-enough video replaces the clip in the edit state, the
 * stored work and the editor, and that leaving the studio disposes its player.
 */
package com.nordadex.vcus.screen.album.multi

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import app.databinding.ComplexPanelBinding
import app.databinding.DataMaskRecyclerBaseBinding
import com.miraclevision.vcus.R
import com.nordadex.vcus.ToVideoStudioScreen
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.screen.ScreenHost
import com.nordadex.vcus.screen.album.page.VideoPage
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.edit.VideoStudioScreen
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModelTest.Companion.fillTwoClips
import com.nordadex.vcus.screen.video.edit.cover.VideoControllCover
import com.nordadex.vcus.screen.video.edit.page.SegmentTrimPage
import com.nordadex.vcus.screen.video.record.ShadowCameraStream.ShadowRecordingMuxer
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip
import java.io.ByteArrayInputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AlbumSelectPageTest {

    /** The device's media store: the videos of [videos] (path and length), newest first. */
    class StudioVideos : ContentProvider() {
        /**
         * Every query gets the same nine columns whatever projection, selection or order is
         * passed, but rows are added only when the uri's text contains "video", so image queries
         * see an empty cursor.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("bucket_display_name", "bucket_id", "_data", "date_modified", "_id", "duration", "width", "height", "_size")).apply {
                // Row values: date_modified is 100 minus the index, so earlier entries are newer
                // (100, then 99). The _id is the index plus one, the same id that put registers
                // the file's stream under.
                if (uri.toString().contains("video")) videos.forEachIndexed { i, (path, ms) -> addRow(listOf("Camera", "1", path, 100L - i, i + 1L, ms, 720, 1280, 10L)) }
            }

        /**
         * Writes change nothing: insert gives no uri, and delete and update report zero rows.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

        companion object {
            /**
             * Lives in the companion, so it outlasts a test until the next put clears it; each
             * pair is a file path and its length in ms.
             */
            val videos = mutableListOf<Pair<String, Long>>()

            /** The device's videos of these lengths (ms), readable with the user's leave */
            fun put(app: Application, lengths: List<Long>) {
                // Without these grants the album could not read the media store.
                shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
                // Clearing first keeps a previous test's videos out of the listing.
                videos.clear()
                lengths.forEachIndexed { i, ms ->
                    // A video's header as the media reader reads it (ShadowCameraStream's): its length, size and rotation
                    val bytes = ShadowRecordingMuxer.header(ms.toInt(), 720, 1280, 0)
                    // Files are named by index, so a later put overwrites earlier ones of the same
                    // index.
                    val file = File(app.filesDir, "video$i.mp4").apply { writeBytes(bytes) }
                    videos += file.path to ms
                    // Content id i + 1 matches the row's _id, so opening the listed video reads
                    // this header. For example, the second length is read at id 2.
                    shadowOf(app.contentResolver).registerInputStreamSupplier(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, i + 1L)) { ByteArrayInputStream(bytes) }
                }
                // Registered last under the media store's authority, so the resolver's queries
                // reach this provider once all files and streams exist.
                Robolectric.setupContentProvider(StudioVideos::class.java, MediaStore.AUTHORITY)
            }
        }
    }

    /**
     * Tears the host down so each test starts from a fresh one.
     */
    @After
    fun stop() = ScreenHost.close()

    @Test
    fun aClipIsReplacedFromTheAlbumPanelOnlyByAVideoAtLeastItsLength() {
        val screens = ScreenHost(R.id.home_screen)
        // The stored work is filled before navigating, so the studio opens on these two clips.
        fillTwoClips(screens.koin.get<WorkRepository>())
        screens.nav.navigate(ToVideoStudioScreen(StudioEditType.SLOMO))
        screens.idle { screens.all(screens.host).any { it is VideoStudioScreen } }
        val screen = screens.find<VideoStudioScreen>()
        val studio = screen.getViewModel<VideoStudioViewModel>()
        // The clip is read only after the timeline is built and no frame update is pending.
        screens.idle { studio.isTimelineReady && !studio.isFrameReady }
        val clip = studio.editState.videoClips[0]
        // Kept to prove by identity that a refused pick leaves the clip untouched.
        val old = clip.mediaInfo

        // The device's videos: one shorter than the clip, one longer
        StudioVideos.put(screens.app, listOf(clip.segmentDuration - 500, clip.segmentDuration + 1000))

        // The selected clip tapped: its trim page; its replace action opens the album panel
        val list = screen.binding.coverContainer.coverGroups.flatMap { it.covers }.filterIsInstance<VideoControllCover>().single().videoList
        // The card at item position 0 is the first clip; clicking it as a child click selects it.
        val card = list.childClickMap.entries.first { it.value.itemState.position == 0 }
        list.onItemChildClick(card.key, card.value)
        // The wait ends only once the trim page's view exists, so its binding can be read.
        screens.idle { screens.all(screen).any { it is SegmentTrimPage && it.view != null } }
        screens.tapItem(screens.find<SegmentTrimPage>().binding.rvTab, 3)
        // Waiting for two items makes sure both put videos are listed before any tap.
        screens.idle { screens.all(screen).any { it is VideoPage && (it.adapter.itemCount == 2) } }
        val panel = screens.find<AlbumSelectPage>()
        val videos = screens.find<VideoPage>()

        // Too short: refused with a toast, nothing to confirm
        screens.tapItem((videos.binding as DataMaskRecyclerBaseBinding).innerList, 0)
        val tooShort = screens.app.getString(R.string.common_video_duration_too_short_tips)
        screens.idle { ShadowToast.getTextOfLatestToast() == tooShort }
        assertEquals(tooShort, ShadowToast.getTextOfLatestToast())
        // Nothing was selected, so there is nothing for the confirm click to apply.
        assertNull(panel.albumViewModel.mediaInfoLiveData.value)
        assertSame(old, clip.mediaInfo)

        // Long enough: picked, confirmed (the panel closes), and the clip plays the new video in the work and the timeline
        // once their rebuild has ended (isFrameReady false: only then does the studio's back leave it, as the test does below)
        screens.tapItem((videos.binding as DataMaskRecyclerBaseBinding).innerList, 1)
        // Selection is asynchronous: wait until the live data holds the pick.
        screens.idle { panel.albumViewModel.mediaInfoLiveData.value != null }
        val picked: MediaInfo = panel.albumViewModel.mediaInfoLiveData.value!!
        (panel.binding as ComplexPanelBinding).container.performClick()
        // All four conditions must hold together: the clip, the editor's first clip path, no
        // pending frame, and no album panel left.
        screens.idle { clip.mediaInfo === picked && (studio.mediaEditor.clips[0].defClip as MTSpeedMediaClip).path == picked.path && !studio.isFrameReady && screens.all(screen).none { it is AlbumSelectPage } }
        assertTrue(screens.all(screen).none { it is AlbumSelectPage })
        // Reads the work back from the repository to show the pick was stored, not only shown.
        assertSame(picked, runBlocking { screens.koin.get<WorkRepository>().fetchTimelineInfo() }.videoClips[0].mediaInfo)
        // Worked check: the picked video's length is the clip's segment length plus 1000 ms.
        assertEquals(clip.segmentDuration + 1000, picked.duration)
        assertEquals(picked.path, (studio.mediaEditor.clips[0].defClip as MTSpeedMediaClip).path)

        // Leaving the studio lets its player go: no later test's studio hears from this one
        val player = studio.videoPlayer!!
        // Pops back to home, keeping home itself on the stack.
        screens.nav.popBackStack(R.id.home_screen, false)
        // Disposal follows the pop asynchronously, so the test waits for it before asserting.
        screens.idle { player.isDisposed }
        assertTrue(player.isDisposed)
    }
}

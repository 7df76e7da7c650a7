package com.nordadex.vcus.screen.home

import android.view.View
import app.databinding.ClipListLayoutBinding
import app.databinding.DataMaskRecyclerBaseBinding
import app.databinding.LineSelectBaseBinding
import app.databinding.RefreshListBinding
import com.miraclevision.vcus.R
import com.nordadex.vcus.model.repository.curve.CurveEntity
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.screen.ScreenHost
import com.nordadex.vcus.screen.album.AlbumScreen
import com.nordadex.vcus.screen.album.multi.AlbumSelectPageTest.StudioVideos
import com.nordadex.vcus.screen.album.page.EditMediaSelectPage
import com.nordadex.vcus.screen.album.page.VideoPage
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.edit.VideoStudioScreen
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.util.PathUtils
import com.nordadex.vcus.screen.home.slomo.SlomoItemUiState
import com.nordadex.vcus.screen.home.slomo.SlomoPage
import com.nordadex.vcus.screen.home.slomo.page.SlomoTagPage
import com.nordadex.vcus.widget.media.music.XMusicPlayer
import java.io.File
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SlomoTabTest {

    @After
    fun stop() = ScreenHost.close()

    private fun openTag(): Pair<ScreenHost, SlomoTagPage> {
        val screens = ScreenHost(R.id.home_screen)
        // The recommend page comes first: the user picks the server's first tag
        screens.tapItem(screens.activity.findViewById(R.id.rv_tag)!!, 1)
        lateinit var page: SlomoTagPage
        screens.idle { screens.all(screens.host).filterIsInstance<SlomoTagPage>().any { page = it; it.isResumed && it.adapter.itemCount > 0 } }
        return screens to page
    }

    // The slomo tab lists its tag's music; tapping one downloads it and plays it
    @Test
    fun slomoTabListsItsMusicAndPlaysATappedItem() {
        val (screens, page) = openTag()
        val list = (page.getBinding() as RefreshListBinding).recyclerView
        assertEquals(listOf("vcus_music_1", "vcus_music_2"), page.adapter.items.map { (it.entity as SlomoItemUiState).data.mId })
        screens.tapItem(list, 0)
        screens.idle { XMusicPlayer.slomoItemUiState != null }
        val item = page.adapter.items[0].entity as SlomoItemUiState
        assertTrue(XMusicPlayer.isAttach(item))
        assertTrue(File(PathUtils.getSlomoMusicPath(item.data)).exists())
    }

    // The item's use button starts a slomo project of the track's segments and opens the album; one clip picked there
    // goes on to the studio with the curves of the track's effect package
    @Test
    fun useButtonStartsAProjectOfTheTracksSegmentsThatReachesTheStudioWithItsCurves() {
        val (screens, page) = openTag()
        // The device's one video, 2 s long
        StudioVideos.put(screens.app, listOf(2000L))
        val list = (page.getBinding() as RefreshListBinding).recyclerView
        screens.tapItem(list, 0)
        screens.idle { XMusicPlayer.slomoItemUiState != null }
        screens.tapItem(list, 0, R.id.apply)
        screens.idle { screens.nav.currentDestination?.id == R.id.album_screen }
        assertEquals(R.id.album_screen, screens.nav.currentDestination!!.id)
        val timeline = screens.await { screens.koin.get<WorkRepository>().timelineInfoEvent.first() }
        // vcus_music_1 lasts 3 s with a cut at frame 24: two clip slots
        assertEquals(listOf(0L to 1000L, 1000L to 3000L), timeline.videoClips.map { it.startTime to it.endTime })
        assertEquals(StudioEditType.SLOMO, timeline.editType)
        // One curve a slot, from the track's effect package (vcus_music_1_effect.zip: "flash_in,montage")
        assertEquals(listOf(CurveEntity.FlashIn, CurveEntity.Montage), timeline.videoClips.map { it.curve })
        val album = screens.find<AlbumScreen>()
        screens.idle { screens.all(album).any { it is VideoPage && it.adapter.itemCount == 1 } }
        screens.tapItem((screens.find<VideoPage>().binding as DataMaskRecyclerBaseBinding).innerList, 0)
        val slots = screens.all(album).filterIsInstance<EditMediaSelectPage>().single()
        screens.idle { slots.hasSelectableMedia }
        screens.tap((slots.binding as ClipListLayoutBinding).container) { screens.nav.currentDestination?.id == R.id.video_studio_screen }
        val studio = screens.find<VideoStudioScreen>().getViewModel<VideoStudioViewModel>()
        screens.idle { studio.isTimelineReady }
        // The picked clip keeps its slot's curve in the studio (an empty slot's is let go there)
        assertEquals(CurveEntity.FlashIn, studio.editState.videoClips[0].curve)
    }

    // The recommend page's swipe-up guide shows on its first showing and hides by itself; the next start shows it no more
    @Test
    fun recommendGuideShowsOnTheFirstStartOnly() {
        fun guide(screens: ScreenHost) = (screens.find<SlomoPage>().getBinding() as LineSelectBaseBinding).recommendGuide
        val first = ScreenHost(R.id.home_screen)
        first.idle { guide(first).root?.visibility == View.GONE }
        assertTrue(guide(first).isInflated)
        first.idle()
        val next = ScreenHost(R.id.home_screen)
        next.idle()
        assertFalse(guide(next).isInflated)
    }
}

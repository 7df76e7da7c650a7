/*
 * Checks undo through the real screen. The studio is opened by navigation in a ScreenHost on two
 * picked clips, and edit mode is entered from the title bar's frame. Then a tab is opened, an edit
 * is made by touch, and back is pressed, after which the clips and the engine must be as they were
 * when the tab opened. openTab sets screens and studio, which back(), waitFor and the tests use
 * afterward, so it must run first. ScreenHost.close() ends each test.
 */
package com.nordadex.vcus.screen.video.edit.tab

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.databinding.BaseSeekBarBinding
import app.editor.EditorManager
import ar.beldarex.ArManager
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.ToVideoStudioScreen
import com.nordadex.vcus.model.datasource.database.entity.FilterEntity
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.screen.ScreenHost
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.edit.VideoEditTabType
import com.nordadex.vcus.screen.video.edit.VideoStudioScreen
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModelTest.Companion.fillTwoClips
import com.nordadex.vcus.screen.video.edit.cover.CoverHostLayout
import com.nordadex.vcus.screen.video.edit.cover.VideoStudioTitleBarCover
import com.nordadex.vcus.screen.video.edit.cover.VideoTabsCover
import com.nordadex.vcus.screen.video.edit.tab.filter.FilterTabPage
import com.nordadex.vcus.screen.video.edit.tab.speed.SpeedTabPage
import com.nordadex.vcus.screen.video.edit.tab.speed.UniformSpeedFragment
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The studio's undo: an edit tab's cancel (back) puts back what the clips had when the tab opened. */
@RunWith(RobolectricTestRunner::class)
class StudioUndoTest {

    private lateinit var screens: ScreenHost
    private lateinit var studio: VideoStudioViewModel

    @After
    fun stop() = ScreenHost.close()

    /** The studio on two picked clips, its edit mode opened from the title bar's frame, then the tab named [tab] tapped. */
    private fun openTab(tab: String) {
        screens = ScreenHost(R.id.about_screen) {
            // The AR manager is taken off the editor callbacks before the host builds the studio,
            // as open() does, so that the studio's AR editors get the player and timeline.
            EditorManager.getInstance().callbacks.remove(ArManager.getInstance())
            fillTwoClips(koin.get<WorkRepository>())
        }
        screens.nav.navigate(ToVideoStudioScreen(StudioEditType.TEMPLATE))
        // find throws until navigation has placed the screen, so polling goes through runCatching.
        waitFor { runCatching { screens.find<VideoStudioScreen>() }.isSuccess }
        // The view model is scoped to the screen, which is the same instance the screen uses.
        studio = ViewModelProvider(screens.find<VideoStudioScreen>())[VideoStudioViewModel::class.java]
        waitFor { studio.isTimelineReady }
        // The covers of the first CoverHostLayout in the studio's cover container.
        val covers = (studio.coverContainer!!.getChildAt(0) as CoverHostLayout).covers
        covers.filterIsInstance<VideoStudioTitleBarCover>().single().binding.frameContainer.performClick()
        val tabs = covers.filterIsInstance<VideoTabsCover>().single()
        waitFor { tabs.binding.rvTabs.visibility == View.VISIBLE }
        // The tab is matched by its enum name, so tab must equal a VideoEditTabType name exactly;
        // with no match the index is -1.
        val index = tabs.tabAdapter.items.indexOfFirst { (it.entity as? VideoEditTabType)?.name == tab }
        // The item is scrolled into view first, so tapItem finds a laid-out view at that position.
        tabs.binding.rvTabs.scrollToPosition(index)
        screens.idle()
        screens.tapItem(tabs.binding.rvTabs, index)
    }

    private fun back() = screens.activity.onBackPressedDispatcher.onBackPressed()

    // The player's, the engine's and the server's threads run in real time: a few of the host's turns
    private fun waitFor(done: () -> Boolean) = repeat(6) { if (!done()) screens.idle(done) }

    @Test
    fun backOnTheSpeedTabUndoesTheSpeedChange() {
        openTab("Speed")
        waitFor { runCatching { screens.find<UniformSpeedFragment>() }.isSuccess }
        // the uniform speed page from its segment, its bar dragged to its end where the screen shows it:
        // the first clip (2000 ms of 6000) at 3x
        screens.tap(screens.find<SpeedTabPage>().binding.tabGroup.getChildAt(1))
        val bar = (screens.find<UniformSpeedFragment>().binding as BaseSeekBarBinding).seekBar
        // The bar's position on screen, so the touch lands where the bar is drawn.
        val at = IntArray(2).also { bar.getLocationOnScreen(it) }
        val now = SystemClock.uptimeMillis()
        // A down and an up one pixel inside the bar's right end, at its vertical middle, set the
        // bar to its maximum, which reads as 3x below.
        bar.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + bar.width - 1f, at[1] + bar.height / 2f, 0))
        bar.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + bar.width - 1f, at[1] + bar.height / 2f, 0))
        // The engine clip is looked up anew on each call, by the first clip's id.
        val engineClip = { studio.mediaEditor.getSingleClipById(studio.editState.videoClips[0].clip!!.clipId) as MTSpeedMediaClip }
        // At 3x the first segment of 2000 ms covers 6000 ms of media.
        waitFor { engineClip().endTime - engineClip().startTime == 6000L }
        assertEquals(3f, studio.editState.videoClips[0].speed)
        assertEquals(6000L, engineClip().endTime - engineClip().startTime)

        back()
        // Back closes the speed tab, and the wait lasts until its page can no longer be found.
        waitFor { runCatching { screens.find<SpeedTabPage>() }.isFailure }
        assertEquals(listOf(1f, 1f), studio.editState.videoClips.map { it.speed })
        // Back at 1x, the span returns to the segment's 2000 ms, and the total to 5000.
        assertEquals(2000L, engineClip().endTime - engineClip().startTime)
        assertEquals(5000L, studio.getDuration())
    }

    @Test
    fun backOnTheFilterTabTakesTheAddedFilterOffTheClip() {
        openTab("Filter")
        waitFor { runCatching { screens.find<FilterTabPage>() }.isSuccess }
        val list = screens.find<FilterTabPage>().binding.filtersRecyclerView
        // The adapter loads asynchronously, so the wait is for more than one item, which makes
        // position 1 available.
        waitFor { (list.adapter?.itemCount ?: 0) > 1 }
        // the server's filter, its archive fetched on the tap, then applied from the configuration it holds
        val filter = (list.adapter as BaseRecyclerViewAdapter).items[1].entity as FilterEntity
        list.scrollToPosition(1)
        screens.idle()
        screens.tapItem(list, 1)
        val first = studio.editState.videoClips[0].filterInfo
        // The effect id appears only once the filter has been fetched and added to the engine, so
        // it is polled.
        waitFor { first.effectId != null }
        assertEquals(filter.mId, first.filter?.mId)
        val effectId = first.effectId!!
        assertNotNull(studio.mediaEditor.findEffectById(effectId))

        back()
        waitFor { runCatching { screens.find<FilterTabPage>() }.isFailure }
        // After back, the clip's filter is a none filter, its effect id is cleared, and the engine
        // has no effect under the old id.
        assertTrue(first.filter!!.isNone())
        assertNull(first.effectId)
        assertNull(studio.mediaEditor.findEffectById(effectId))
    }
}

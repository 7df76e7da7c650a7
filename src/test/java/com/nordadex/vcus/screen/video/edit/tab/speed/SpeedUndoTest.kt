package com.nordadex.vcus.screen.video.edit.tab.speed

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.databinding.BaseSeekBarBinding
import app.editor.EditorManager
import ar.beldarex.ArManager
import com.miraclevision.vcus.R
import com.nordadex.vcus.ToVideoStudioScreen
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
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpeedUndoTest {

    @After
    fun stop() = ScreenHost.close()

    /** In the studio's edit mode the speed tab speeds up the selected clip; back cancels the tab and undoes it. */
    @Test
    fun backOnTheSpeedTabUndoesTheSpeedChange() {
        val screens = ScreenHost(R.id.about_screen) {
            EditorManager.getInstance().callbacks.remove(ArManager.getInstance())
            fillTwoClips(koin.get<WorkRepository>())
        }
        screens.nav.navigate(ToVideoStudioScreen(StudioEditType.TEMPLATE))
        screens.idle { runCatching { screens.find<VideoStudioScreen>() }.isSuccess }
        val screen = screens.find<VideoStudioScreen>()
        val studio = ViewModelProvider(screen)[VideoStudioViewModel::class.java]
        screens.idle { studio.isTimelineReady }
        val covers = (studio.coverContainer!!.getChildAt(0) as CoverHostLayout).covers
        // the title bar's frame opens the edit mode and its tabs
        covers.filterIsInstance<VideoStudioTitleBarCover>().single().binding.frameContainer.performClick()
        val tabs = covers.filterIsInstance<VideoTabsCover>().single()
        screens.idle { tabs.binding.rvTabs.visibility == View.VISIBLE }
        val speedTab = tabs.tabAdapter.items.indexOfFirst { it.entity == VideoEditTabType.Speed }
        tabs.binding.rvTabs.scrollToPosition(speedTab)
        screens.tapItem(tabs.binding.rvTabs, speedTab)
        screens.idle { runCatching { screens.find<UniformSpeedFragment>() }.isSuccess }
        // the uniform speed bar dragged to its end: the first clip (2000 ms of 6000) at 3x
        val bar = (screens.find<UniformSpeedFragment>().binding as BaseSeekBarBinding).seekBar
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        bar.layout(0, 0, 1000, 100)
        val now = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1000f, 50f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1000f, 50f, 0))
        val first = studio.editState.videoClips[0]
        val engineClip = { studio.mediaEditor.clips[0].defClip as MTSpeedMediaClip }
        screens.idle { first.speed == 3f }
        assertEquals(6000L, engineClip().endTime - engineClip().startTime)

        screens.activity.onBackPressedDispatcher.onBackPressed()
        screens.idle { runCatching { screens.find<SpeedTabPage>() }.isFailure }
        assertEquals(null, screen.pageViewModel.editTabType.value)
        assertEquals(listOf(1f, 1f), studio.editState.videoClips.map { it.speed })
        assertEquals(2000L, engineClip().endTime - engineClip().startTime)
        assertEquals(5000L, studio.getDuration())
    }
}

/*
 * Saves two works while the host starts, opens My Space, and checks the listing order and card
 * text. It then opens a work in the studio's preview mode and checks that deleting it there
 * removes it from the list on return.
 */
package com.nordadex.vcus.screen.home

import android.widget.TextView
import app.databinding.ViewPagerBaseBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.model.datasource.database.entity.WorkEntity
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.screen.ScreenHost
import com.nordadex.vcus.screen.home.myspace.MySpacePage
import com.nordadex.vcus.screen.video.edit.VideoStudioDisplayMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MySpaceTest {

    @After
    fun stop() = ScreenHost.close()

    // My Space lists the saved works, newest first, each card with its seconds and clips; a tapped
    // work opens in the studio's work preview (the studio itself stands empty here: WorkPreviewTest
    // opens it), and once deleted there it is gone from the list
    @Test
    fun mySpaceListsSavedWorksOpensOneAndDropsADeletedOne() {
        lateinit var works: List<String>
        // The setup block runs on the host while it starts, so works is lateinit and filled inside
        // it; clearing the edit work leaves only the saved works.
        val screens = ScreenHost(R.id.home_screen, empty = R.id.video_studio_screen) {
            works = listOf(saveWork(), saveWork())
            await { koin.get<WorkRepository>().clearEditWork() }
        }
        screens.tap((screens.find<HomeScreen>().getBinding() as ViewPagerBaseBinding).firstTabLayout)
        // Rereads the adapter on each call; it can throw before the page exists, which is why the
        // waits wrap it in runCatching.
        val listed = { (screens.find<MySpacePage>().getBinding().recyclerView.adapter as BaseRecyclerViewAdapter).items.map { (it.entity as WorkEntity).workId } }
        screens.idle { runCatching { listed().size == 2 }.getOrDefault(false) }
        // Newest first, so the list is the saved order reversed.
        assertEquals(works.reversed(), listed())
        val card = screens.find<MySpacePage>().getBinding().recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        // Card text format: seconds, then the clip count.
        assertEquals("2s | 1 clips", card.findViewById<TextView>(R.id.tvInfo)!!.text.toString())

        screens.tapItem(screens.find<MySpacePage>().getBinding().recyclerView, 0)
        screens.idle { screens.nav.currentDestination?.id == R.id.video_studio_screen }
        assertEquals(R.id.video_studio_screen, screens.nav.currentDestination!!.id)
        val repository = screens.koin.get<WorkRepository>()
        assertEquals(VideoStudioDisplayMode.WorkPreview, repository.displayMode)

        // Deletes the newer work while the preview is open; popping back, the list must shrink to
        // one and keep works[0].
        screens.await { repository.deleteWork(works[1]) }
        screens.nav.popBackStack()
        screens.idle { runCatching { listed().size == 1 }.getOrDefault(false) }
        assertEquals(listOf(works[0]), listed())
    }
}

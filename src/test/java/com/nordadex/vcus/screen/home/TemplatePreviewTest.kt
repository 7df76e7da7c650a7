/*
 * Opens the template tab, taps the first template of the first tag page that is resumed and has
 * items, and follows its preview's select button to the album. It then reads the project that was
 * started from the repository's timeline event.
 */
package com.nordadex.vcus.screen.home

import app.databinding.BaseDataMaskListBinding
import app.databinding.VideoPreviewBaseBinding
import app.databinding.ViewPagerBaseBinding
import com.miraclevision.vcus.R
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.screen.ScreenHost
import com.nordadex.vcus.screen.home.template.TemplateTagPage
import com.nordadex.vcus.screen.home.template.preview.TemplatePreviewScreen
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TemplatePreviewTest {

    @After
    fun stop() = ScreenHost.close()

    // The template tab's first tag lists its template; tapping it opens the preview, whose select
    // button starts the template's project and opens the album
    @Test
    fun aTappedTemplateOpensItsPreviewAndGoesOnToTheAlbum() {
        val screens = ScreenHost(R.id.home_screen)
        screens.tap((screens.find<HomeScreen>().getBinding() as ViewPagerBaseBinding).thirdTabLayout)
        lateinit var page: TemplateTagPage
        // Assigns page inside the search, so the wait ends holding the first resumed page that
        // lists at least one template.
        screens.idle { screens.all(screens.host).filterIsInstance<TemplateTagPage>().any { page = it; it.isResumed && it.adapter.itemCount > 0 } }
        screens.tapItem((page.getBinding() as BaseDataMaskListBinding).recyclerView, 0)
        screens.idle { screens.nav.currentDestination?.id == R.id.template_preview_screen }
        assertEquals(R.id.template_preview_screen, screens.nav.currentDestination!!.id)

        // The select button starts the template's project, then navigates to the album.
        screens.tap((screens.find<TemplatePreviewScreen>().getBinding() as VideoPreviewBaseBinding).selectText)
        screens.idle { screens.nav.currentDestination?.id == R.id.album_screen }
        assertEquals(R.id.album_screen, screens.nav.currentDestination!!.id)
        // Waits for the repository's first timeline event, which holds the new project.
        val timeline = screens.await { screens.koin.get<WorkRepository>().timelineInfoEvent.first() }
        // The template's two clip slots, empty until the album fills them
        assertEquals(listOf(null, null), timeline.videoClips.map { it.mediaInfo })
        // The project's subtitle is the template's id.
        assertEquals("vcus_formula_1", timeline.subtitle)
    }
}

package com.nordadex.vcus.screen.home

import android.content.Intent
import android.os.Looper
import app.databinding.TemplateBase
import app.databinding.VideoPreviewBaseBinding
import app.databinding.ViewPagerBaseBinding
import androidx.lifecycle.viewModelScope
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.startManifestProviders
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences.Companion.KEY_RECOMMEND_TEMPLATE_UPDATE
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences.Companion.KEY_TEMPLATE_TAG_UPDATE
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences.Companion.KEY_TEMPLATE_UPDATE
import com.nordadex.vcus.model.repository.template.TemplateRepository
import com.nordadex.vcus.screen.ScreenHost
import com.nordadex.vcus.screen.home.template.TemplatePage
import com.nordadex.vcus.screen.home.template.TemplateTagPage
import com.nordadex.vcus.screen.home.template.preview.TemplatePreviewScreen
import com.nordadex.vcus.screen.home.template.TemplateUiState
import com.nordadex.vcus.screen.home.template.TemplateViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TemplateTabTest {

    @After
    fun stopKoinModules() {
        // The versions live in a process-wide DataStore: forget them so that later loads fetch again
        val preferences = MaterialPreferences(RuntimeEnvironment.getApplication())
        runBlocking {
            listOf(KEY_TEMPLATE_UPDATE, KEY_TEMPLATE_TAG_UPDATE, KEY_RECOMMEND_TEMPLATE_UPDATE).forEach { preferences.setValue(it, "") }
        }
        stopKoin()
    }

    // The template tab's view model lists the material server's tags, the recommended tag first
    // with the templates it names
    @Test
    fun templateTabListsTheRecommendedTagFirstThenTheServersTags() {
        val koin = startManifestProviders()
        runBlocking { koin.get<TemplateRepository>().onLoadInitialData() }

        val viewModel = koin.get<TemplateViewModel>()
        var ui: TemplateUiState? = null
        viewModel.viewModelScope.launch { ui = viewModel.templateUiState.first { it.tags.size == 3 } }
        repeat(200) {
            if (ui == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        assertEquals(listOf("For you", "name 1", "name 2"), ui!!.tags.map { it.name })
        assertEquals(listOf("vcus_formula_1"), ui!!.tags[0].templates.map { it.data.mId })
    }

    // The tag page that the templates tab shows: its tag and the templates it lists
    private fun ScreenHost.shownTag() = all(host).filterIsInstance<TemplateTagPage>().singleOrNull { it.isResumed }
        ?.let { page -> page.templateTag to page.adapter.items.map { (it.entity as TemplateUiState.TemplateItemUiState).data.mId } }

    // Each tag of the templates tab, tapped as a user taps it, shows the templates that the server lists for it
    @Test
    fun eachTappedTagShowsItsTemplates() {
        val screens = ScreenHost(R.id.home_screen)
        screens.tap((screens.find<HomeScreen>().getBinding() as ViewPagerBaseBinding).thirdTabLayout)
        val tags = (screens.find<TemplatePage>().getBinding() as TemplateBase).tagList
        listOf("推荐" to listOf("vcus_formula_1"), "vcus_formula_tag_1" to listOf("vcus_formula_1"),
            "vcus_formula_tag_2" to listOf("vcus_formula_1", "vcus_formula_2")).forEachIndexed { position, tag ->
            screens.tapItem(tags, position) { screens.shownTag() == tag }
            assertEquals(tag, screens.shownTag())
        }
    }

    // A template link that starts the program (a later start: the lists are in the database) opens
    // its template's preview; back on home, the templates tab shows the first tag that lists the
    // template, its page at that template
    @Test
    fun templateLinkOfTheStartOpensItsTemplateAndBackShowsItsTag() {
        val link = Intent().putExtra("deeplink", "vcus://template?theme=vcus_formula_tag_2&item=vcus_formula_2")
        // No popup is offered with a link, and home may hand over to the preview while it starts
        val screens = ScreenHost(R.id.home_screen, keepPopups = true, intent = link) {
            await { koin.get<TemplateRepository>().onLoadInitialData() }
        }
        screens.idle { screens.nav.currentDestination?.id == R.id.template_preview_screen }
        val preview = screens.find<TemplatePreviewScreen>()
        assertEquals(listOf("vcus_formula_2"), preview.args.previewTemplateIds.ids)

        screens.tap((preview.getBinding() as VideoPreviewBaseBinding).iconView) { screens.shownTag() != null }
        assertEquals("vcus_formula_tag_2" to listOf("vcus_formula_1", "vcus_formula_2"), screens.shownTag())
        val page = screens.find<TemplatePage>()
        assertEquals(2, ((page.getBinding() as TemplateBase).tagList.adapter as BaseRecyclerViewAdapter).currentPosition)
        // The tag's page took the template's place (index 1) and scrolled to it
        assertNull(TemplatePage.templateViewModelOf(page).lastSelection)
    }
}

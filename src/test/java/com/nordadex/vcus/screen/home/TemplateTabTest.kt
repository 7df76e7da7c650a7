package com.nordadex.vcus.screen.home

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.nordadex.vcus.startManifestProviders
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences.Companion.KEY_RECOMMEND_TEMPLATE_UPDATE
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences.Companion.KEY_TEMPLATE_TAG_UPDATE
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences.Companion.KEY_TEMPLATE_UPDATE
import com.nordadex.vcus.model.repository.template.TemplateRepository
import com.nordadex.vcus.screen.home.template.TemplateUiState
import com.nordadex.vcus.screen.home.template.TemplateViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
}

package com.nordadex.vcus

import com.nordadex.vcus.model.datasource.database.entity.TemplateEntity
import com.nordadex.vcus.model.repository.template.TemplateRepository
import com.nordadex.vcus.screen.home.HomePage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeeplinkViewModelTest {

    /**
     * Returned by startManifestProviders; a test also uses it to reach the template repository.
     */
    private lateinit var koin: Koin
    private lateinit var viewModel: DeeplinkViewModel

    @Before
    fun startKoinModules() {
        koin = startManifestProviders()
        // Built as the view model module builds it (viewModelOf(::DeeplinkViewModel))
        viewModel = DeeplinkViewModel(koin.get(), koin.get())
    }

    @After
    fun stopKoinModules() = stopKoin()

    // Subscribes before the link is parsed: the events are not replayed
    private fun <T> CoroutineScope.next(flow: SharedFlow<T>) = async(start = CoroutineStart.UNDISPATCHED) { flow.first() }

    @Test
    fun webAndHomeTabLinksGoWhereTheHomeScreenSendsThem() = runBlocking {
        val url = next(viewModel.webUrlEvents)
        // The url parameter arrives percent-encoded, and the event carries it decoded.
        assertTrue(viewModel.parseDeeplink("vcus://web?url=https%3A%2F%2Fexample.org%2Fa"))
        assertEquals("https://example.org/a", url.await())
        // Each tab name maps to a page: music to SLOMO, template to TEMPLATE. Every round
        // subscribes again, because first() stops collecting after one event.
        for ((tab, page) in listOf("music" to HomePage.SLOMO, "template" to HomePage.TEMPLATE)) {
            val selected = next(viewModel.pageEvents)
            assertTrue(viewModel.parseDeeplink("vcus://home?tab=$tab"))
            assertEquals(page, selected.await())
        }
        // A host the view model does not know makes parseDeeplink return false, even with a valid
        // tab.
        assertFalse(viewModel.parseDeeplink("vcus://unknown?tab=music"))
    }

    @Test
    fun musicAndTemplateLinksOpenTheirTabWithTheItem() = runBlocking {
        // Declared var because the second link needs a fresh subscription to pageEvents.
        var page = next(viewModel.pageEvents)
        val music = next(viewModel.musicParamEvents)
        assertTrue(viewModel.parseDeeplink("vcus://music?item=m7&theme=t3&is_open=0"))
        assertEquals(HomePage.SLOMO, page.await())
        // The pair puts the theme first and the item second: item=m7&theme=t3 gives ("t3", "m7").
        assertEquals("t3" to "m7", music.await())
        page = next(viewModel.pageEvents)
        val template = next(viewModel.templateParamEvents)
        // The parameter order in the link does not matter: theme=t5&item=x9 still yields ("t5",
        // "x9").
        assertTrue(viewModel.parseDeeplink("vcus://template?theme=t5&item=x9"))
        assertEquals(HomePage.TEMPLATE, page.await())
        assertEquals("t5" to "x9", template.await())
    }

    // An opened music link without its item has switched the tab already: it counts as handled
    @Test
    fun openedMusicLinkWithoutItsItemIsHandled() = runBlocking {
        assertTrue(viewModel.parseDeeplink("vcus://music?theme=t3&is_open=1"))
    }

    @Test
    fun previewLinkOpensThePreviewOnlyWhenOneTemplateIsKnown() = runBlocking {
        // Stores a single template with id "known", so only one of the two ids in the link below
        // exists in the database.
        withContext(Dispatchers.IO) {
            koin.get<TemplateRepository>().templateDao.insert(listOf(TemplateEntity(0, "known", "Known", emptyList(),
                null, null, null, null, null, 0, 0, 0, 0, "", 1, 1000)))
        }
        val preview = next(viewModel.previewItemEvents)
        // The item value "gone-known" is split at the dash into two ids. The event carries both
        // ids in link order, although only "known" is stored.
        assertTrue(viewModel.parseDeeplink("vcus://preview_music_template?item=gone-known"))
        assertEquals(listOf("gone", "known"), preview.await())
    }
}

/*
 * Follows a font pick in the text tab from request to applied font, with Koin's modules, XHttp and
 * TextRepository wired up. The repository's initial load fills the font table. The view model is
 * then told which font is selected, and the download is requested. The test turns the main looper
 * until the view model reports an applied font. It then checks three things: the same font is
 * applied, its file exists at the path PathUtils gives, and downloadState 1 is stored for it.
 */
package com.nordadex.vcus.model

import android.os.Looper
import com.nordadex.http.XHttp
import com.nordadex.uikit.UIKitContext
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.koin.basicModule
import com.nordadex.vcus.koin.datasourceModule
import com.nordadex.vcus.koin.repositoryModule
import com.nordadex.vcus.koin.viewModelModule
import com.nordadex.vcus.model.datasource.api.MarvelHost
import com.nordadex.vcus.model.repository.video.text.TextRepository
import com.nordadex.vcus.screen.video.edit.tab.text.TextPageViewModel
import com.nordadex.vcus.util.PathUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import navigation.GsonJsonConvert
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FontDownloadTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun aFontPickedInTheFontTabLandsOnDiskIsStoredAsDownloadedAndApplied() {
        val app = RuntimeEnvironment.getApplication() as VcusApp
        UIKitContext.init(app)
        // Stops any Koin still running from an earlier test, since startKoin fails while one is
        // running.
        stopKoin()
        val koin = startKoin { androidContext(app); modules(basicModule, datasourceModule, repositoryModule, viewModelModule) }.koin
        XHttp.init(XHttp.InitConfig(app.appScope, GsonJsonConvert(), koin.get<MarvelHost>()))
        val repository = koin.get<TextRepository>()
        // Fills the font table, so that loadByMId below finds material_font_1.
        runBlocking(Dispatchers.IO) { repository.onLoadInitialData() }
        val font = runBlocking(Dispatchers.IO) { repository.textFontDao.loadByMId("material_font_1")!! }
        val viewModel = koin.get<TextPageViewModel>()

        // What the font tab does on a click on a font not yet downloaded
        viewModel.selectedFontId = font.mId
        repository.requestDownloadFont(font, null)
        // Up to 200 rounds of about 50 ms, roughly 10 s; the main looper must turn for main-thread
        // posts to reach appliedFont, and later rounds do nothing once a font is applied.
        repeat(200) {
            if (viewModel.appliedFont.value == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
        assertEquals(font.mId, viewModel.appliedFont.value?.mId)
        assertTrue(File(PathUtils.getTextFontPath(font)).isFile)
        // The row is read from the database again rather than taken from the font object above, so
        // the state must have been written.
        assertEquals(1, runBlocking(Dispatchers.IO) { repository.textFontDao.loadByMId(font.mId)!! }.downloadState)
    }
}

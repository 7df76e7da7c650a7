/*
 * Feeds VideoStudioViewModel.parseFilterConfig two filters laid out on disk and records, in order,
 * every callback it fires. This pins which config files the plist rule picks and how AR and Filter
 * entries combine. The filter helper writes a configuration.plist holding one dict with the given
 * rule, plus empty plists for the named files. The studio comes from a fresh Koin graph with a
 * committed Host fragment as both of its parameters. The parsing coroutine is driven by idling the
 * main looper until it completes.
 */
package com.nordadex.vcus.screen.video.edit

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.nordadex.uikit.UIKitContext
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.koin.basicModule
import com.nordadex.vcus.koin.datasourceModule
import com.nordadex.vcus.koin.repositoryModule
import com.nordadex.vcus.koin.viewModelModule
import com.nordadex.vcus.model.datasource.database.entity.FilterEntity
import com.nordadex.vcus.util.PathUtils
import java.io.File
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FilterConfigParserTest {

    @After
    fun stop() = stopKoin()

    /**
     * Builds an entity that differs only by id and writes its files where PathUtils.getFilterPath
     * puts that entity, creating parent folders for nested names such as gl/soft.plist.
     */
    private fun filter(id: String, rule: String, vararg files: String): FilterEntity {
        val entity = FilterEntity(0, id, id, null, 1, null, 1, 0, 1, 1, "", 2)
        val dir = File(PathUtils.getFilterPath(entity))
        File(dir, "configuration.plist").apply { parentFile!!.mkdirs() }.writeText(
            "<plist><array><dict>$rule</dict></array></plist>"
        )
        files.forEach { File(dir, it).apply { parentFile!!.mkdirs() }.writeText("<plist><dict/></plist>") }
        return entity
    }

    @Test
    fun theFilterRuleNamesWhichConfigsApply() {
        val app = RuntimeEnvironment.getApplication() as VcusApp
        UIKitContext.init(app)
        // Stopped first, so that startKoin does not meet a context already running, then started
        // with just these four modules.
        stopKoin()
        val koin = startKoin { androidContext(app); modules(basicModule, datasourceModule, repositoryModule, viewModelModule) }.koin
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = VideoStudioViewModelTest.Host()
        // Host is added to a set-up activity with commitNow, so it is already attached when the
        // studio view model receives it as both parameters.
        activity.supportFragmentManager.beginTransaction().add(host, null).commitNow()
        val studio = koin.get<VideoStudioViewModel> { parametersOf(host, host) }

        val calls = ArrayList<String>()
        val mixed = filter("f1", "<key>AR</key><string>ar</string><key>Filter</key><string>gl</string>", "gl/filterConfig.plist")
        val glOnly = filter("f2", "<key>Filter</key><string>gl</string>", "gl/soft.plist")
        val applied = studio.viewModelScope.launch {
            for (entity in listOf(mixed, glOnly)) {
                // Each callback strips the path up to the entity id, so the record shows only
                // paths inside the filter folder. With both keys, the single mix callback carries
                // the ar and gl paths; with only a Filter key, the gl callback fires alone. Both
                // runs end with done false.
                studio.parseFilterConfig(
                    entity,
                    { calls += "start" },
                    { calls += "ar ${it.substringAfter(entity.mId + "/")}" },
                    { calls += "gl ${it.substringAfter(entity.mId + "/")}" },
                    { z, ar, gl -> calls += "mix $z ${ar.substringAfter(entity.mId + "/")} ${gl.substringAfter(entity.mId + "/")}" },
                    { calls += "done $it" },
                )
            }
        }
        // Up to 100 rounds of idling with 20 ms sleeps, about 2 seconds, wait for both filters to
        // be parsed; rounds after completion do nothing.
        repeat(100) {
            if (!applied.isCompleted) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        // no zorder key: -1; a Filter folder without filterConfig.plist: its other plist
        assertEquals(
            listOf("start", "mix -1 ar/configuration.plist gl/filterConfig.plist", "done false", "start", "gl gl/soft.plist", "done false"),
            calls
        )
    }
}

package com.nordadex.vcus.screen

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.miraclevision.vcus.R
import com.nordadex.http.XHttp
import com.nordadex.uikit.UIKitContext
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.koin.basicModule
import com.nordadex.vcus.koin.datasourceModule
import com.nordadex.vcus.koin.repositoryModule
import com.nordadex.vcus.koin.viewModelModule
import com.nordadex.vcus.model.datasource.api.MarvelHost
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences
import com.nordadex.vcus.model.repository.devil.DevilRepository
import com.nordadex.vcus.model.repository.setting.SettingRepository
import com.nordadex.vcus.startManifestProviders
import java.time.Duration
import kotlinx.coroutines.runBlocking
import navigation.BackNavigator
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The program's graph hosted as VcusActivity hosts it, opened at one destination, with Koin, the
 * HTTP client and the settings of a user past the bootstrap steps (terms agreed, rationale seen).
 */
class ScreenHost(start: Int, args: Bundle? = null) {
    val app = RuntimeEnvironment.getApplication() as VcusApp
    val koin: Koin
    val activity: FragmentActivity
    val host = NavHostFragment()
    val nav get() = host.navController

    init {
        startManifestProviders()
        UIKitContext.init(app)
        stopKoin()
        koin = startKoin { androidContext(app); modules(basicModule, datasourceModule, repositoryModule, viewModelModule) }.koin
        XHttp.init(XHttp.InitConfig(app.appScope, BackNavigator(), koin.get<MarvelHost>()))
        val settings = koin.get<SettingRepository>()
        runBlocking {
            settings.setShouldShowAgreementDialogOnBootstrap(false)
            settings.setShouldShowPermissionRationalesDialogOnBootstrap(false)
        }
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        nav.setGraph(nav.navInflater.inflate(R.xml.nav_graph).apply { setStartDestination(start) }, args)
        idle()
    }

    /** Turns the main looper (and lets the IO dispatchers run) until [done] or about 6 s. */
    fun idle(done: () -> Boolean = { false }) {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
    }

    inline fun <reified T : Fragment> find(): T = all(host).filterIsInstance<T>().first()

    fun all(f: Fragment): List<Fragment> = f.childFragmentManager.fragments.flatMap { listOf(it) + all(it) }

    companion object {
        /** Puts back what a host changed in the process-wide DataStores, then stops Koin. */
        fun close() {
            GlobalContext.getOrNull()?.let { koin ->
                runBlocking {
                    koin.get<SettingRepository>().setShouldShowAgreementDialogOnBootstrap(true)
                    koin.get<SettingRepository>().setShouldShowPermissionRationalesDialogOnBootstrap(true)
                    // Forgets the material versions (as the devil screen's server switch does), so later loads fetch again
                    koin.get<DevilRepository>().setDuffleDebug(false)
                    koin.get<MaterialPreferences>().setValue(MaterialPreferences.KEY_BORDER_UPDATE, "")
                    koin.get<MaterialPreferences>().setValue(MaterialPreferences.KEY_ONLINE_DIALOG_UPDATE, "")
                }
            }
            stopKoin()
        }
    }
}

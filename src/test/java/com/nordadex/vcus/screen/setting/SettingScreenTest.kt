/*
 * Walks the settings screen through ScreenHost, reaching it from the home screen's first tab and
 * My Space's settings button. It then taps the entries one at a time and checks the destination,
 * the web screen's url argument, or the intent the entry starts. Each destination left is popped
 * and idled before the next tap. A second test hands the web screen's client a store-scheme link
 * while Robolectric is checking activities, so that no app resolves it, and expects the client to
 * consume the request and keep the web screen current.
 */
package com.nordadex.vcus.screen.setting

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.core.os.bundleOf
import app.databinding.SettingScreenBinding
import app.databinding.SettingsScreenBindingBase
import app.databinding.ViewPagerBaseBinding
import com.miraclevision.vcus.R
import com.nordadex.vcus.dialog.RecommendToFriendsDialog
import com.nordadex.vcus.screen.ScreenHost
import com.nordadex.vcus.screen.home.HomeScreen
import com.nordadex.vcus.screen.home.myspace.MySpacePage
import com.nordadex.vcus.screen.web.WebScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingScreenTest {

    @After
    fun stop() = ScreenHost.close()

    // My Space's settings button opens settings; each entry does what its id names (through the
    // dispatcher branch that names it)
    @Test
    fun settingsEntriesOpenWhatTheyName() {
        val screens = ScreenHost(R.id.home_screen)
        // Selecting the first tab brings My Space up; the idle waits until that page is resumed
        // before its settings button is tapped.
        screens.tap((screens.find<HomeScreen>().getBinding() as ViewPagerBaseBinding).firstTabLayout)
        screens.idle { screens.all(screens.host).any { it is MySpacePage && it.isResumed } }
        screens.tap((screens.find<MySpacePage>().getBinding() as SettingsScreenBindingBase).settingsButton)
        screens.idle { screens.nav.currentDestination?.id == R.id.setting_screen }
        assertEquals(R.id.setting_screen, screens.nav.currentDestination!!.id)
        // A lambda rather than a value: each call looks up the SettingScreen again, so every tap
        // uses the binding it holds at that moment, after popped screens have returned to it.
        val binding = { screens.find<SettingScreen>().getBinding() as SettingScreenBinding }

        screens.tap(binding().container)
        screens.idle { screens.nav.currentDestination?.id == R.id.about_screen }
        assertEquals(R.id.about_screen, screens.nav.currentDestination!!.id)
        screens.nav.popBackStack()
        screens.idle()

        screens.tap(binding().item4)
        screens.idle { screens.nav.currentDestination?.id == R.id.recommend_to_friends_dialog }
        val dialog = screens.find<RecommendToFriendsDialog>()
        // The dialog's action button is expected to close it and land back on settings.
        screens.tap(dialog.binding.actionButton)
        screens.idle { screens.nav.currentDestination?.id == R.id.setting_screen }
        assertEquals(R.id.setting_screen, screens.nav.currentDestination!!.id)

        binding().item2.performClick()
        screens.idle { screens.nav.currentDestination?.id == R.id.goldfinger_screen }
        assertEquals(R.id.goldfinger_screen, screens.nav.currentDestination!!.id)
        screens.nav.popBackStack()
        screens.idle()

        screens.tap(binding().item5)
        screens.idle { screens.nav.currentDestination?.id == R.id.web_screen }
        assertEquals("https://www.app.example/blog", screens.find<WebScreen>().arguments!!.getString("url"))
        screens.nav.popBackStack()
        screens.idle()

        // The feedback entry composes the support e-mail (where Google Play is installed)
        shadowOf(screens.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        // With the store package registered, the feedback row starts a send-to intent whose e-mail
        // extra is checked below.
        screens.tap(binding().row)
        screens.idle()
        // nextStartedActivity takes the oldest recorded start, so the feedback intent has to be
        // read before the store entry's tap records another.
        val email = shadowOf(screens.app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals(listOf("support@mail.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // Like us in Play Store opens the store listing
        screens.tap(binding().item3)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.studio", shadowOf(screens.app).nextStartedActivity.dataString)
    }

    // A store link in a web page, tapped where no app takes such links: the page stays up
    @Test
    fun storeLinkWithNoStoreAppKeepsTheWebPage() {
        val screens = ScreenHost(R.id.home_screen)
        screens.nav.navigate(R.id.web_screen, bundleOf("url" to "https://www.app.example/blog"))
        screens.idle { screens.nav.currentDestination?.id == R.id.web_screen }
        // Makes startActivity throw when no activity resolves the intent, as on a device without a
        // store app.
        shadowOf(screens.app).checkActivities(true)
        val webView = screens.find<WebScreen>().binding.webView
        // A hand-built request for the main frame with a user gesture, standing for a link tapped
        // in the page.
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("market://details?id=com.example.studio")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // true means the client handled the load itself rather than letting the WebView follow the
        // link; with the start failing, the destination must still be the web screen.
        assertEquals(true, shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link))
        assertEquals(R.id.web_screen, screens.nav.currentDestination!!.id)
    }
}

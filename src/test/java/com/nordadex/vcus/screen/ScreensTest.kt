package com.nordadex.vcus.screen

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.miraclevision.vcus.R
import com.nordadex.vcus.VcusActivity
import com.nordadex.vcus.model.repository.setting.SettingRepository
import com.nordadex.vcus.screen.home.HomePage
import com.nordadex.vcus.screen.home.slomo.page.RecommendSlomoPage
import com.nordadex.vcus.startManifestProviders
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @After
    fun stop() = stopKoin()

    // The main looper's clock, and real time for the DataStore's and the server's threads
    // ... until done, for up to 20 s of real time (the server's answers under load)
    private fun idle(done: (() -> Boolean)? = null) {
        repeat(6) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); Thread.sleep(50) }
        repeat(200) {
            if (done == null || done()) return
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100)
        }
    }

    private fun FragmentActivity.click(id: Int) = findViewById<View>(id)!!.performClick().also { idle() }

    private lateinit var host: NavHostFragment
    private val NavController.at get() = host.resources.getResourceEntryName(currentDestination!!.id)

    // A button of the dialog on top
    private fun clickInDialog(id: Int) = (host.childFragmentManager.fragments.last() as DialogFragment)
        .requireView().findViewById<View>(id)!!.performClick().also { idle() }

    private fun Fragment.all(): List<Fragment> = childFragmentManager.fragments.flatMap { listOf(it) + it.all() }

    // The first call of a test is a first start, the next one the next start; pastFirstStart: a
    // user who saw onboarding and answered the terms and the permission rationale before
    private fun start(pastFirstStart: Boolean = false, intent: Intent? = null): Pair<FragmentActivity, NavController> {
        val settings = startManifestProviders().get<SettingRepository>()
        if (pastFirstStart) runBlocking {
            settings.setShouldShowOnboarding(false)
            settings.setShouldShowAgreementDialogOnBootstrap(false)
            settings.setShouldShowPermissionRationalesDialogOnBootstrap(false)
        }
        val activity = Robolectric.buildActivity(VcusActivity::class.java, intent).setup().get()
        idle()
        host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        return activity to host.navController
    }

    @Test
    fun firstStartGoesThroughOnboardingPagesAndTheTermsToHomeAndTheNextStartStraightHome() {
        val (activity, nav) = start()
        assertEquals("onboarding_screen", nav.at)
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)!!
        activity.click(R.id.next_button)
        assertEquals(1, pager.currentItem)
        activity.click(R.id.previous_button)
        assertEquals(0, pager.currentItem)
        activity.click(R.id.next_button)
        activity.click(R.id.next_button)
        // No SIM country: the device counts as in the EU, the terms come in their GDPR form
        assertEquals("terms_agreement_gdpr_dialog", nav.at)
        clickInDialog(R.id.living_in_eu)
        clickInDialog(R.id.disagree_button)
        assertEquals("terms_disagreement_gdpr_dialog", nav.at)
        clickInDialog(R.id.agree_button)
        assertEquals("terms_agreement_gdpr_dialog", nav.at)
        clickInDialog(R.id.agree_button)
        assertEquals("permission_rationales_dialog", nav.at)
        clickInDialog(R.id.negative_button)
        assertEquals("home_screen", nav.at)

        val (_, next) = start()
        assertEquals("home_screen", next.at)
    }

    // The next start's home: the slomo tab lists the server's recommended music; the tabs switch the pages
    @Test
    fun nextStartHomeListsTheServersMusicAndItsTabsSwitchPages() {
        val (activity, nav) = start(pastFirstStart = true)
        assertEquals("home_screen", nav.at)
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)!!
        assertEquals(HomePage.SLOMO.position, pager.currentItem)
        val listed = { host.all().filterIsInstance<RecommendSlomoPage>().any { it.adapter.itemCount > 0 } }
        idle(listed)
        assertTrue(listed())
        activity.click(R.id.template_tab)
        assertEquals(HomePage.TEMPLATE.position, pager.currentItem)
        activity.click(R.id.my_space_tab)
        assertEquals(HomePage.MY_SPACE.position, pager.currentItem)
        activity.click(R.id.slomo_tab)
        assertEquals(HomePage.SLOMO.position, pager.currentItem)
    }

    // The intent's deeplink, parsed once home has its data: a web link opens the web screen
    @Test
    fun deeplinkOfTheIntentOpensItsWebScreenAndBackReturnsHome() {
        val link = Intent().putExtra("deeplink", "vcus://web?url=https%3A%2F%2Fexample.org%2F")
        val (activity, nav) = start(pastFirstStart = true, intent = link)
        idle { nav.at == "web_screen" }
        assertEquals("web_screen", nav.at)
        activity.click(R.id.back_button)
        assertEquals("home_screen", nav.at)
    }
}

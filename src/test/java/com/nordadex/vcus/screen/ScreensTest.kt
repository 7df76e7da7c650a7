package com.nordadex.vcus.screen

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.miraclevision.vcus.R
import com.nordadex.vcus.ToWebScreen
import com.nordadex.vcus.VcusActivity
import com.nordadex.vcus.startManifestProviders
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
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
    private fun idle() = repeat(6) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); Thread.sleep(50) }

    private fun FragmentActivity.click(id: Int) = findViewById<View>(id)!!.performClick().also { idle() }

    private lateinit var host: NavHostFragment
    private val NavController.at get() = host.resources.getResourceEntryName(currentDestination!!.id)

    // A button of the dialog on top
    private fun clickInDialog(id: Int) = (host.childFragmentManager.fragments.last() as DialogFragment)
        .requireView().findViewById<View>(id)!!.performClick().also { idle() }

    // The first call of a test is a first start, the next one the next start
    private fun start(intent: Intent? = null): Pair<FragmentActivity, NavController> {
        startManifestProviders()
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

    @Test
    fun webScreenOpensFromItsDirectionsAndBackReturns() {
        val (activity, nav) = start()
        nav.navigate(ToWebScreen("https://example.org/", "Title"))
        idle()
        assertEquals("web_screen", nav.at)
        activity.click(R.id.back_button)
        assertEquals("onboarding_screen", nav.at)
    }
}

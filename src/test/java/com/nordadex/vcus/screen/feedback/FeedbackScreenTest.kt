/*
 * Navigates from settings to the feedback screen and checks the web view's loaded page, the e-mail
 * intent started by its button, and that back returns to settings.
 */
package com.nordadex.vcus.screen.feedback

import android.content.Intent
import android.content.pm.PackageInfo
import app.databinding.WebPageBinding
import com.miraclevision.vcus.R
import com.nordadex.vcus.screen.ScreenHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackScreenTest {

    @After
    fun stop() = ScreenHost.close()

    // The feedback screen shows the help centre, its e-mail button composes the support e-mail
    // (where Google Play is installed) and back leaves it
    @Test
    fun feedbackShowsTheHelpCentreSendsTheEmailAndGoesBack() {
        val screens = ScreenHost(R.id.setting_screen)
        screens.nav.navigate(R.id.feedback_screen)
        screens.idle { screens.nav.currentDestination?.id == R.id.feedback_screen }
        val binding = screens.find<FeedbackScreen>().getBinding() as WebPageBinding
        // The web view's last loaded url is the help-centre page.
        assertEquals("https://help.example/hc/en-us", shadowOf(binding.webView).lastLoadedUrl)

        // Installs the package that the e-mail button's path looks for, before tapping it.
        shadowOf(screens.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        screens.tap(binding.sendEmailButton)
        screens.idle()
        // Takes the intent the tap started; it must be a send-to with the support address as its
        // only recipient.
        val email = shadowOf(screens.app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals(listOf("support@help.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

        // Back must pop to the settings screen the test started from.
        screens.tap(binding.backButton)
        screens.idle { screens.nav.currentDestination?.id == R.id.setting_screen }
        assertEquals(R.id.setting_screen, screens.nav.currentDestination!!.id)
    }
}

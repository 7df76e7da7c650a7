/*
 * Drives two dialogs through ScreenHost, which opens a screen by destination id and provides nav,
 * tap, find and idle. ScreenHost.close runs after each test. Each test opens its dialog, taps its
 * buttons and reads the activity the tap started from the application's shadow. It then waits
 * until navigation is back on the screen where it started.
 */
package com.nordadex.vcus.dialog

import android.content.Intent
import app.databinding.SettingScreenBinding
import com.miraclevision.vcus.R
import com.nordadex.vcus.screen.ScreenHost
import com.nordadex.vcus.screen.setting.SettingScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuideAndRecommendDialogsTest {

    @After
    fun stop() = ScreenHost.close()

    // The guide dialog (opened as the studio's guide tab opens it): its button opens the guide
    // link, its close icon dismisses it
    @Test
    fun guideDialogOpensTheGuideLinkAndCloses() {
        val screens = ScreenHost(R.id.home_screen)
        screens.nav.navigate(R.id.to_vmake_guide_dialog)
        // The predicate names the destination the test waits for: here, the dialog being on top.
        screens.idle { screens.nav.currentDestination?.id == R.id.vmake_guide_dialog }
        val dialog = screens.find<VmakeGuideDialog>()
        screens.tap(dialog.binding.tvGetVmake)
        // The started activity is read from the application's shadow.
        val opened = shadowOf(screens.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://link.vendor.example/guide", opened.dataString)
        screens.tap(dialog.binding.ifvClose)
        // Tapping the close icon alone brings navigation back to the home screen.
        screens.idle { screens.nav.currentDestination?.id == R.id.home_screen }
        assertEquals(R.id.home_screen, screens.nav.currentDestination!!.id)
    }

    // Recommend to friends (from settings): sharing to more apps sends the store link and closes
    @Test
    fun recommendDialogSharesTheStoreLinkToMoreApps() {
        val screens = ScreenHost(R.id.setting_screen)
        // getBinding is cast to SettingScreenBinding to reach item4, the entry that opens the
        // recommend dialog.
        screens.tap((screens.find<SettingScreen>().getBinding() as SettingScreenBinding).item4)
        screens.idle { screens.nav.currentDestination?.id == R.id.recommend_to_friends_dialog }
        // rightIcon is the share-to-more-apps button.
        screens.tap(screens.find<RecommendToFriendsDialog>().binding.rightIcon)
        val shared = shadowOf(screens.app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", shared.getStringExtra(Intent.EXTRA_TEXT))
        // After sharing, navigation goes back to settings without another tap.
        screens.idle { screens.nav.currentDestination?.id == R.id.setting_screen }
        assertEquals(R.id.setting_screen, screens.nav.currentDestination!!.id)
    }
}

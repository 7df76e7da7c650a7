/*
 * Covers the two ways out of PermissionRationalesDialog that grant nothing, for a camera request
 * from the settings screen. Each test launches showPermissionRationalesDialog in the screen's
 * lifecycle scope, keeping its result in a local variable. It then waits for the dialog
 * destination, taps one button and waits until the result arrives. A cancel with requestRationales
 * = true gives a cancelled, ungranted result and returns to settings. The positive button, when
 * the asked permission is prohibited, starts the app details settings intent and reports
 * PROHIBITED.
 */
package com.nordadex.vcus.dialog

import android.Manifest
import android.provider.Settings
import androidx.lifecycle.lifecycleScope
import com.miraclevision.vcus.R
import com.nordadex.vcus.permission.PermissionResult
import com.nordadex.vcus.permission.PermissionState
import com.nordadex.vcus.screen.ScreenHost
import com.nordadex.vcus.screen.setting.SettingScreen
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionRationalesCancelTest {

    @After
    fun stop() = ScreenHost.close()

    // A cancelable rationale (one that asks again) cancelled: the asking screen's saved state gets
    // the permission as it stands and the cancellation, and the screen is on top again
    @Test
    fun cancellingHandsTheCancellationToTheAskingScreen() {
        val screens = ScreenHost(R.id.setting_screen)
        val screen = screens.find<SettingScreen>()
        var result: PermissionResult? = null
        val camera = arrayOf(Manifest.permission.CAMERA)
        // The call suspends until the dialog hands back its result; launching it lets the test
        // drive the dialog in the meantime.
        screen.lifecycleScope.launch { result = screen.showPermissionRationalesDialog(camera, camera, requestRationales = true) }
        screens.idle { screens.nav.currentDestination?.id == R.id.permission_rationales_dialog }
        screens.tap(screens.find<PermissionRationalesDialog>().binding.negativeButton)
        // Waits for the coroutine to resume with the dialog's result rather than for a
        // destination.
        screens.idle { result != null }

        assertTrue(result!!.isCancelled)
        assertFalse(result!!.isGranted)
        // The result lists each asked permission once, with its current state.
        assertEquals(listOf(Manifest.permission.CAMERA), result!!.permissions.map { it.name })
        assertTrue(result!!.permissions.none { it.state == PermissionState.GRANTED })
        assertEquals(R.id.setting_screen, screens.nav.currentDestination!!.id)
    }

    // Every permission asked is prohibited: the button (go to settings) opens the app's settings page
    @Test
    fun goingToSettingsOpensTheAppsSettingsPage() {
        val screens = ScreenHost(R.id.setting_screen)
        val screen = screens.find<SettingScreen>()
        var result: PermissionResult? = null
        val camera = arrayOf(Manifest.permission.CAMERA)
        // requestRationales keeps its default here, unlike the cancel test.
        screen.lifecycleScope.launch { result = screen.showPermissionRationalesDialog(camera, camera) }
        screens.idle { screens.nav.currentDestination?.id == R.id.permission_rationales_dialog }
        screens.tap(screens.find<PermissionRationalesDialog>().binding.positiveButton)
        screens.idle { result != null }

        // This intent is read from the activity's shadow, not from the application's.
        val started = shadowOf(screens.activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        // The data is a package: URI naming this app's package.
        assertEquals("package:${screens.app.packageName}", started.dataString)
        assertEquals(PermissionState.PROHIBITED, result!!.permissions.single().state)
    }
}

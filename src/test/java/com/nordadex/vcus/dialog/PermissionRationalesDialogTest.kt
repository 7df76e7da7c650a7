/*
 * Checks the granting path of PermissionRationalesDialog without ScreenHost. It builds a bare
 * FragmentActivity, adds a NavHostFragment and inflates the app's navigation graph with its start
 * switched to the web screen, so the request comes from a WebScreen. The dialog shows the camera
 * rationale, and its positive button requests every asked permission from the activity. The test
 * answers that request itself by granting the permissions and calling onRequestPermissionsResult.
 * The screen's result must then list every permission as granted, with navigation back on the web
 * screen.
 */
package com.nordadex.vcus.dialog

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.miraclevision.vcus.R
import com.nordadex.vcus.startManifestProviders
import com.nordadex.vcus.permission.PermissionResult
import com.nordadex.vcus.permission.PermissionState
import com.nordadex.vcus.screen.web.WebScreen
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionRationalesDialogTest {

    @After
    fun stopKoinModules() = stopKoin()

    // The home screen's bootstrap request: storage and camera, asked through the rationale dialog
    // (R.id.to_permission_rationales_dialog); the grant reaches the asking screen's saved state
    @Test
    fun grantAsksForStorageAndCameraAndHandsTheResultToTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        startManifestProviders()
        val asked = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // Marks each asked permission as one whose rationale should be shown; the settings-page
        // test, which leaves this unset, gets PROHIBITED.
        asked.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // Only the start destination changes; the web screen gets "about:blank" as its url
        // argument.
        val graph = host.navController.navInflater.inflate(R.xml.nav_graph).apply { startDestination = R.id.web_screen }
        host.navController.setGraph(graph, bundleOf("url" to "about:blank"))
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.childFragmentManager.fragments.filterIsInstance<WebScreen>().single()
        var result: PermissionResult? = null
        // Camera is the permission whose rationale is shown, while all three in asked are
        // requested, as the assertions on the dialog and the request show.
        screen.lifecycleScope.launch { result = screen.showPermissionRationalesDialog(arrayOf(Manifest.permission.CAMERA), asked) }
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = host.childFragmentManager.fragments.filterIsInstance<PermissionRationalesDialog>().single()
        assertTrue(dialog.binding.cameraRationalesGroup.isVisible)
        dialog.binding.positiveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(asked.toList(), request.requestedPermissions.toList())
        // Robolectric records the request but never answers it. The test grants the permissions in
        // the application's shadow, then passes one PERMISSION_GRANTED per permission to the
        // activity.
        shadowOf(app).grantPermissions(*asked)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(asked.size) { PackageManager.PERMISSION_GRANTED })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(asked.toList(), result!!.permissions.map { it.name })
        assertTrue(result!!.permissions.all { it.state == PermissionState.GRANTED } && result!!.isGranted)
        assertFalse(result!!.isCancelled)
        // After the grant, the dialog has left the back stack and the asking screen is current
        // again.
        assertEquals(R.id.web_screen, host.navController.currentDestination!!.id)
    }
}

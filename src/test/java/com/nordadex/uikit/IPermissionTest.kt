/*
 * Robolectric tests of IPermission.request on a FragmentActivity. Each test checks what the
 * callback records, as "permission=isSuccess" entries, in four cases: a denied system request, a
 * permission already granted, a second request made after the first finished, and a second request
 * made while the first is still shown. The shadow's lastRequestedPermission shows what was asked
 * of the system; results are fed back through onRequestPermissionsResult.
 */
package com.nordadex.uikit

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import com.nordadex.uikit.ipermission.IPermission
import com.nordadex.uikit.ipermission.PermissionResult
import com.nordadex.uikit.ipermission.PermissionResultCallBack
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IPermissionTest {

    /**
     * Gathers every callback result in arrival order so each test can compare the whole sequence.
     */
    private val results = ArrayList<String>()
    private val callBack = PermissionResultCallBack { list -> list.forEach { results.add("${it.permission}=${it.isSuccess}") } }

    @Before
    fun setUp() {
        UIKitContext.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun asksThroughTheActivityAndHandsTheResultOn() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        IPermission.request(activity, listOf(Manifest.permission.CAMERA), callBack)
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // The answer is sent back with the request's own code and permissions, marked denied.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(listOf("${Manifest.permission.CAMERA}=false"), results)
    }

    @Test
    fun grantedPermissionIsReportedWithoutAsking() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        IPermission.request(activity, listOf(Manifest.permission.CAMERA), callBack)
        // No system request was made, because the permission was already granted.
        assertEquals(null, shadowOf(activity).lastRequestedPermission)
        assertEquals(listOf("${Manifest.permission.CAMERA}=true"), results)
    }

    @Test
    fun aFinishedRequestIgnoresLaterResults() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        IPermission.request(activity, listOf(Manifest.permission.CAMERA), callBack)
        // The camera request completes at once as granted; the later denial goes only to the audio
        // request, giving the two entries in order.
        IPermission.request(activity, listOf(Manifest.permission.RECORD_AUDIO), callBack)
        val asked = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(listOf("${Manifest.permission.CAMERA}=true", "${Manifest.permission.RECORD_AUDIO}=false"), results)
    }

    @Test
    fun aResultGoesOnlyToTheRequestThatAskedForIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        IPermission.request(activity, listOf(Manifest.permission.CAMERA), callBack)
        val asked = shadowOf(activity).lastRequestedPermission
        // A second request while the first is shown: the system answers it at once with nothing
        IPermission.request(activity, listOf(Manifest.permission.RECORD_AUDIO), callBack)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Only the camera result is recorded; the second request adds no entry to the list.
        assertEquals(listOf("${Manifest.permission.CAMERA}=false"), results)
    }
}

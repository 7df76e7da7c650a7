package com.nordadex.uikit.ipermission

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.nordadex.uikit.UIKitContext

/**
 * Checks permissions, and asks for them through a DelegateFragment added to the activity.
 */
object IPermission {

    private const val TAG = "IPermission.DelegateFragment"

    fun isGanted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(UIKitContext.context, permission) == PackageManager.PERMISSION_GRANTED

    /** Asks for the permissions not yet granted and hands all results to callBack. */
    fun request(activity: FragmentActivity, permissions: List<String>, callBack: PermissionResultCallBack) {
        val manager = activity.supportFragmentManager
        val fragment = manager.findFragmentByTag(TAG) as? DelegateFragment
            ?: DelegateFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
        fragment.execute(object : PermissionProcess(permissions) {
            override fun onPermissionResult(results: List<PermissionResult>, isRequestResult: Boolean) {
                callBack.onPermissionResult(results)
            }
        })
    }
}

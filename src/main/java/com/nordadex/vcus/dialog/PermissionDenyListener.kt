/*
 * Handles the deny button of the permission rationale dialog and writes its outcome to the
 * previous back-stack entry's SavedStateHandle. If some permissions are still only denied, the
 * permission check is run again and the dialog stays open. Otherwise the listener stores
 * "permissions" and "cancellation" (always false), opens the app's system settings page when some
 * permissions are prohibited, and then dismisses the dialog.
 */
package com.nordadex.vcus.dialog

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import com.nordadex.vcus.permission.Permission
import com.nordadex.vcus.permission.PermissionState
import kotlinx.coroutines.launch

class PermissionDenyListener(
    private val deniedPermissions: Array<String>,
    private val dialog: PermissionRationalesDialog,
    private val prohibitedPermissions: Array<String>,
    private val previousSavedStateHandle: SavedStateHandle
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // If is denied, request again
        if (deniedPermissions.isNotEmpty()) {
            // The check is launched in the dialog's own lifecycleScope, so it is cancelled if the
            // dialog is destroyed. This branch writes no result and does not dismiss the dialog.
            dialog.lifecycleScope.launch {
                PermissionRationalesDialog.permissionRationalesCheck(dialog, deniedPermissions, previousSavedStateHandle)
            }

        } else {
            // If system is already prohibited completely, guide to jump to setting
            if (prohibitedPermissions.isNotEmpty()) {
                val list = ArrayList<Permission>()
                for (permission in prohibitedPermissions) {
                    // Each prohibited name is reported with PROHIBITED, regardless of its current
                    // state.
                    list.add(Permission(permission, PermissionState.PROHIBITED))
                }
                // Both results are stored before the settings screen is launched, so the previous
                // entry can read them once this dialog closes.
                previousSavedStateHandle.set("permissions", list)
                previousSavedStateHandle.set("cancellation", false)
                val context = dialog.requireContext()
                val packageName = context.packageName
                val intent = Intent()
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                // A new-task flag is added so the settings activity can be started from the
                // dialog's context. The package URI opens the details page of this app.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = Uri.fromParts("package", packageName, null)
                context.startActivity(intent)
            }
            // handle default
            else {
                previousSavedStateHandle.set("permissions", ArrayList<Permission>())
                previousSavedStateHandle.set("cancellation", false)
            }
            // Dismissal happens in both non-denied branches, after the results have been stored.
            dialog.dismiss()
        }
    }
}

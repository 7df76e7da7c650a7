/*
 * Handles the grant button of the permission rationale dialog. It records each requested
 * permission with its current state in the previous back-stack entry's SavedStateHandle, marks
 * "cancellation" as true and dismisses the dialog.
 */
package com.nordadex.vcus.dialog

import android.view.View
import androidx.lifecycle.SavedStateHandle
import com.nordadex.vcus.permission.Permission
import com.nordadex.vcus.permission.PermissionState

class PermissionGrantListener(
    private val permissions: Array<String>,
    private val previousSavedStateHandle: SavedStateHandle,
    private val dialog: PermissionRationalesDialog,
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val list = ArrayList<Permission>()
        for (permission in permissions) {
            // The state is looked up per permission at click time through PermissionState.state,
            // with the dialog as context.
            list.add(Permission(permission, PermissionState.state(dialog, permission, true)))
        }
        previousSavedStateHandle.set("permissions", list)
        // "cancellation" is true here, while PermissionDenyListener always stores false.
        previousSavedStateHandle.set("cancellation", true)
        dialog.dismiss()
    }
}

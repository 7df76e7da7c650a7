/*
 * Navigation directions to the permission rationales dialog, carrying two string arrays and a
 * cancelable flag in a Bundle keyed by property name for the to_permission_rationales_dialog
 * action.
 */
package com.nordadex.vcus

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miraclevision.vcus.R

data class ToPermissionRationalesDialog(

    val showRationales: Array<String>,
    val requestPermissions: Array<String>,
    val cancelable: Boolean,

    ) : NavDirections {

    override fun getArguments(): Bundle {

            val result = Bundle()
            result.putStringArray("showRationales", this.showRationales)
            result.putStringArray("requestPermissions", this.requestPermissions)
            result.putBoolean("cancelable", this.cancelable)
            return result
        }
    override fun getActionId(): Int = R.id.to_permission_rationales_dialog
}

/*
 * Navigation directions for the alert dialog: the seven constructor values go into a Bundle under
 * fixed keys and are paired with the to_alert_dialog action id. The receiving destination must
 * read the same key names.
 */
package com.nordadex.vcus

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miraclevision.vcus.R
import com.nordadex.vcus.dialog.AlertDialogStyle
import java.io.Serializable

data class ToAlertDialog(

    val title: String,
    val content: String,
    val negative: String,
    val positive: String,
    val cancelable: Boolean,
    val style: AlertDialogStyle,
    val positiveOnCancel: Boolean,

) : NavDirections {

    override fun getArguments(): Bundle {

            val result = Bundle()
            result.putString("title", this.title)
            result.putString("content", this.content)
            result.putString("negative", this.negative)
            result.putString("positive", this.positive)
            result.putBoolean("cancelable", this.cancelable)
            // The branch is chosen from the AlertDialogStyle class, not from the value, so every
            // instance takes the same path. If the class implements neither interface, no style
            // key is written.
            if (Parcelable::class.java.isAssignableFrom(AlertDialogStyle::class.java)) {
                result.putParcelable("style", this.style as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AlertDialogStyle::class.java)) {
                result.putSerializable("style", this.style as Serializable)
            }
            result.putBoolean("positiveOnCancel", this.positiveOnCancel)
            return result
        }
    override fun getActionId(): Int = R.id.to_alert_dialog
}

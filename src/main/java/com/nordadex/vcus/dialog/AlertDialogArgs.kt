/*
 * Rebuilds the arguments of an alert dialog from a navigation Bundle. The four text arguments
 * title, content, negative and positive are required: a missing key or a null value makes
 * fromBundle throw IllegalArgumentException before any object is built. The other three arguments
 * fall back to defaults when their keys are absent: cancelable becomes true, style becomes
 * AlertDialogStyle.HORIZONTAL and positiveOnCancel becomes false. Because this is a data class,
 * equality, hashing and toString are derived from all seven properties.
 */
package com.nordadex.vcus.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class AlertDialogArgs(
    val title: String, val content: String,
    val negative: String, val positive: String,
    val cancelable: Boolean,
    val style: AlertDialogStyle,
    val positiveOnCancel: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlertDialogArgs {
            // The class loader is set before any read so that the Bundle can unmarshal the style
            // value, which is later fetched with get and cast rather than read through a typed
            // getter.
            bundle.classLoader = AlertDialogArgs::class.java.classLoader
            // Each required string follows the same pattern. The key must exist, and the stored
            // value must not be null, so an explicit putString("title", null) is rejected just as
            // a missing key is.
            val __title: String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __content: String?
            if (bundle.containsKey("content")) {
                __content = bundle.getString("content")
                if (__content == null) {
                    throw IllegalArgumentException("Argument \"content\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"content\" is missing and does not have an android:defaultValue")
            }
            val __negative: String?
            if (bundle.containsKey("negative")) {
                __negative = bundle.getString("negative")
                if (__negative == null) {
                    throw IllegalArgumentException("Argument \"negative\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"negative\" is missing and does not have an android:defaultValue")
            }
            val __positive: String?
            if (bundle.containsKey("positive")) {
                __positive = bundle.getString("positive")
                if (__positive == null) {
                    throw IllegalArgumentException("Argument \"positive\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"positive\" is missing and does not have an android:defaultValue")
            }
            // A key that is present decides the value even when it holds false. For example,
            // cancelable stored as false gives false, while no cancelable key gives true.
            return AlertDialogArgs(__title, __content, __negative, __positive,
                if (bundle.containsKey("cancelable")) bundle.getBoolean("cancelable") else true,
                if (bundle.containsKey("style")) {
                    // A stored style is read back only if AlertDialogStyle is Parcelable or
                    // Serializable. A style key that is present but holds null throws
                    // IllegalArgumentException.
                    if (Parcelable::class.java.isAssignableFrom(AlertDialogStyle::class.java)
                        || Serializable::class.java.isAssignableFrom(AlertDialogStyle::class.java)
                    ) {
                        bundle.get("style") as AlertDialogStyle?
                            ?: throw IllegalArgumentException("Argument \"style\" is marked as non-null but was passed a null value.")
                    } else {
                        throw UnsupportedOperationException(
                            AlertDialogStyle::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                } else {
                    // The style default applies only when the key is absent, not when it holds
                    // null.
                    AlertDialogStyle.HORIZONTAL
                },
                if (bundle.containsKey("positiveOnCancel")) bundle.getBoolean("positiveOnCancel") else false)
        }
    }
}

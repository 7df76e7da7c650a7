/*
 * Rebuilds the permission rationale dialog's arguments from a navigation Bundle. Both string
 * arrays are required and non-null, and cancelable defaults to false when its key is absent.
 * Because the properties are arrays, toString and hashCode are overridden to work on array
 * contents instead of the default array identity.
 */
package com.nordadex.vcus.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class PermissionRationalesDialogArgs(
    val showRationales: Array<String>,
    val requestPermissions: Array<String>,
    val cancelable: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PermissionRationalesDialogArgs {
            // The class loader is set before any values are read from the Bundle.
            bundle.classLoader = PermissionRationalesDialogArgs::class.java.classLoader
            val __showRationales: Array<String>?
            if (bundle.containsKey("showRationales")) {
                // An explicit null array under the key is rejected in the same way as a missing
                // key.
                __showRationales = bundle.getStringArray("showRationales")
                if (__showRationales == null) {
                    throw IllegalArgumentException("Argument \"showRationales\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"showRationales\" is missing and does not have an android:defaultValue")
            }
            val __requestPermissions: Array<String>?
            if (bundle.containsKey("requestPermissions")) {
                __requestPermissions = bundle.getStringArray("requestPermissions")
                if (__requestPermissions == null) {
                    throw IllegalArgumentException("Argument \"requestPermissions\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"requestPermissions\" is missing and does not have an android:defaultValue")
            }
            return PermissionRationalesDialogArgs(__showRationales, __requestPermissions,
                if (bundle.containsKey("cancelable")) bundle.getBoolean("cancelable") else false)
        }
    }

    override fun toString(): String {
        // contentToString prints the elements, for example [a, b], rather than an array identity.
        return "PermissionRationalesDialogArgs(showRationales=${showRationales.contentToString()}, requestPermissions=${requestPermissions.contentToString()}, cancelable=$cancelable)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as PermissionRationalesDialogArgs

        if (showRationales != other.showRationales) return false
        if (requestPermissions != other.requestPermissions) return false
        if (cancelable != other.cancelable) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is built up as 31 times the running result plus the next part. For example,
        // arrays with content hashes h1 and h2 and cancelable true give 31*(31*h1 + h2) + 1.
        var result = showRationales.contentHashCode()
        result = 31 * result + requestPermissions.contentHashCode()
        result = 31 * result + (if (cancelable) 1 else 0)
        return result
    }
}

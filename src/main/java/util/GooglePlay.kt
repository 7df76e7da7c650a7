/*
 * Tells whether the Play Store package is installed; a missing package gives false.
 */
package util

import android.content.Context
import android.content.pm.PackageManager

fun Context.isGooglePlayInstalled(): Boolean = try {
    packageManager.getPackageInfo("com.android.vending", 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

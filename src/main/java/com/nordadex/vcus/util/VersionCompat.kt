/*
 * Caches API-level checks once, when the object is first used, and drops a view to a software
 * layer below API 28.
 */
package com.nordadex.vcus.util

import android.os.Build
import android.view.View

object VersionCompat {
    val isSupportMaskFilter = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    val isSupportDashPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    val isSupportSandBoxStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    fun compatDashPath(view : View) {
        if (!isSupportDashPath) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }
}

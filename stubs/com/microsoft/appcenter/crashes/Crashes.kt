// Stand-in for App Center's crash reporting (com.microsoft.appcenter:appcenter-crashes), a remote
// service that can't be had here: errors the app reports are written to the log instead.
package com.microsoft.appcenter.crashes

import android.util.Log

object Crashes {

    @JvmStatic
    fun trackError(throwable: Throwable) {
        Log.w("Crashes", "trackError", throwable)
    }
}

/*
 * Holds a Handler on the main looper, for posting work to the UI thread.
 */
package com.nordadex.vcus.util

import android.os.Handler
import android.os.Looper

object UIHelper {
    val uiHandler = Handler(Looper.getMainLooper())
}

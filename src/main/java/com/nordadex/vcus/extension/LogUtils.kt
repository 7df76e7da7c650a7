package com.nordadex.vcus.extension

import android.util.Log
import com.nordadex.vcus.util.AppTools
import com.nordadex.vcus.util.LogLevel
import tc.d_2

internal fun String.logMessage(level: LogLevel) {
    // Non-debug builds log nothing at any level.
    if (AppTools.isDebug()) {
        // Levels other than VERBOSE, DEBUG and ERROR are dropped without output.
        when (level) {
            LogLevel.VERBOSE -> d_2.a.g(2, this)
            LogLevel.DEBUG -> d_2.a(this)
            LogLevel.ERROR -> d_2.b(this)
            else -> {}
        }
    }
}

internal fun String.logWithTag(tag: String, level: LogLevel) {
    if (AppTools.isDebug()) {
        when (level) {
            LogLevel.VERBOSE -> Log.v(tag, this)
            LogLevel.DEBUG -> Log.d(tag, this)
            LogLevel.ERROR -> Log.e(tag, this)
            else -> {}
        }
    }
}

/**
 * Always logs at DEBUG level.
 */
internal fun String.logDebug(tag: String) {
    logWithTag(tag, LogLevel.DEBUG)
}

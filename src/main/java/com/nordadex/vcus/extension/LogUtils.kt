/*
 * Routes log messages through the Logger library or, when a tag is given, straight to
 * android.util.Log, and only in debug builds; top-level functions and a String extension forward
 * to the LogUtils object.
 */
package com.nordadex.vcus.extension

import android.util.Log
import com.nordadex.vcus.util.AppTools
import com.nordadex.vcus.util.LogLevel
import com.orhanobut.logger.Logger

object LogUtils {

    fun logMessage(msg: String, level: LogLevel) {
        // Every call does nothing unless AppTools.isDebug is true, and levels other than VERBOSE,
        // DEBUG and ERROR are dropped without output.
        if (AppTools.isDebug) {
            when (level) {
                // Priority 2 equals Log.VERBOSE; the tag and throwable are left null.
                LogLevel.VERBOSE -> Logger.log(2, null, msg, null)
                LogLevel.DEBUG -> Logger.d(msg)
                LogLevel.ERROR -> Logger.e(msg)
                else -> {}
            }
        }
    }

    fun log(msg: String, level: LogLevel) = logMessage(msg, level)

    fun logWithTag(msg: String, tag: String, level: LogLevel = LogLevel.DEBUG) {
        if (AppTools.isDebug) {
            when (level) {
                LogLevel.VERBOSE -> Log.v(tag, msg)
                LogLevel.DEBUG -> Log.d(tag, msg)
                LogLevel.ERROR -> Log.e(tag, msg)
                else -> {}
            }
        }
    }

    fun logDebug(msg: String, tag: String) {
        logWithTag(msg, tag, LogLevel.DEBUG)
    }
}

fun logMessage(msg: String, level: LogLevel) = LogUtils.logMessage(msg, level)

fun logDebug(msg: String, tag: String) = LogUtils.logDebug(msg, tag)

fun String.log(tag: String, level: LogLevel) = LogUtils.logWithTag(this, tag, level)

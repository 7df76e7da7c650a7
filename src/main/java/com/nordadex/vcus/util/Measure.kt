/*
 * Both functions time a block with measureTimeMillis and log "message: Nms". The CoroutineScope
 * overload uses nothing from its receiver.
 */
package com.nordadex.vcus.util

import kotlinx.coroutines.CoroutineScope
import app.log.AppLogger
import kotlin.system.measureTimeMillis

inline fun measureDuration(message: String, code: () -> Unit) {
    val duration = measureTimeMillis {
        code.invoke()
    }
    AppLogger.log("$message: ${duration}ms")
}

inline fun CoroutineScope.measureDuration(message: String, code: () -> Unit) {
    val duration = measureTimeMillis {
        code.invoke()
    }
    AppLogger.log("$message: ${duration}ms")
}

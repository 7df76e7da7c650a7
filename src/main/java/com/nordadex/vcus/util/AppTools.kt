/*
 * Exposes a debug flag whose getter returns false on every read.
 */
package com.nordadex.vcus.util

object AppTools {
    val isDebug: Boolean
        get() = false
}

/*
 * Debounces repeated actions: isProcessing returns true while a call comes within maxTime ms of
 * the last accepted one.
 */
package com.nordadex.vcus.util

object ProcessUtil {

    private var mLastTime = 0L

    @Synchronized
    fun isProcessing(): Boolean = isProcessing(250L)

    @Synchronized
    fun isProcessing(maxTime: Long): Boolean {
        val current = System.currentTimeMillis()
        val diff = current - mLastTime
        // Rejected calls don't move mLastTime. With 250 ms, calls at 1000, 1100 and 1300 return
        // false, true, false.
        return if (diff in 1 until maxTime) {
            true
        } else {
            mLastTime = current
            false
        }
    }
}

/*
 * Interface for running a Runnable on a UI, IO or default thread.
 */
package com.nordadex.http

interface DispatcherProvider {

    fun runOnUiThread(runnable: Runnable)

    fun runOnIOThread(runnable: Runnable)

    fun runOnDefaultThread(runnable: Runnable)
}

/*
 * Callbacks for a download's start, percent progress, success and failure.
 */
package com.nordadex.http.download

interface OnDownloadListener {

    fun onStart()

    fun onProgressChange(progress: Int)

    fun onSuccess()

    fun onError(e: Throwable)

}

/*
 * Download listener that resumes a suspended coroutine with the target path on success and with
 * null on any error; start and progress events are ignored, so callers only see the outcome.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import com.nordadex.http.download.OnDownloadListener
import kotlinx.coroutines.CancellableContinuation

class DownloadContinuationListener(
    private val continuation: CancellableContinuation<String?>,
    private val path: String
) : OnDownloadListener {
    override fun onSuccess() {
        continuation.resumeWith(Result.success(path))
    }

    override fun onError(e: Throwable) {
        continuation.resumeWith(Result.success(null))
    }

    override fun onProgressChange(progress: Int) {
    }

    override fun onStart() {
    }
}

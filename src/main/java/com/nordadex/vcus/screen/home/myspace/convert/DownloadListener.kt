/*
 * Turns a download's callbacks into the result of a suspended coroutine: an error resumes the
 * continuation with false and success resumes it with true, while start and progress events do
 * nothing. The isActive checks stop a continuation that is cancelled or already resumed from being
 * resumed again, which would throw.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import com.nordadex.http.download.OnDownloadListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class DownloadListener(
    private val continuation: CancellableContinuation<Boolean>
) : OnDownloadListener {
    override fun onError(e: Throwable) {
        if (continuation.isActive) {
            continuation.resume(false)
        }
    }

    override fun onProgressChange(progress: Int) {
    }

    override fun onStart() {
    }

    override fun onSuccess() {
        if (continuation.isActive) {
            continuation.resume(true)
        }
    }

}

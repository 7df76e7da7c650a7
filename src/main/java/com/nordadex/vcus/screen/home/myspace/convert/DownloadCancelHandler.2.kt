package com.nordadex.vcus.screen.home.myspace.convert

import com.nordadex.http.download.CombineRequest

/**
 * Cancels the download task whatever the cause, including null.
 */
class DownloadCancelHandler(
    private val request: CombineRequest
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        request.cancelDownloadTask()
    }
}

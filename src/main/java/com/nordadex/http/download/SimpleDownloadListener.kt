/*
 * Adapts DownloadListener to OnDownloadListener by dropping the task and path and turning byte
 * counts into a percentage; stop events are ignored.
 */
package com.nordadex.http.download

class SimpleDownloadListener(val onDownloadListener: OnDownloadListener) : DownloadListener {

    override fun onFail(task: DownloadTask, e: Throwable) {
        onDownloadListener.onError(e)
    }

    override fun onFinish(task: DownloadTask, path: String) {
        onDownloadListener.onSuccess()
    }

    override fun onProgress(task: DownloadTask, curBytes: Long, totalBytes: Long) {
        // Float division keeps the fraction, so 512 of 2048 bytes gives 0.25 * 100 = 25.
        val progress = (curBytes.toFloat() / totalBytes * 100).toInt()
        onDownloadListener.onProgressChange(progress)
    }

    override fun onStart(task: DownloadTask) {
        onDownloadListener.onStart()
    }

    override fun onStop(task: DownloadTask) {

    }


}

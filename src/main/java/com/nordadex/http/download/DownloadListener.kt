/*
 * Callbacks a download task makes on start, progress, stop, failure and finish.
 */
package com.nordadex.http.download

interface DownloadListener {

    fun onFail(task: DownloadTask, e: Throwable)

    fun onFinish(task: DownloadTask, path: String)

    fun onProgress(task: DownloadTask, curBytes: Long, totalBytes: Long)

    fun onStart(task: DownloadTask)

    fun onStop(task: DownloadTask)

}

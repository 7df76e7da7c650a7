/*
 * A download task that acts as its own DownloadListener and forwards every callback to a list of
 * observers. The CopyOnWriteArrayList iterates a snapshot, so an observer added during a callback
 * does not disturb the loop already running.
 */
package com.nordadex.http.download

import java.util.concurrent.CopyOnWriteArrayList

open class BaseDownloadTask(downloadUrl: String, targetPath: String) :
    DownloadTask(downloadUrl, targetPath), DownloadListener {

    private val observers = CopyOnWriteArrayList<DownloadListener>()

    init {
        // Set in init so that callbacks raised by the inherited task logic reach the fan-out
        // methods below.
        downloadListener = this
    }

    fun addObservers(downloadListener: DownloadListener) {
        // Matched with equals, so adding the same listener again has no effect and it is called
        // once per event.
        if (!observers.contains(downloadListener)) {
            observers.add(downloadListener)
        }
    }

    override fun onFail(task: DownloadTask, e: Throwable) {
        observers.forEach {
            it.onFail(task, e)
        }
    }

    override fun onFinish(task: DownloadTask, path: String) {
        observers.forEach {
            it.onFinish(task, path)
        }
    }

    override fun onProgress(task: DownloadTask, curBytes: Long, totalBytes: Long) {
        observers.forEach {
            it.onProgress(task, curBytes, totalBytes)
        }
    }

    override fun onStart(task: DownloadTask) {
        observers.forEach {
            it.onStart(task)
        }
    }

    override fun onStop(task: DownloadTask) {
        observers.forEach {
            it.onStop(task)
        }
    }
}

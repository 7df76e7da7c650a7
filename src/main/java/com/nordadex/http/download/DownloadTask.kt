/*
 * Downloads a URL to a local file path and reports start, progress, finish, failure and stop to a
 * DownloadListener. start moves the task from idle to downloading and passes a GET request to
 * responseFileListener, whose callbacks return the task to idle. stop marks a running task as
 * hand-stopped and cancels the request, so the failure that the cancel causes is dropped.
 */
package com.nordadex.http.download

import com.nordadex.http.Get
import com.nordadex.http.XHttp
import com.nordadex.http.request.XRequest
import com.nordadex.http.responseFileListener
import java.io.File

open class DownloadTask(val downloadUrl: String, val targetPath: String) {

    annotation class TaskState

    companion object {
        private const val IDLE_STATE = 0
        private const val DOWNLOADING_STATE = 1
        private const val HAND_STOP_STATE = 2
    }

    /**
     * Built once and reused by every start and stop, so stop cancels the same request start sent;
     * clearDefaultHost keeps the engine from adding the host's default headers and parameters.
     */
    val request: XRequest<String> by lazy {
        Get(downloadUrl) {
            clearDefaultHost = true
        }
    }


    var downloadListener: DownloadListener? = null

    var tag = -1

    @TaskState
    private var mTaskState = IDLE_STATE

    fun isDownloading(): Boolean {
        return mTaskState == DOWNLOADING_STATE
    }

    @Synchronized
    fun start() {
        // Only an idle task starts, so a call made while downloading or stopping is ignored.
        if (mTaskState != IDLE_STATE) {
            return
        }
        mTaskState = DOWNLOADING_STATE
        try {
            request.responseFileListener(File(targetPath)) {
                onProgress = { curBytes, totalBytes ->
                    downloadListener?.onProgress(this@DownloadTask, curBytes, totalBytes)
                }
                onStart = {
                    downloadListener?.onStart(this@DownloadTask)
                }

                onNext = {
                    mTaskState = IDLE_STATE
                    downloadListener?.onFinish(this@DownloadTask, it)
                }

                onError = {
                    if (mTaskState != HAND_STOP_STATE) {
                        mTaskState = IDLE_STATE
                        // A null throwable is replaced so onFail always receives one.
                        downloadListener?.onFail(this@DownloadTask, it ?: IllegalAccessException("Fail Throwable null"))
                    } else {
                        mTaskState = IDLE_STATE //直接丢掉
                    }
                }
            }
        } catch (e: Exception) {
            // A failure thrown while setting up the request resets the task to idle so it can be
            // started again.
            mTaskState = IDLE_STATE
            downloadListener?.onFail(this@DownloadTask, e)
        }
    }


    @Synchronized
    fun stop() {
        if (mTaskState == DOWNLOADING_STATE) {
            mTaskState = HAND_STOP_STATE
            XHttp.cancelRequest(request)
        }
        // onStop is sent even when nothing was running.
        downloadListener?.onStop(this)
    }


}

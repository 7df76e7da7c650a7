package com.nordadex.http

/**
 * 进度发生的回调
 */
interface OnProgressListener {

    /**
     * On start.
     */
    fun onStart() {

    }

    /**
     * On progress.
     *
     * @param currentWrite the current write
     * @param contentLength the content length
     */
    fun onProgress(currentWrite: Long, contentLength: Long)
}

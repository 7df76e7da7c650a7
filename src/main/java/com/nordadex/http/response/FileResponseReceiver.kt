/*
 * Streams a response body into the destination file on the IO dispatcher and reports start and
 * cumulative byte progress through optional callbacks. Any failure in reading, writing or closing
 * goes to the inherited onError, which sets isHandleError. The file path is passed to onNext only
 * when no error was handled.
 */
package com.nordadex.http.response

import app.files.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.RandomAccessFile

class FileResponseReceiver(private val desFile: File) : ResponseReceiver<String>() {
    var onStart: (() -> Unit)? = null
    var onProgress: ((progress: Long, total: Long) -> Unit)? = null

    override suspend fun receiveResponse(xResponse: XResponse): Unit = withContext(Dispatchers.IO) {
        val buff = ByteArray(bufferSize)
        var progress = 0L
        var randomFile: RandomAccessFile? = null
        // Total is -1 when the size headers are absent, so onProgress handlers must allow an
        // unknown total.
        val total = xResponse.parserFileSize()
        var tempFile = desFile.path
        try {
            if (!FileUtils.pathExists(tempFile)) {
                FileUtils.ensureFile(tempFile)
            }
            randomFile = RandomAccessFile(File(tempFile), "rw")
            // Truncates existing contents so writing always starts at offset zero.
            randomFile.setLength(0)
            onStart?.invoke()
            var len: Int
            // Loops until read returns 0 or -1; each chunk is written, counted and reported before
            // the next read.
            while (xResponse.source!!.read(buff).also { len = it } > 0) {
                randomFile.write(buff, 0, len)
                progress += len.toLong()
                onProgress?.invoke(progress, total)
            }
        } catch (e: Exception) {
            onError(e)
        } finally {
            try {
                xResponse.source?.close()
            } catch (e: Exception) {
                onError(e)
            }
            try {
                randomFile!!.close()
            } catch (e: Exception) {
                onError(e)
            }
            // Checked after both closes, so a failure while closing also suppresses onNext.
            if (!isHandleError) {
                onNext(tempFile)
            }
        }
    }

    /**
     * 2 shl 14 is 32768, so each read fills at most 32 KiB.
     */
    private val bufferSize: Int
        get() = 2 shl 14

    // Total size from Content-Length, or from Content-Range for ranged requests; -1 when unknown.
    private fun XResponse.parserFileSize(): Long {
        val range = headers["Range"]
        return if (range == null) {
            val length = headers["Content-Length"] ?: return -1
            length.toLong()
        } else {
            val contentRange = headers["Content-Range"] // 206
            // Takes the text after the slash, so "bytes 0-99/1000" yields 1000.
            if (contentRange != null && contentRange.contains("/")) contentRange.substring(
                (contentRange.indexOf("/") + 1)
            )
                .toLong() else -1
        }
    }
}

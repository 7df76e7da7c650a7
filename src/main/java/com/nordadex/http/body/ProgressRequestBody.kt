/*
 * Wraps another request body so that uploading it reports progress. writeTo resets the counters,
 * calls onStart, then lets the wrapped body write into a buffered forwarding sink. That sink
 * passes the data on to the real sink in chunks of at most 16 KiB and reports the running total
 * after each chunk. Length and media type come straight from the wrapped body.
 */
package com.nordadex.http.body

import com.nordadex.http.OnProgressListener
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

/**
 * 请求体中包含进度的回调
 */
class ProgressRequestBody(
    private val requestBody: RequestBody,
    private val onProgressListener: OnProgressListener? = null
) : RequestBody() {

    /**
     * Bytes written during the current writeTo call; reset there so a repeated write counts from
     * zero again.
     */
    private var currentLength = 0L

    /**
     * Stays -1 until writeTo runs, then holds the wrapped body's length, which may itself be -1
     * when unknown.
     */
    private var totalLength = -1L

    // 写入 16 k
    private val bufferSize = 16L * 1024

    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        totalLength = contentLength()
        currentLength = 0L
        onProgressListener?.onStart()

        // The forwarding sink is wrapped in a buffer so the wrapped body gets a BufferedSink; the
        // flush below pushes the buffered tail through the counting write, otherwise the last
        // bytes would not reach the real sink or be counted.
        val bufferSink = sink.forwardingSink().buffer()
        requestBody.writeTo(bufferSink)

        bufferSink.flush()
    }

    private fun Sink.forwardingSink(): Sink {
        return object : ForwardingSink(this) {
            override fun write(source: Buffer, byteCount: Long) {
                val buffer = Buffer()

                var read: Long
                // Drains the whole source rather than byteCount bytes: 40 KiB arrives as 16, 16
                // and 8 KiB writes, giving three progress calls.
                while (source.read(buffer, bufferSize).also { read = it } != -1L) {
                    // 直接写入原始 sink，避免回到本方法
                    this@forwardingSink.write(buffer, read)
                    this@forwardingSink.flush()

                    currentLength += read

                    onProgressListener?.onProgress(currentLength, totalLength)
                }
            }
        }
    }
}

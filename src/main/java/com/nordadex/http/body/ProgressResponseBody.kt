/*
 * Wraps a response body so reading it reports the cumulative bytes read. source() builds a
 * counting forwarding source over the wrapped body's source on its first call and caches the
 * buffered result. All later reads go through that one counter.
 */
package com.nordadex.http.body

import com.nordadex.http.OnProgressListener
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

class ProgressResponseBody(
    private val responseBody: ResponseBody,
    private val progressListener: OnProgressListener
) :
    ResponseBody() {
    /**
     * Cached so repeated source() calls return the same stream instead of wrapping the underlying
     * source again with a fresh counter.
     */
    private var bufferedSource: BufferedSource? = null

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        if (null == bufferedSource) {
            bufferedSource = source(responseBody.source()).buffer()
        }
        return bufferedSource as BufferedSource
    }

    private fun source(source: Source): Source {
        return object : ForwardingSource(source) {
            var totalBytesRead = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                // A result of -1 means end of stream and is neither counted nor reported; reads of
                // 8192 and then 3000 bytes report 8192, then 11192.
                val bytesRead = super.read(sink, byteCount)
                if (bytesRead != -1L) {
                    totalBytesRead += bytesRead
                    // The total is asked of the wrapped body on every read and can be -1 when the
                    // length is unknown.
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength())
                }
                return bytesRead
            }
        }
    }
}

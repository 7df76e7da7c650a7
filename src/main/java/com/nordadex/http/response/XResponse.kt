/*
 * Holds the outcome of one HTTP call for its request: a status code that defaults to OK, any
 * failure, the response headers and the unread body source.
 */
package com.nordadex.http.response

import com.nordadex.http.ApiCode
import com.nordadex.http.request.XRequest
import okio.BufferedSource

class XResponse(val request: XRequest<*>) {
    /**
     * http响应码
     */
    var code: Int = ApiCode.OK

    /**
     * http响应异常
     */
    var throwable: Throwable? = null

    /**
     * http响应头
     */
    var headers: HashMap<String, String> = HashMap<String, String>()

    /**
     * http响应源Body
     */
    var source: BufferedSource? = null
}

/*
 * Callback interface for a request's JSON response, or an error flagged as a cancellation or not.
 */
package com.nordadex.http

import com.nordadex.http.request.XRequest

interface HttpLogger {

    fun onHttpResponse(request: XRequest<*>, json: String)

    fun onHttpError(isCancel: Boolean, t: Throwable?)

}

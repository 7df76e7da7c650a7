/*
 * Abstract transport that executes an XRequest into an XResponse or cancels it.
 */
package com.nordadex.http.engine

import com.nordadex.http.request.XRequest
import com.nordadex.http.response.XResponse

abstract class HttpEngine {

    abstract fun cancel(request: XRequest<*>)

    abstract fun execute(request: XRequest<*>): XResponse


}

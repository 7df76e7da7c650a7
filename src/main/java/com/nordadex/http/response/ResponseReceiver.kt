/*
 * Base for turning an XResponse into callbacks. onError logs and notifies only on its first call,
 * then sets isHandleError, so later errors are ignored.
 */
package com.nordadex.http.response

import com.nordadex.http.XHttp

abstract class ResponseReceiver<T> {
    var isHandleError = false
    var isCanceled = false
    var onError: ((Throwable?) -> Unit)? = null
    var onNext: ((response: T) -> Unit)? = null
    fun onError(throwable: Throwable?) {
        if (!isHandleError) {
            XHttp.httpLogger?.onHttpError(isCanceled, throwable)
            onError?.invoke(throwable)
        }
        isHandleError = true
    }

    fun onNext(t: T) {
        onNext?.invoke(t)
    }

    abstract suspend fun receiveResponse(xResponse: XResponse)
}

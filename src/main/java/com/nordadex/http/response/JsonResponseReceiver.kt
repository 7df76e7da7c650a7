/*
 * Reads the whole body as a string in the default charset, logs it, converts it to T and delivers
 * it to onNext on Main. Any throwable is stored on the response. onError is then always called on
 * Main with that stored value, even when it is null after success.
 */
package com.nordadex.http.response

import com.nordadex.http.XHttp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.charset.Charset

open class JsonResponseReceiver<T>(val responseType: Type? = null) : ResponseReceiver<T>() {
    override suspend fun receiveResponse(xResponse: XResponse) = withContext(Dispatchers.IO) {
        try {
            xResponse.source?.let {
                val responseString = it.readString(Charset.defaultCharset())
                XHttp.httpLogger?.onHttpResponse(xResponse.request, responseString)
                val t = XHttp.jsonConvert.fromJsonNoException<T>(responseString, type)
                withContext(Dispatchers.Main) {
                    onNext(t as T)
                }
            }
        } catch (e: Throwable) {
            xResponse.throwable = e
        }
        withContext(Dispatchers.Main) {
            isCanceled = xResponse.request.isCanceled
            onError(xResponse.throwable)
        }
    }
    /**
     * Uses responseType if set; otherwise the receiver must be a subclass that binds T, such as
     * object : JsonResponseReceiver<Foo>(), or the ParameterizedType cast throws.
     */
    internal val type: Type
        get() {
            return responseType ?: (javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments[0]
        }
}

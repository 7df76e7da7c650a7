/*
 * Turns an XResponse body into a JsonResponse on the IO dispatcher: it reads the whole source as
 * text, logs it, then returns it raw or converts it to the requested type.
 */
package com.nordadex.http.response

import com.nordadex.http.ApiCode
import com.nordadex.http.XHttp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.Type
import java.nio.charset.Charset

suspend inline fun <T> XResponse.toJson(type: Type): JsonResponse<T> {
    // io线程中处理耗时操作
    return withContext(Dispatchers.IO) {
            // Stays FAIL unless reading and conversion both finish; a null source yields FAIL
            // along with the response's own throwable.
            var code: Int = ApiCode.FAIL
            var result: T? = null
            var e: Throwable? = throwable
            source?.run {
                try {
                    val responseString = readString(Charset.defaultCharset())
                    XHttp.httpLogger?.onHttpResponse(request, responseString)
                    result = if (type == String::class.java) {
                        responseString as T
                    } else {
                        XHttp.jsonConvert.fromJsonNoException<T>(responseString, type)
                    }
                    code = ApiCode.OK
                } catch (throwable: Throwable) {
                    e = throwable
                }
            }
            JsonResponse<T>(code, result, e)
        }
}

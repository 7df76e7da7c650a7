/*
 * Executes XRequests synchronously over one OkHttp client and fills an XResponse with the status,
 * the headers and an unread body source. execute merges host defaults with the request's own
 * headers and parameters, then puts the parameters in the query for GET or in a JSON or multipart
 * body for POST. Each call is kept in calls so cancel can stop it. Failures inside execute come
 * back as a FAIL response that carries the throwable.
 */
package com.nordadex.http.engine

import android.net.Uri
import com.nordadex.http.ApiCode
import com.nordadex.http.MethodType
import com.nordadex.http.XHttp
import com.nordadex.http.body.ProgressRequestBody
import com.nordadex.http.request.XRequest
import com.nordadex.http.response.XResponse
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.util.Collections
import java.util.WeakHashMap

class OkHttpEngine : HttpEngine() {

    /**
     * Built lazily with OkHttp defaults and shared by every request this engine executes.
     */
    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().build()
    }

    // The call of each request, so cancel also reaches a call whose body is still being read.
    private val calls = Collections.synchronizedMap(WeakHashMap<XRequest<*>, Call>())

    /**
     * 通过预构建过的参数，来构建OKHttp body
     */
    private fun buildPostBody(requestParameters: java.util.HashMap<String, Any>, request: XRequest<*>): RequestBody {
        requestParameters.run {
            // Without files the parameters are serialized by XHttp.jsonConvert; with files each
            // parameter becomes a text form field and each file becomes a part named after the
            // file, with its own progress listener.
            return if (request.files.isEmpty()) {
                val applicationJson = "application/json; charset=utf-8".toMediaTypeOrNull()
                val jsonStr = XHttp.jsonConvert.toJsonNoException(this)
                RequestBody.create(applicationJson, jsonStr)
            } else {
                val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                this.keys.forEach {
                    builder.addFormDataPart(it, this[it].toString())
                }

                request.files.forEach {
                    val name = it.key.name
                    val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), it.key)
                    builder.addFormDataPart(name, null, ProgressRequestBody(requestBody, it.value))
                }
                val requestBody = builder.build()
                // With an upload listener set, the whole multipart body is wrapped again to report
                // overall progress.
                request.upProgressListener?.let {
                    ProgressRequestBody(requestBody, it)
                } ?: requestBody
            }
        }
    }

    private fun checkAutoHostEnable(requestMapping:String?) : Boolean {
        // A mapping that is already a full http or https URL is used as is; a null mapping counts
        // as relative.
        return requestMapping != null && (requestMapping.startsWith("http://") || requestMapping.startsWith("https://"))
    }


    override fun cancel(request: XRequest<*>) {
        if (request.isCanceled) { //已经取消了
            return
        }
        request.isCanceled = true
        // The call stays in the dispatcher only until its headers arrive, so it is cancelled
        // through the call kept in execute, which also stops reading its body.
        calls.remove(request)?.cancel()
    }

    override fun execute(request: XRequest<*>): XResponse {
        val response = XResponse(request)
        try {
            // The request's own host wins; otherwise XHttp.defaultHost supplies the base URL and
            // the defaults.
            var curHost = request.host ?: XHttp.defaultHost
            var requestMapping: String
            val requestParameters = HashMap<String, Any>(4)
            val headers = HashMap<String, String>(4)

            requestMapping = if (checkAutoHostEnable(request.requestMapping)) {
                request.requestMapping ?: ""
            } else {
                //非完整 URL 时，URI 全名为 host + requestMapping
                curHost.getMainHost() + request.requestMapping
            }

            if (request.clearDefaultHost.not()) {
                curHost.onBuildDefaultHeader(headers)
                curHost.onBuildDefaultParameters(requestParameters)
            }

            // Added after the host defaults, so the request's own entries overwrite defaults with
            // the same key.
            headers.putAll(request.headers)
            requestParameters.putAll(request.parameters)

            // FORCE_NETWORK makes OkHttp skip any cache and always ask the server.
            val builder = Request.Builder().cacheControl(CacheControl.FORCE_NETWORK)
            // Tags the call with the request's tag; cancel finds the call through calls.
            builder.tag(request.tag)
            for (entry in headers.entries) {
                builder.addHeader(entry.key, entry.value)
            }

            when (request.methodType) {
                MethodType.Get -> builder.get()
                    .url(Uri.parse(requestMapping).buildUpon().apply {
                        for ((key, value) in requestParameters) {
                            appendQueryParameter(key, value.toString())
                        }
                    }.toString())
                MethodType.Post -> {
                    builder.url(requestMapping).post(buildPostBody(requestParameters, request))
                }
                else -> builder.get()
            }
            val call = httpClient.newCall(builder.build())
            calls[request] = call
            val okhttpResponse = call.execute()
            // header() returns only the last value of a name, so a repeated header keeps one
            // value.
            for (headerKey in okhttpResponse.headers.names()) {
                val value = okhttpResponse.header(headerKey) ?: continue
                response.headers.put(headerKey, value)
            }
            response.code = okhttpResponse.code
            // The body stays open as a source for the caller to read.
            response.source = okhttpResponse.body?.source()
            okhttpResponse.body?.source()
        } catch (e: Throwable) {
            // A throwable of any kind, including the IOException a cancel causes, becomes a FAIL
            // response.
            response.code = ApiCode.FAIL
            response.throwable = e
        }
        return response
    }
}

/*
 * Kotlin DSL that builds XRequest objects and runs them through the engine held by XHttp. Get and
 * Post create a request, then apply the caller's block, whose helpers write into the request's own
 * maps. The listener variants start an IO coroutine on XHttp.globalScope and pass the engine's
 * response to a receiver, while asFile and asJson suspend and return the result. Every path reads
 * XHttp fields, so XHttp.init must have run first.
 */
package com.nordadex.http

import com.nordadex.http.request.XRequest
import com.nordadex.http.response.FileResponseReceiver
import com.nordadex.http.response.JsonResponse
import com.nordadex.http.response.JsonResponseReceiver
import com.nordadex.http.response.JsonType
import com.nordadex.http.response.toJson

import java.io.File
import java.lang.reflect.ParameterizedType
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

inline fun <reified T> Class<T>.api(): T {
    return XHttp.getService(this)
}

inline fun <T> Get(
    requestMapping: String,
    content: XRequest<T>.() -> Unit
): XRequest<T> {
    val xRequest = XRequest<T>()
    xRequest.methodType = MethodType.Get
    xRequest.requestMapping = requestMapping
    // The block runs after the method and mapping are set, so any value it assigns to them wins.
    content(xRequest)
    return xRequest
}


inline fun <T> Post(
    requestMapping: String,
    content: XRequest<T>.() -> Unit
): XRequest<T> {
    val xRequest = XRequest<T>()
    xRequest.methodType = MethodType.Post
    xRequest.requestMapping = requestMapping
    content(xRequest)
    return xRequest
}

/**
 * The block writes straight into the request's HashMap, so a repeated key replaces the earlier
 * value.
 */
inline fun XRequest<*>.Headers(content: HashMap<String, String>.() -> Unit) {
    content(headers)
}

inline fun XRequest<*>.Parameters(content: HashMap<String, Any>.() -> Unit) {
    content(parameters)
}

inline fun XRequest<*>.Files(content: HashMap<File, OnProgressListener>.() -> Unit) {
    content(files)
}

inline fun XRequest<String>.responseFileListener(
    saveFile: File,
    crossinline content: FileResponseReceiver.() -> Unit
) {
    // launch on the global scope; mask 2 keeps the default start mode
    XHttp.globalScope.launch(Dispatchers.IO) {
        val fileReceiver = FileResponseReceiver(saveFile)
        // The caller's block configures the receiver before the engine executes, so its settings
        // are in place when the response is handed over.
        content(fileReceiver)
        fileReceiver.receiveResponse(XHttp.httpEngine.execute(this@responseFileListener))
    }
}


fun <T> XRequest<T>.responseJsonListener(content: JsonResponseReceiver<T>.() -> Unit) {
    // launch on the global scope; mask 2 keeps the default start mode
    XHttp.globalScope.launch(Dispatchers.IO) {
        // resolve T from the generic signature of the content lambda
        val klass =
            ((content::class.java.genericInterfaces.get(0) as ParameterizedType).actualTypeArguments.get(
                0
            ) as ParameterizedType).actualTypeArguments[0]
        // The lambda class's first generic interface is the function type, whose first argument is
        // JsonResponseReceiver<T>, and klass is that type's first argument. For a block typed
        // JsonResponseReceiver<List<User>>.() -> Unit, klass is List<User>. If either type is not
        // parameterized, the cast throws inside the coroutine.
        val jsonReceiver = JsonResponseReceiver<T>(klass)
        content(jsonReceiver)
        jsonReceiver.receiveResponse(XHttp.httpEngine.execute(this@responseJsonListener))
    }
}

suspend inline fun <T> XRequest<T>.asFile(saveFile: File) = withContext(Dispatchers.IO) {
    FileResponseReceiver(saveFile).receiveResponse(XHttp.httpEngine.execute(this@asFile))
}

suspend fun <T> XRequest<T>.asJson(
    content: JsonType<T>.() -> Unit
): JsonResponse<T> = withContext(Dispatchers.IO) {

    // resolve T from the generic signature of the content lambda
    val klass =
        ((content::class.java.genericInterfaces.get(0) as ParameterizedType).actualTypeArguments.get(
            0
        ) as ParameterizedType).actualTypeArguments[0]

    // klass is the T of JsonType<T>, found the same way as in responseJsonListener, and toJson
    // uses it to convert the engine's response.
    XHttp.httpEngine.execute(this@asJson).toJson(klass)
}

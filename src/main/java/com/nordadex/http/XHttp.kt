/*
 * Holds the process-wide HTTP settings that the request extensions read. init copies an InitConfig
 * into the shared fields; getService then delegates to the service provider, and cancelRequest
 * delegates to the engine. init must run before either call or any read of a lateinit field, or
 * Kotlin throws UninitializedPropertyAccessException.
 */
package com.nordadex.http

import android.os.Looper

import com.nordadex.http.download.DownloadProgressUIExtension
import com.nordadex.http.download.DownloadQueue
import com.nordadex.http.engine.HttpEngine
import com.nordadex.http.engine.OkHttpEngine
import com.nordadex.http.request.XRequest

import kotlinx.coroutines.CoroutineScope

object XHttp {

    lateinit var globalScope: CoroutineScope
    lateinit var defaultHost: Host
    lateinit var jsonConvert: JsonConvert
    lateinit var serviceProvider: ServiceProvider
    var httpLogger: HttpLogger? = null
    var downloadDialogUIExtension: DownloadProgressUIExtension? = null
    var asyncDownloadQueue = DownloadQueue(Int.MAX_VALUE)
    lateinit var httpEngine: HttpEngine

    @JvmStatic
    fun <T> getService(serviceClasses: Class<T>): T {
        return serviceProvider.get(serviceClasses)
    }

    fun cancelRequest(request: XRequest<*>) {
        httpEngine.cancel(request)
    }

    /**
     * Each call overwrites every field it sets, and optional values missing from the config become
     * null; asyncDownloadQueue is not touched and keeps its own value.
     */
    fun init(initConfig: InitConfig) {
        globalScope = initConfig.appScope
        jsonConvert = initConfig.jsonConvert
        defaultHost = initConfig.defaultHost
        httpLogger = initConfig.httpLogger
        downloadDialogUIExtension = initConfig.downloadDialogUIExtension
        serviceProvider = initConfig.serviceProvider
        httpEngine = initConfig.httpEngine
    }

    /**
     * Looper.myLooper() returns null on a thread with no looper, so such threads compare unequal
     * here and get false.
     */
    fun isMainThread(): Boolean {
        val mainLooper = Looper.getMainLooper()
        val myLooper = Looper.myLooper()
        return mainLooper == myLooper
    }

    /**
     * Only the scope, converter and host are required; the engine defaults to a new OkHttpEngine
     * instance.
     */
    class InitConfig(
        val appScope: CoroutineScope,
        val jsonConvert: JsonConvert,
        val defaultHost: Host,
        val httpLogger: HttpLogger? = null,
        val downloadDialogUIExtension: DownloadProgressUIExtension? = null,
        val serviceProvider: ServiceProvider = ServiceProvider(10),
        val httpEngine: HttpEngine = OkHttpEngine()
    )
}

/*
 * A mutable holder for one HTTP request: its mapping, method, headers, parameters, upload files
 * with per-file progress listeners, host and cancellation state. The maps are created lazily on
 * first access and are never reassigned. Files are keyed by File equality, so adding the same file
 * twice replaces its listener.
 */
package com.nordadex.http.request

import com.nordadex.http.Host
import com.nordadex.http.MethodType
import com.nordadex.http.OnProgressListener
import java.io.File

class XRequest<T> {
    /**
     * 请求映射
     */
    var requestMapping: String? = null

    /**
     * 自定义请求头
     */
    val headers by lazy { HashMap<String, String>(4) }

    /**
     * 请求方式
     */
    var methodType: MethodType? = null

    /**
     * 请求参数
     */
    val parameters by lazy { HashMap<String, Any>(4) }

    /**
     * 上传文件会用到
     */
    val files by lazy { HashMap<File, OnProgressListener>() }

    /**
     * 上传文件进度监听器
     */
    var upProgressListener: OnProgressListener? = null

    /**
     * 标识每个请求,用于取消网络请求时判定
     */
    val tag: String = this.toString()

    /**
     * 是否被取消请求了
     */
    var isCanceled: Boolean = false

    /**
     * 是否清除默认的请求头,默认参数,默认host
     */
    var clearDefaultHost: Boolean = false

    /**
     * 默认请求通用
     */
    var host: Host? = null
}

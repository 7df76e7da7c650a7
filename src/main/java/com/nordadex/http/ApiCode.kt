/*
 * A runtime-retained annotation whose companion holds mutable success and failure codes.
 */
package com.nordadex.http

/**
 * 处理与返回码相关的问题
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiCode {

    companion object {
        var OK = 200
        var FAIL = -1
    }
}

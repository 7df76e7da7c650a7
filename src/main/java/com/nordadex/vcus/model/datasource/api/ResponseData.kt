/*
 * Sealed response type in which Success carries typed data and Failure carries none, while both
 * keep the response code, message and update value.
 */
package com.nordadex.vcus.model.datasource.api

import androidx.annotation.Keep

@Keep
sealed class ResponseData<out T>(
    val code: Int,
    val message: String?,
    val update: String?
) {
    @Keep
    class Success<T>(
        code: Int,
        message: String?,
        update: String?,
        val data: T
    ) : ResponseData<T>(code, message, update)

    @Keep
    class Failure<T>(code: Int, message: String?, update: String?) :
        ResponseData<T>(code, message, update)
}

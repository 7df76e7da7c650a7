package com.nordadex.vcus.model.datasource.api

import androidx.annotation.Keep
import com.nordadex.http.ApiCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * One material list as the server wraps it: status, message, the list's update key and its data.
 */
@Keep
data class HttpResult<T>(
    val status_code: Int,
    val message: String?,
    val update: String?,
    val data: T?
)

/**
 * A response with data becomes Success, anything else (no response, no data) Failure.
 */
fun <T> HttpResult<T>?.responseAsFlow(): Flow<ResponseData<T>> {
    val data = this?.data
    return flowOf(
        if (data != null) ResponseData.Success(this!!.status_code, message, update, data)
        else ResponseData.Failure(this?.status_code ?: ApiCode.FAIL, this?.message, this?.update)
    )
}

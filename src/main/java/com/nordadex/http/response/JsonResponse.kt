/*
 * Holds a status code with either parsed data or an error.
 */
package com.nordadex.http.response

data class JsonResponse<T>(
    val code: Int,
    val data: T?,
    val error: Throwable?
)

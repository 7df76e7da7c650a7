/*
 * An IllegalArgumentException that carries a message and a flag marking cancellation.
 */
package com.nordadex.http.exception

class HttpException(
        message: String,
        val isCanceled: Boolean = false
) : IllegalArgumentException(message)

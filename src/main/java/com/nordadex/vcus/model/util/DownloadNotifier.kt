/*
 * Broadcasts download progress, success and errors for items of type T over three shared flows;
 * producers call the notify methods and collectors subscribe to the read-only views.
 */
package com.nordadex.vcus.model.util

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class DownloadNotifier<T> {

    private val _updateEvent = MutableSharedFlow<T>(extraBufferCapacity = 10)

    val updateEvent: SharedFlow<T> = _updateEvent

    private val _successEvent = MutableSharedFlow<T>()

    val successEvent: SharedFlow<T> = _successEvent

    private val _errorEvent = MutableSharedFlow<ErrorPackage<T>>(extraBufferCapacity = 2)

    val errorEvent: SharedFlow<ErrorPackage<T>> = _errorEvent

    fun notifyUpdate(data: T) {
        // With no replay and a buffer of 10, this never suspends, but an update is lost when no
        // collector is active or the buffer is full.
        _updateEvent.tryEmit(data)
    }

    suspend fun notifySuccess(data: T) {
        // With no buffer, this suspends until every current collector has taken the value.
        _successEvent.emit(data)
    }

    suspend fun notifyError(data: T, t: Throwable?) {
        _errorEvent.emit(ErrorPackage(data, t))
    }

    data class ErrorPackage<T>(
        val data: T, val t: Throwable?
    )
}

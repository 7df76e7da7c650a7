/*
 * Exposes four boolean debug switches kept by a DevilRepository as StateFlows, and writes changes
 * back through it. It can also copy a messaging token to the clipboard. Each flag is read through
 * its repository flow and changed by a matching setter. The setter launches a coroutine in
 * viewModelScope, so the write keeps running after the call returns and stops only when the
 * ViewModel is cleared.
 */
package com.nordadex.vcus.screen.devil

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.viewModelScope

import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.model.repository.devil.DevilRepository

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * A simple [BaseViewModel]
 */
class DevilViewModel(
    private val repository: DevilRepository
) : BaseViewModel() {

    /**
     * SharingStarted.Eagerly starts collecting as soon as the ViewModel is built, so this and the
     * three flags below read false until the repository first emits.
     */
    val duffleDebugState: StateFlow<Boolean> =
        repository.isDuffleDebug.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val analyticsDebugState: StateFlow<Boolean> =
        repository.isAnalyticsDebug.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val afDebugState: StateFlow<Boolean> =
        repository.isAfDebug.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val loggableState: StateFlow<Boolean> =
        repository.isLoggable.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Returns before the write finishes, so callers should watch duffleDebugState rather than
     * assume the new value is already stored; the other setters work the same way.
     */
    fun setDuffleDebug(debug: Boolean) {
        viewModelScope.launch {
            repository.setDuffleDebug(debug)
        }
    }

    fun setAnalyticsDebug(debug: Boolean) {
        viewModelScope.launch {
            repository.setAnalyticsDebug(debug)
        }
    }

    fun setAfDebug(debug: Boolean) {
        viewModelScope.launch {
            repository.setAfDebug(debug)
        }
    }

    fun setLoggable(loggable: Boolean) {
        viewModelScope.launch {
            repository.setLoggable(loggable)
        }
    }

    /**
     * Copies the fetched messaging token to the clipboard, to address test messages to this device.
     */
    fun onFcmFetch(context: Context, token: String?) {
        // The clip carries the label "FCM token" and the token as plain text.
        context.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("FCM token", token))
    }
}

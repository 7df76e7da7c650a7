/*
 * Runs block each time the fragment's lifecycle reaches CREATED, and cancels it when the lifecycle
 * falls below that state on destroy.
 */
package com.nordadex.vcus.basic

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun BasicDialogFragment.repeatOnCreated(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED, block)
    }
}

package com.nordadex.vcus.flow

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Converts a [ListenableFuture] to a [Flow].
 *
 * @param executor The executor used to invoke the completion listener of the `ListenableFuture`.
 */
fun <T> ListenableFuture<T>.asFlow(executor: Executor): Flow<T> =
    callbackFlow {
        addListener(
            {
                try {
                    // get() does not block because the listener runs only after completion;
                    // failure or cancellation closes the flow with that error.
                    trySend(get())
                    close()
                } catch (e: Exception) {
                    close(e)
                }
            },
            executor
        )
        // Required by callbackFlow; keeps the flow open until the listener closes it.
        awaitClose()
    }

package com.nordadex.vcus.extension

import androidx.navigation.NavController
import androidx.navigation.n_2
import androidx.navigation.s_2
import com.microsoft.appcenter.crashes.Crashes
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * Navigates to [destination]. When [rootEntryId] is given, first waits up to [waitFor] ms
 * for a back stack entry with that destination id; a timeout is reported instead of navigating.
 */
suspend fun NavController.navigate(
    rootEntryId: Int?,
    destination: n_2,
    options: s_2?,
    waitFor: Long
) {
    // A null rootEntryId navigates at once with the given options and never waits.
    when (rootEntryId) {
        null -> p(destination, options)
        else -> try {
            // A waitFor of zero or less times out immediately; otherwise first() suspends until a
            // matching entry appears.
            withTimeout(waitFor) {
                E.filter { it.d.v == rootEntryId }.first()
            }
            o(destination)
        } catch (e: TimeoutCancellationException) {
            Crashes.D(
                IllegalStateException(
                    "Failed to navigate: current = ${h()}, target = $destination, root = $rootEntryId"
                )
            )
        }
    }
}

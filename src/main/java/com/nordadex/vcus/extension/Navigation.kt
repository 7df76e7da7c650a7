package com.nordadex.vcus.extension

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import com.microsoft.appcenter.crashes.Crashes
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import navigation.currentBackStackEntryFlow

/**
 * Navigates to [destination]. When [rootEntryId] is given, first waits up to [waitFor] ms
 * for a back stack entry with that destination id; a timeout is reported instead of navigating.
 */
suspend fun NavController.navigate(
    rootEntryId: Int?,
    destination: NavDirections,
    options: NavOptions?,
    waitFor: Long
) {
    // A null rootEntryId navigates at once with the given options and never waits.
    when (rootEntryId) {
        null -> navigate(destination, options)
        else -> try {
            // A waitFor of zero or less times out immediately; otherwise first() suspends until a
            // matching entry appears.
            withTimeout(waitFor) {
                currentBackStackEntryFlow.filter { it.destination.id == rootEntryId }.first()
            }
            navigate(destination, options)
        } catch (e: TimeoutCancellationException) {
            Crashes.trackError(
                IllegalStateException(
                    "Failed to navigate: current = $currentDestination, target = $destination, root = $rootEntryId"
                )
            )
        }
    }
}

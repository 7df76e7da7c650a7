package navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The current back stack entry, then each one that becomes current (NavController's own flow of
 * navigation 2.4+; navigation 2.3.5 here has only the destination listener).
 */
val NavController.currentBackStackEntryFlow: Flow<NavBackStackEntry>
    get() = callbackFlow {
        val listener = NavController.OnDestinationChangedListener { controller, _, _ ->
            controller.currentBackStackEntry?.let { trySend(it) }
        }
        addOnDestinationChangedListener(listener)
        awaitClose { removeOnDestinationChangedListener(listener) }
    }

/*
 * Wraps the Activity Result permission contracts as cold flows. Each collection registers a
 * launcher on the given registry, launches the request, and sends the callback result into the
 * flow. It then unregisters the launcher when collection ends.
 */
package com.nordadex.vcus.permission

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/**
 * 请求一组权限
 */
fun requestMultiplePermissions(registry: ActivityResultRegistry, vararg permissions: String): Flow<Map<String, Boolean>> =
        callbackFlow {

            val contact = ActivityResultContracts.RequestMultiplePermissions()
            val launcher = registry.register("RequestMultiplePermissions", contact) {
                // trySend keeps the callback non-suspending. The flow stays open after the result
                // until the collector cancels.
                trySend(it)
            }
            launcher.launch(arrayOf(*permissions))
            // awaitClose suspends until the flow closes, then unregisters the launcher so the
            // registry drops this callback.
            awaitClose { launcher.unregister() }
        }

/**
 * 请求一个权限
 */
fun requestPermission(registry: ActivityResultRegistry, permission: String): Flow<Boolean> =
        callbackFlow {
            val contact = ActivityResultContracts.RequestPermission()
            val launcher = registry.register("RequestPermission", contact) {
                trySend(it)
            }
            launcher.launch(permission)
            awaitClose { launcher.unregister() }
        }

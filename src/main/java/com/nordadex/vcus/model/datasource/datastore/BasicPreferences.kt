/*
 * Gives typed access to one preferences DataStore: the suspend getters read a single snapshot, the
 * flows re-emit on every store change, and setValue writes through an edit transaction.
 */
package com.nordadex.vcus.model.datasource.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Typed reads and writes of one preferences DataStore.
 */
open class BasicPreferences(private val dataStore: DataStore<Preferences>) {

    /**
     * A missing key yields default, while getNullableValue returns null for the same case.
     */
    suspend fun <T> getValue(key: Preferences.Key<T>, default: T): T = dataStore.data.first()[key] ?: default

    suspend fun <T> getNullableValue(key: Preferences.Key<T>): T? = dataStore.data.first()[key]

    suspend fun <T> setValue(key: Preferences.Key<T>, value: T) {
        dataStore.edit { it[key] = value }
    }

    /**
     * Emits on every change to the store, including changes to other keys, and maps a missing key
     * to default each time.
     */
    fun <T> getFlow(key: Preferences.Key<T>, default: T): Flow<T> = dataStore.data.map { it[key] ?: default }

    fun <T> getNullableFlow(key: Preferences.Key<T>): Flow<T?> = dataStore.data.map { it[key] }
}

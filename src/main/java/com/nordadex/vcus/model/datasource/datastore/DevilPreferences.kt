/*
 * Binds the "devil" DataStore to BasicPreferences and names its four boolean flag keys, which
 * callers use to read and write those flags.
 */
package com.nordadex.vcus.model.datasource.datastore

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * 恶魔模式配置信息
 */
class DevilPreferences(context: Context) : BasicPreferences(context.testPreferences) {
    companion object{
        val KEY_DUFFLE_DEBUG = booleanPreferencesKey("duffleDebug")

        val KEY_ANALYTICS_DEBUG = booleanPreferencesKey("analyticsDebug")

        val KEY_AF_DEBUG = booleanPreferencesKey("afDebug")

        val KEY_LOGGABLE= booleanPreferencesKey("loggable")
    }
}

/**
 * Private top-level delegate, so only this file reaches the one "devil" store.
 */
private val Context.testPreferences by preferencesDataStore("devil")

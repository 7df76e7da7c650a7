package com.nordadex.http

import android.util.LruCache

class ServiceProvider(cacheSize: Int) {

    private val serviceCache = LruCache<String, Any>(cacheSize)

    /**
     * Needs an accessible no-arg constructor. On failure the trace is printed and null returned.
     */
    fun <T> create(classes: Class<T>): T? {
        return try {
            classes.newInstance()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Keyed by fully qualified class name, so each class has its own entry. Throws NullPointerException
     * when creation fails.
     */
    fun <T> get(classes: Class<T>): T {
        return serviceCache[classes.name] as? T ?: create(classes)?.also {
            serviceCache.put(classes.name, it)
        } ?: throw NullPointerException()
    }

}

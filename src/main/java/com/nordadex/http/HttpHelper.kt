/*
 * Keeps a bounded, lock-guarded list of recent request records, dropping the oldest once cacheSize
 * is reached.
 */
package com.nordadex.http

/**
 * 记录最近的 http 请求信息
 */
class HttpHelper(private val cacheSize: Int) {

    data class HttpInfo(
        val method: String,
        val mapping: String,
        val fullPath: String,
        val time: Long,
        val jsonData: String
    )

    private val cache by lazy { ArrayList<HttpInfo>() }
    private val lock = Object()

    fun getAll(): ArrayList<HttpInfo> {
        synchronized(lock) {
            // Returns a copy, so callers can iterate without holding the lock.
            return ArrayList(cache)
        }
    }

    fun push(info: HttpInfo) {
        synchronized(lock) {
            // With cacheSize 3 and three stored entries, the first is removed before the fourth is
            // added.
            if (cache.size >= cacheSize) {
                cache.removeAt(0)
            }
            cache.add(info)
        }
    }

}

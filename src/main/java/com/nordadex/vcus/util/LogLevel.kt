/*
 * Defines three log levels, each carrying an integer priority value.
 */
package com.nordadex.vcus.util

/**
 * Log level
 */
enum class LogLevel(val value: Int) {
    VERBOSE(2), DEBUG(3), ERROR(6);
}

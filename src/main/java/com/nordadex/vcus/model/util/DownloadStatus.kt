/*
 * Names the four download stages, including a start that failed.
 */
package com.nordadex.vcus.model.util

enum class DownloadStatus {
    ON_START,
    ON_START_FAILED,
    ON_SUCCESS,
    ON_ERROR
}

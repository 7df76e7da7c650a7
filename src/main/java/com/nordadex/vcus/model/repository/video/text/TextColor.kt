/*
 * Wraps one packed RGB integer as a text color compared by value.
 */
package com.nordadex.vcus.model.repository.video.text

data class TextColor(
    val rgb: Int,
)

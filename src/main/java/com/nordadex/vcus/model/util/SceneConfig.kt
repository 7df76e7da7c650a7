/*
 * Holds a scene's start and end expanding values; Gson matches the snake_case property names as
 * JSON keys.
 */
package com.nordadex.vcus.model.util

data class SceneConfig(
    val start_expanding: Int,
    val end_expanding: Int,
)

/*
 * Holds a player session id, a random UUID string by default, and a mutable singleMode flag that
 * starts false.
 */
package com.nordadex.videokit

import java.util.UUID

data class VideoPlayerState(
    val playerSession: String,
    var singleMode: Boolean
) {
    constructor() : this(UUID.randomUUID().toString(), false)
}

package com.nordadex.videokit.decoder

/**
 * Receives the player's events as integer codes (see SysExoPlayer).
 */
interface VideoEventListener {
    fun onPlayerEventChange(event: Int)
}

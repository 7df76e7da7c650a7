/*
 * Keeps video playback state on top of VideoKitBase and passes every value written to playFraction
 * to the optional onPlayFraction callback.
 */
package com.nordadex.vcus.widget.media

import com.nordadex.videokit.VideoKitBase
import com.nordadex.videokit.decoder.Player

class XVideoStateHolder(
    private val onPlayFraction: ((progress: Float) -> Unit)? = null,
    val onPlayStart: ((player: Player) -> Unit)? = null,
    val onPlayEnd: (() -> Unit)? = null,
) : VideoKitBase() {
    var playFraction = 0F
        set(value) {
            field = value
            onPlayFraction?.invoke(value)
        }
}

/*
 * Base event listener that binds a SlomoItemUiState to the shared XMusicPlayer player. attach
 * stores both and registers the listener, and detach clears them and unregisters it, so the two
 * calls are meant to be paired.
 */
package com.nordadex.vcus.widget.media.music

import com.nordadex.vcus.screen.home.slomo.SlomoItemUiState
import com.nordadex.videokit.decoder.Player
import com.nordadex.videokit.decoder.VideoEventListener

abstract class PlayController : VideoEventListener{
    var isAttachController = false
    var player: Player? = null
    var slomoItemUiState: SlomoItemUiState? = null
    abstract override fun onPlayerEventChange(event: Int)

    open fun attach(slomoItemUiState: SlomoItemUiState, fromUser: Boolean) {
        isAttachController = true
        this.player = XMusicPlayer.player
        this.slomoItemUiState = slomoItemUiState
        XMusicPlayer.addListener(this)
    }

    open fun detach() {
        isAttachController = false
        player = null
        slomoItemUiState = null
        XMusicPlayer.removeListener(this)
    }

    fun isAttachCurrent() : Boolean {
        // This needs both fields to be set and XMusicPlayer.isAttach to confirm this item, so it
        // can be false even while isAttachController is true.
        return player != null && slomoItemUiState != null && XMusicPlayer.isAttach(slomoItemUiState!!)
    }
}

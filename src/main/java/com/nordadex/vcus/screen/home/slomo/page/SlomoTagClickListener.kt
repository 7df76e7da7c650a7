/*
 * Handles clicks on slomo tag list items, and only while ProcessUtil reports no processing in
 * progress. A click on an item other than the adapter's current selection applies it through the
 * tag page's view model. A click on the selected item toggles XMusicPlayer instead.
 */
package com.nordadex.vcus.screen.home.slomo.page

import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.screen.home.slomo.SlomoItemUiState
import com.nordadex.vcus.util.ProcessUtil
import com.nordadex.vcus.widget.media.music.XMusicPlayer

class SlomoTagClickListener<T>(val tagPage: SlomoTagPage) : BaseRecyclerViewAdapter.OnEntityClickListener<T> {
    override fun onClick(pos: Int, data: T): Boolean {
        if (!ProcessUtil.isProcessing()) {
            if (tagPage.adapter.currentSelectEntity != data) {
                // The generic data is cast unchecked, so a click carrying anything other than a
                // SlomoItemUiState throws ClassCastException.
                tagPage.viewModel.applyItem(data as SlomoItemUiState, true)
            } else {
                // clicking the selected item toggles playback
                if (XMusicPlayer.isPlaying()) {
                    XMusicPlayer.pause()
                } else {
                    XMusicPlayer.start()
                }
            }
        }
        // Every path returns false, including clicks ignored during processing.
        return false
    }
}

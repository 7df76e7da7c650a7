/*
 * Routes a LiveData change to one of two handlers chosen by key. Key 0 applies AlbumSelectSettings
 * to an AlbumSelectPage and its panel. Any other key forwards a transition selection to
 * TransitionTagViewHolder. Each branch casts target and binding with as, so the pair passed in
 * when the observer is built must match the key.
 */
package com.nordadex.vcus.screen.album.multi

import androidx.lifecycle.Observer
import app.transition.TransitionPosInfo
import app.databinding.ComplexPanelBinding
import com.nordadex.vcus.model.datasource.database.entity.TransitionTagEntity
import com.nordadex.vcus.screen.video.edit.tab.transition.TransitionTagViewHolder

/**
 * Observer that also holds a second object ([binding]) needed by the action selected with [key].
 */
class BindingObserver(
    val target: Any,
    val binding: Any?,
    val key:Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when(key){
            0->{
                target as AlbumSelectPage
                binding as ComplexPanelBinding
                // A null settings value returns before anything is changed, so the page keeps its
                // previous settings and tip text.
                val set:AlbumSelectSettings = value as AlbumSelectSettings? ?: return
                target.mediaHelper = set
                target.albumViewModel.multiSettings = set
                binding.selectTipsText.setText(set.selectTips)
            }
            else -> {
                TransitionTagViewHolder.onSelectionChanged(target as TransitionTagViewHolder
                    ,binding as TransitionTagEntity
                    ,value as Pair<Int, TransitionPosInfo>)
            }
        }

    }
}

/*
 * Binds a transition-position marker in a list. Selection sets the sizes of the two cards and the
 * left image. The item's transition decides whether the right card shows an icon loaded through
 * GlideProxy or the plain left image appears instead.
 */
package com.nordadex.vcus.screen.video.edit.tab.transition

import android.content.Context
import android.view.ViewGroup
import app.databinding.ThumbnailBaseBinding
import app.transition.TransitionPosInfo
import com.miraclevision.vcus.R
import com.nordadex.uikit.dp
import com.nordadex.uikit.dpf
import com.nordadex.uikit.gone
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.uikit.setSize
import com.nordadex.uikit.visible
import com.nordadex.vcus.util.GlideProxy

class TransitionTransPosViewHolder(context: Context, parent: ViewGroup) :
    BaseViewHolder<ThumbnailBaseBinding, TransitionPosInfo>(
        context,
        parent,
        R.layout.transition_transpos_item
    ) {

    override fun bindViewHolder(
        position: Int,
        item: BaseItem<TransitionPosInfo>?,
        payload: MutableList<Any?>?
    ) {
        // Flushes pending data-binding work right away, so it cannot overwrite the sizes and
        // visibility set below.
        binding.executePendingBindings()

        // Selected markers use 24/22/30dp and unselected ones use 18/16/24dp. Each radius is half
        // its card's side (for example 24dp gives 12dp), so the cards stay circular.
        if (item?.isSelect() == true) {
            binding.cardRight.setSize(24.dp, 24.dp)
            binding.cardRight.setRadius(12.dpf)
            binding.cardLeft.setSize(22.dp, 22.dp)
            binding.cardLeft.setRadius(11.dpf)
            binding.imageLeft.setSize(30.dp, 30.dp)
        } else {
            binding.cardRight.setSize(18.dp, 18.dp)
            binding.cardRight.setRadius(9.dpf)
            binding.cardLeft.setSize(16.dp, 16.dp)
            binding.cardLeft.setRadius(8.dpf)
            binding.imageLeft.setSize(24.dp, 24.dp)
        }

        // A null item, entity or transition takes the run branch. That branch matches a transition
        // whose isNone is true: the right card is hidden and the left image is shown.
        item?.entity?.transition?.let { entity ->
            if (!entity.isNone()) {
                binding.cardRight.visible()
                binding.imageLeft.gone()
                if (entity.isNone()) {
                    binding.iconView.visible()
                    binding.imageRight.gone()
                } else {
                    binding.iconView.gone()
                    binding.imageRight.visible()
                    GlideProxy.with(mContext).load(entity.icon)
                        .into(binding.imageRight)
                }
            } else {
                binding.cardRight.gone()
                binding.imageLeft.visible()
            }
        } ?: run {
            binding.cardRight.gone()
            binding.imageLeft.visible()
        }
    }
}

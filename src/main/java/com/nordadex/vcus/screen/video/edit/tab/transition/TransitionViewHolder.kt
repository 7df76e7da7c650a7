/*
 * Binds one entry of the transition picker. The card stroke marks the selected entry. A "none"
 * entry shows its icon value as button text. Any other entry loads its icon as an image and shows
 * a loading view or a pro badge depending on download state.
 */
package com.nordadex.vcus.screen.video.edit.tab.transition

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.miraclevision.vcus.R
import com.nordadex.uikit.gone
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.uikit.visible
import com.nordadex.vcus.model.datasource.database.entity.TransitionEntity
import com.nordadex.vcus.util.GlideProxy
import app.databinding.PreviewCardBindingBase

class TransitionViewHolder(context: Context, parent: ViewGroup) :
    BaseViewHolder<PreviewCardBindingBase, TransitionEntity>(
        context,
        parent,
        R.layout.transition_item
    ) {

    override fun bindViewHolder(
        position: Int,
        item: BaseItem<TransitionEntity>?,
        payload: MutableList<Any?>?
    ) {
        binding.executePendingBindings()
        // If item or entity is null, only the stroke is updated and every other view keeps its
        // current state.
        binding.cardContainer.isStrokeEnable = item?.isSelect() == true
        item?.entity?.let {
            if (it.isNone()) {
                binding.downloadIcon.gone()
                binding.iconButton.visible()
                binding.iconButton.text = it.icon
                binding.loadingView.gone()
            } else {
                binding.downloadIcon.visible()
                binding.iconButton.gone()
                val downloadIcon: ImageView = binding.downloadIcon
                GlideProxy.with(mContext).load(it.icon).into(downloadIcon)
                // Downloaded entries hide the loading view and reach proIcon.gone. Downloading
                // entries show the loading view and also hide the badge. Entries that are neither
                // show the badge, and the early return skips the gone call below.
                if (!it.isDownloaded()) {
                    if (!it.isDownloading()) {
                        binding.loadingView.gone()
                        binding.proIcon.visible()
                        return
                    } else
                        binding.loadingView.visible()
                } else
                    binding.loadingView.gone()
            }
            binding.proIcon.gone()
        }
    }
}

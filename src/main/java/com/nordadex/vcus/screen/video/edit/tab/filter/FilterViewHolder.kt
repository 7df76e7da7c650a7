/*
 * Binds one filter entity to a list cell. Selection turns on the card stroke, and the title fills
 * the label. The entity's state decides whether the loading spinner or the download badge shows.
 * The icon then loads through GlideProxy into the icon view.
 */
package com.nordadex.vcus.screen.video.edit.tab.filter

import android.content.Context
import android.view.ViewGroup
import com.miraclevision.vcus.R
import com.nordadex.uikit.gone
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.uikit.visible
import com.nordadex.vcus.model.datasource.database.entity.FilterEntity
import com.nordadex.vcus.util.GlideProxy
import app.databinding.ItemBindingBase

class FilterViewHolder(
    context: Context,
    parent: ViewGroup?
) :
    BaseViewHolder<ItemBindingBase, FilterEntity>(
        context,
        parent,
        com.miraclevision.vcus.R.layout.filter_item
    ) {

    override fun bindViewHolder(position: Int, item: BaseItem<FilterEntity>, payload: List<Any>?) {
        binding.cardContainer.isStrokeEnable = item.isSelect
        binding.nameText.text = item.entity.title
        // The pro badge is hidden for every item this holder binds.
        binding.ivPro.gone()
        val proxy = when {
            // "F00000" is the original (unfiltered) item
            item.entity.mId == "F00000" -> {
                binding.ivDownload.gone()
                binding.rlvLoading.gone()
                GlideProxy.with(mContext).load(R.drawable.ic_item_original)
            }

            // A filter that is downloading shows the spinner in place of the download badge.
            item.entity.isDownloading() -> {
                binding.rlvLoading.visible()
                binding.ivDownload.gone()
                // When the icon is null, binding returns here before any image load, after the
                // spinner and badge visibility have already been set.
                GlideProxy.with(mContext).load(item.entity.icon ?: return)
            }

            else -> {
                // The badge shows only for filters that are not yet downloaded and not
                // downloading.
                if(item.entity.isDownloaded()) {
                    binding.ivDownload.gone()
                } else {
                    binding.ivDownload.visible()
                }
                binding.rlvLoading.gone()
                GlideProxy.with(mContext).load(item.entity.icon ?: return)
            }
        }
        // Every branch that reaches this point yields a load request, so the icon view is always
        // given an image here.
        proxy.into(binding.iconView)
    }
}

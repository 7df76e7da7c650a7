/*
 * Binds one transition template entity into a list item: the stroke marks selection, the title
 * shows the name, and which views are visible depends on the kind of entry and its download state.
 * The custom entry shows only an icon glyph. Other entries show a preview image, plus a loading
 * view or a download marker while they are not downloaded.
 */
package com.nordadex.vcus.screen.video.edit.tab.transition

import android.content.Context
import android.view.ViewGroup
import app.databinding.DownloadProgressBaseBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.gone
import com.nordadex.uikit.resString
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.uikit.visible
import com.nordadex.vcus.model.datasource.database.entity.TransitionTempEntity
import com.nordadex.vcus.util.GlideProxy

class TransitionTemplateViewHolder(context: Context, parent: ViewGroup) :
    BaseViewHolder<DownloadProgressBaseBinding, TransitionTempEntity>(
        context,
        parent,
        R.layout.transition_template_item
    ) {
    override fun bindViewHolder(
        position: Int,
        item: BaseItem<TransitionTempEntity>,
        payload: List<Any>?
    ) {
        binding.containerFrame.isStrokeEnable = item.isSelect
        binding.titleText.text = item.entity.name

        binding.imageThird.gone()
        // The id TRT_CUSTOM selects the icon-only layout, so every image view and the loader are
        // hidden for it.
        if (item.entity.mId == "TRT_CUSTOM") {
            binding.imageFirst.gone()
            binding.loadingView.gone()
            binding.imageSecond.gone()
            binding.iconView.visible()
            binding.iconView.text = R.string.ic_commom_custom.resString()
        } else {
            binding.imageSecond.visible()
            binding.iconView.gone()

            if (item.entity.isDownloaded())
            {
                binding.imageFirst.gone()
                binding.loadingView.gone()
            }
            else
            {
                if (item.entity.isAllTransitionDownloading()) {
                    // transition loading
                    binding.loadingView.visible()
                    binding.imageFirst.gone()
                } else {
                    // download
                    binding.imageFirst.visible()
                    binding.loadingView.gone()
                }
            }
            // The preview comes from the first transition with a non-empty icon; if the list is
            // empty or none has an icon, no image load is started.
            val transitionList = item.entity.transitions.takeIf { it.isNotEmpty() }
            transitionList?.firstOrNull { !it.icon.isNullOrEmpty() }?.apply {
                icon?.let { uri ->
                    GlideProxy.with(mContext).load(uri).into(binding.imageSecond)
                }
            }
        }
    }
}

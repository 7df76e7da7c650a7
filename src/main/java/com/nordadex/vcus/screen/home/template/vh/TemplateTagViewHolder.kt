/*
 * Binds a template tag chip in a list, showing its name and colouring it by selection.
 */
package com.nordadex.vcus.screen.home.template.vh

import android.content.Context
import android.view.ViewGroup

import com.nordadex.uikit.R
import com.nordadex.uikit.resColor
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.vcus.screen.home.template.TemplateUiState

import app.databinding.TemplateTagBinding

class TemplateTagViewHolder(context: Context, parent: ViewGroup) :
        BaseViewHolder<TemplateTagBinding, TemplateUiState.TemplateTagUiState>(
                context,
                parent,
                com.miraclevision.vcus.R.layout.item_template_tag
        ) {


    override fun bindViewHolder(position: Int, item: BaseItem<TemplateUiState.TemplateTagUiState>?, payload: MutableList<Any>?) {
        // Nothing changes when the item or its entity is null, so a recycled view keeps its old
        // text.
        item?.entity?.run {
            binding.tvTag.text = name
            // Selection comes from the BaseItem wrapper. Selected tags are white and all others
            // use gray_b from the app resources.
            if (item.isSelect) {
                binding.tvTag.setTextColor(resColor(com.nordadex.uikit.R.color.white))
            } else {
                binding.tvTag.setTextColor(resColor(com.miraclevision.vcus.R.color.gray_b))
            }
        }
    }


}

/*
 * Binds a TextColor swatch. The primary card is filled with the entity's rgb, while the secondary
 * card's background and the container stroke reflect the item's selection.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import android.content.Context
import android.view.ViewGroup
import com.miraclevision.vcus.R
import com.nordadex.uikit.resColor
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.vcus.model.repository.video.text.TextColor
import app.databinding.DoubleCardBinding

class TextColorViewHolder (context: Context, parent: ViewGroup) : BaseViewHolder<DoubleCardBinding, TextColor>(context, parent, R.layout.text_color_item) {

    override fun bindViewHolder(position: Int, item: BaseItem<TextColor>?, payload: List<Any>?) {
        binding.executePendingBindings()

        // A null item is treated as unselected: transparent secondary card with the stroke on.
        if (item != null && item.isSelect){
            binding.secondaryCard.setCardBackgroundColor(resColor(com.nordadex.uikit.R.color.white))
            binding.containerView.isStrokeEnable = false
        } else {
            binding.secondaryCard.setCardBackgroundColor(resColor(R.color.transparent))
            binding.containerView.isStrokeEnable = true
        }

        // With a null entity the primary card is not updated and keeps whatever color the recycled
        // view last had.
        item?.entity?.let {
            binding.primaryCard.setCardBackgroundColor(it.rgb)
        }

    }
}

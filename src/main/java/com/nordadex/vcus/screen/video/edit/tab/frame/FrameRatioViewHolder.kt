/*
 * Binds one aspect-ratio option to a card cell. It sizes the card from the entity's width and
 * height, offsets it by its top margin, and shows its name and icon-font glyph. Selection toggles
 * the frame's stroke, which is drawn around the card.
 */
package com.nordadex.vcus.screen.video.edit.tab.frame

import android.content.Context
import android.view.ViewGroup
import com.miraclevision.vcus.R
import com.nordadex.uikit.getDp
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.uikit.setMargin
import app.databinding.BaseCardBinding

class FrameRatioViewHolder(
    context: Context,
    parent: ViewGroup
) :
    BaseViewHolder<BaseCardBinding, RatioInfo>(context, parent, R.layout.frame_ratio_item) {

    override fun bindViewHolder(position: Int, item: BaseItem<RatioInfo>, payload: List<Any>?) {
        // Runs any pending data-binding updates now, before the manual view changes below.
        binding.executePendingBindings()
        // The container is the card width plus getDp(8), which leaves room around the card for the
        // frame.
        binding.container.layoutParams.width = item.entity.width + getDp(8)
        binding.frame.setMargin(top = item.entity.marginTop)
        binding.frame.insideStrokeTarget = binding.card
        binding.frame.isStrokeEnable = item.isSelect
        val cardLayoutParams = binding.card.layoutParams
        cardLayoutParams.width = item.entity.width
        cardLayoutParams.height = item.entity.height
        binding.title.setText(item.entity.name)
        binding.icon.setText(item.entity.iconFont)
    }
}

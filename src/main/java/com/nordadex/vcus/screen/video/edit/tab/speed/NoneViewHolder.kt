/*
 * Binds the tile for the option without a curve, using the same layout as the curve tiles. Its
 * stroke follows selection, and it always shows a fixed string resource and the ic_item_original
 * drawable. Its String entity does not change what is displayed.
 */
package com.nordadex.vcus.screen.video.edit.tab.speed

import android.content.Context
import android.view.ViewGroup

import app.databinding.TitleBaseBinding as CurveItemBinding

import com.miraclevision.vcus.R
import com.nordadex.uikit.resString
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder

class NoneViewHolder(context: Context, parent: ViewGroup?) :
    BaseViewHolder<CurveItemBinding, String>(context, parent, R.layout.curve_item) {

    override fun bindViewHolder(position: Int, item: BaseItem<String>, payload: List<Any>?) {
        binding.frameContainer.isStrokeEnable = item.isSelect
        binding.titleText.text = resString(R.string.video_transitions_normal)
        item.entity.apply {
            binding.imageView.setImageResource(R.drawable.ic_item_original)
        }
    }
}

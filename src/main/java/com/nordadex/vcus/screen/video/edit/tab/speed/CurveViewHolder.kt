/*
 * Binds one speed-curve preset tile. The stroke follows the item's selection, the title shows the
 * curve's display name, and the icon loads from a bundled asset.
 */
package com.nordadex.vcus.screen.video.edit.tab.speed

import android.content.Context
import android.view.ViewGroup

import app.databinding.TitleBaseBinding as CurveItemBinding

import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.vcus.model.repository.curve.CurveEntity
import com.nordadex.vcus.util.GlideProxy

class CurveViewHolder(context: Context, parent: ViewGroup?) :
    BaseViewHolder<CurveItemBinding, CurveEntity>(context, parent, R.layout.curve_item) {

    override fun bindViewHolder(position: Int, item: BaseItem<CurveEntity>, payload: List<Any>?) {
        binding.frameContainer.isStrokeEnable = item.isSelect
        binding.titleText.text = item.entity.displayName
        item.entity.apply {
            // The asset path is built from the curve id, so each curve needs an icon.png in a
            // folder named by its id.
            GlideProxy.with(mContext).loadAssets("slomo/curve/${item.entity.mId}/icon.png").into(binding.imageView)
        }
    }
}

/*
 * Binds one clip thumbnail in the speed tab's clip strip. The clip's media URI is loaded through
 * GlideProxy with a placeholder. The frame is styled by selection: a selected clip hides the dim
 * mask and gets a primary-colored stroke, while other clips show the mask with the stroke off.
 */
package com.nordadex.vcus.screen.video.edit.tab.speed

import android.content.Context
import android.view.ViewGroup

import app.databinding.ClipItemBinding as SpeedCurveClipItemBinding

import com.miraclevision.vcus.R
import com.nordadex.uikit.gone
import com.nordadex.uikit.resColor
import com.nordadex.uikit.visible
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.util.GlideProxy

class ClipViewHolder(context: Context?, parent: ViewGroup?) :
    BaseViewHolder<SpeedCurveClipItemBinding, VideoClipInfo>(context, parent, R.layout.speed_curve_clip_item) {

    init {
        // Flushes pending data-binding work once, when the holder is created.
        binding.executePendingBindings()
    }

    override fun bindViewHolder(position: Int, item: BaseItem<VideoClipInfo>?, payload: List<Any>?) {
        // A null item or entity leaves the views untouched, so a recycled holder keeps its
        // previous clip's image and style.
        item?.let {
            it.entity?.apply {
                GlideProxy.with(mContext).placeHolder(R.drawable.ic_filter_clip_placeholder).load(mediaInfo?.uri)
                    .into(binding.imageView)
                if (it.isSelect) {
                    binding.mask.gone()
                    binding.frameContainer.isStrokeEnable = true
                    binding.frameContainer.strokeColor = resColor(R.color.primary_a)
                } else {
                    binding.mask.visible()
                    binding.frameContainer.isStrokeEnable = false
                    binding.frameContainer.strokeColor = resColor(R.color.bg_a)
                }
            }
        }
    }
}

/*
 * Binds a VideoEditTabType entry into a tab row with an icon-font glyph and a title, dimming the
 * Speed tab when the adapter marks it disabled.
 */
package com.nordadex.vcus.screen.video.edit.tab

import android.content.Context
import android.view.ViewGroup
import app.databinding.BaseIconTitleBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.vcus.screen.video.edit.VideoEditTabType

class VideoEditTabViewHolder(context: Context, parent: ViewGroup) :
    BaseViewHolder<BaseIconTitleBinding, VideoEditTabType>(context, parent, R.layout.video_edit_tab_item) {

    override fun bindViewHolder(
        position: Int,
        item: BaseItem<VideoEditTabType>?,
        payload: MutableList<Any>?,
    ) {
        item?.entity?.let { entity ->
            val enable = adapter.getTag("SpeedCurveEnable") as? Boolean
            if (item.entity == VideoEditTabType.Speed && enable == false){
                binding.root.alpha = 0.5f
            } else {
                binding.root.alpha = 1.0f
            }
            binding.icon.text = entity.iconFont
            binding.title.text = entity.title
        }
    }
}

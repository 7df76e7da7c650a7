/*
 * Binds a VideoEditGuideTabType entry into a row, setting the cover image from the entity's
 * drawable and the title from its title.
 */
package com.nordadex.vcus.screen.video.edit.tab

import android.content.Context
import android.view.ViewGroup
import app.databinding.LinearItemBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.vcus.screen.video.edit.VideoEditGuideTabType

class VideoEditGuideTabViewHolder(context: Context, parent: ViewGroup) :
    BaseViewHolder<LinearItemBinding, VideoEditGuideTabType>(context, parent, R.layout.video_edit_tab_item2) {

    override fun bindViewHolder(position: Int, item: BaseItem<VideoEditGuideTabType>?, payload: MutableList<Any>?) {
        // A null item or entity leaves the row's previous content in place.
        item?.entity?.let {
            binding.coverImage.setImageResource(it.drawable)
            binding.titleText.text = it.title
        }
    }
}

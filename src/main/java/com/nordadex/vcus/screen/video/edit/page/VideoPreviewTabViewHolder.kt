/*
 * Binds a preview tab's icon glyph, resolved from its resource id, and its title. It then fixes
 * the container width to a quarter of the screen width.
 */
package com.nordadex.vcus.screen.video.edit.page

import android.content.Context
import android.view.ViewGroup
import app.databinding.VideoPreviewTabItemBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.resString
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder

class VideoPreviewTabViewHolder(context: Context, parent: ViewGroup) :
    BaseViewHolder<VideoPreviewTabItemBinding, VideoPreviewTabType>(context, parent, R.layout.video_preview_tab_item) {

    /**
     * Computed once per holder on first bind. Example: a screen 1080 wide gives 270 per tab.
     */
    private val itemWidth : Float by lazy {
        DisplayUtils.getScreenWidth()/4f
    }

    override fun bindViewHolder(position: Int, item: BaseItem<VideoPreviewTabType>?, payload: MutableList<Any>?) {

        item?.entity?.let {
            binding.icon.text = resString(it.iconFontResId)
            binding.title.text = it.title
        }

        // The width is written back through layoutParams so the container is laid out again at
        // that width.
        val layoutParams = binding.container.layoutParams
        layoutParams.width = itemWidth.toInt()
        binding.container.layoutParams = layoutParams
    }
}

/*
 * Binds one square cell of the media picker grid from a MediaInfo. It shows a mask when the item
 * is selected and a thumbnail loaded at the cell size, and for videos only it adds a whole-second
 * duration label. The cell size is computed once per holder and applied to the root on every bind.
 */
package com.nordadex.vcus.screen.album

import android.content.Context
import android.view.ViewGroup
import com.miraclevision.vcus.R
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.gone
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.uikit.setSize
import com.nordadex.uikit.visible
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.util.GlideProxy
import com.nordadex.vcus.util.getScreenWidth
import app.databinding.ThumbnailBinding

class MediaViewHolder(context: Context, parent: ViewGroup) :
    BaseViewHolder<ThumbnailBinding, MediaInfo>(context, parent, R.layout.media_item) {

    /**
     * Screen width less 8 dp, split into four columns; with a 1080 px screen and 8 dp = 24 px this
     * gives (1080 - 24) / 4 = 264 px, truncated by toInt.
     */
    val width = ((getScreenWidth() - getDpf(8)) / 4).toInt()

    override fun bindViewHolder(position: Int, item: BaseItem<MediaInfo>?, payload: List<Any>?) {
        item?.apply {
            if (item.isSelect) {
                binding.mask.visible()
            } else {
                binding.mask.gone()
            }
            binding.root.setSize(width, width)
            GlideProxy.with(mContext).load(entity.uri).override(width).into(binding.thumbnail)
            if (entity.mediaType == MediaType.VIDEO) {
                binding.tvTime.visible()
                // The fraction is dropped, so a duration of 4900 shows as 4s.
                binding.tvTime.text = "${(entity.duration / 1000).toInt()}s"
            } else {
                binding.tvTime.gone()
            }
        }
    }
}

/*
 * Binds one trim frame into an image view. A bitmap already held on the entity is shown directly.
 * Without one, the frame's cover path is loaded through GlideProxy.
 */
package com.nordadex.vcus.screen.video.edit.page

import android.content.Context
import android.view.ViewGroup
import app.databinding.ImageBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.vcus.model.repository.album.FlipMode
import com.nordadex.vcus.util.GlideProxy

class TrimFrameViewHolder(context: Context, parent: ViewGroup) :
    BaseViewHolder<ImageBinding, TrimFrameInfo>(context, parent, R.layout.segment_trim_frame_item) {

    override fun bindViewHolder(position: Int, item: BaseItem<TrimFrameInfo>, payload: MutableList<Any>?) {
        if (item.entity.bitmap == null) {
            // When lensFacing is 0 the loaded cover is flipped horizontally. Any other value
            // leaves it unflipped.
            GlideProxy.with(mContext)
                .load(item.entity.coverPath)
                .flipTransform(if (item.entity.lensFacing == 0) FlipMode.HORIZONTAL else FlipMode.NONE)
                .into(binding.image)
        } else {
            binding.image.setImageBitmap(item.entity.bitmap)
        }
    }
}

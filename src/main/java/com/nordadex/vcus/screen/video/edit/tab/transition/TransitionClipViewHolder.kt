/*
 * Shows one clip's thumbnail in the transition clip strip, loading its media URI center-cropped
 * through GlideProxy with a placeholder.
 */
package com.nordadex.vcus.screen.video.edit.tab.transition

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import app.databinding.ImageBaseBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.util.GlideProxy

class TransitionClipViewHolder(
    context: Context,
    parent: ViewGroup
) : BaseViewHolder<ImageBaseBinding, VideoClipInfo>(context, parent, R.layout.transition_clip_item) {

    override fun bindViewHolder(position: Int, item: BaseItem<VideoClipInfo>?, payload: MutableList<Any>?) {
        val uri = item?.entity?.mediaInfo?.uri
        if(uri != null) {
            GlideProxy.with(mContext)
                .placeHolder(R.drawable.ic_trans_clip_placeholder)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .load(uri)
                .into(binding.image)
        } else {
            // Reached when the item, entity, media info or URI is missing, so a recycled view
            // shows the placeholder rather than the previous clip's image.
            binding.image.setImageResource(R.drawable.ic_trans_clip_placeholder)
        }
    }
}

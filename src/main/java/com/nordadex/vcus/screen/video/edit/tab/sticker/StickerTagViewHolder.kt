/*
 * Binds a sticker tag to its badge. Emoji tags show their icon string as text, and other tags load
 * it as an image. Only non-emoji tags with bgColorType 1 get a rounded tinted card.
 */
package com.nordadex.vcus.screen.video.edit.tab.sticker

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.Keep
import app.databinding.TagBadgeBaseBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.gone
import com.nordadex.uikit.resColor
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.uikit.visible
import com.nordadex.vcus.model.datasource.database.entity.StickerTagEntity
import com.nordadex.vcus.util.GlideProxy

@Keep
class StickerTagViewHolder(context: Context, parent: ViewGroup) : BaseViewHolder<TagBadgeBaseBinding, StickerTagEntity>(context, parent, R.layout.sticker_tag_item) {
    override fun bindViewHolder(position: Int, item: BaseItem<StickerTagEntity>?, payload: MutableList<Any>?) {
        // A null item or entity leaves the recycled views showing their previous content.
        item?.entity?.let {
            if (it.bgColorType == 1 && !it.isEmoji()) {
                binding.cardBg.setCardBackgroundColor(resColor(R.color.color_99d7d8e5))
                binding.cardBg.radius = getDpf(15)
            } else {
                binding.cardBg.setCardBackgroundColor(resColor(R.color.transparent))
                binding.cardBg.radius = getDpf(0)
            }

            // Both views are set on every bind because a recycled holder may have shown the other
            // kind of tag.
            if (it.isEmoji()) {
                binding.tagIcon.gone()
                binding.tagText.visible()
                binding.tagText.text = it.icon
            } else {
                binding.tagIcon.visible()
                binding.tagText.gone()
                // The same icon field serves as text above and as an image source here.
                GlideProxy.with(mContext).load(it.icon).into(binding.tagIcon)
            }
        }

    }
}

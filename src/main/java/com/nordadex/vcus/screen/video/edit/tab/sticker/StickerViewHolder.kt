/*
 * Binds a sticker to its card. It loads the icon image unless the payload says otherwise, and
 * picks a rounded or plain background from bgColorType. It also hides the icon view and shows the
 * loading view only while the sticker is downloading.
 */
package com.nordadex.vcus.screen.video.edit.tab.sticker

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.Keep
import app.databinding.CardIconBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.gone
import com.nordadex.uikit.resColor
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.uikit.safeGet
import com.nordadex.uikit.visible
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import com.nordadex.vcus.util.GlideProxy

@Keep
class StickerViewHolder(context: Context, parent: ViewGroup) : BaseViewHolder<CardIconBinding, StickerEntity>(context, parent, R.layout.sticker_item) {
    override fun bindViewHolder(position: Int, item: BaseItem<StickerEntity>?, payload: MutableList<Any>?) {
        // A null item or entity changes nothing on the recycled holder.
        item?.entity?.let {
            // The image load is skipped only when the first payload item is the Int 123; otherwise
            // the image is reloaded.
            val fromGallery = payload?.safeGet(0) as? Int
            if (fromGallery == null || fromGallery != 123) {
                GlideProxy.with(mContext).load(it.icon).into(binding.thumbnailView)
            }

            if (it.bgColorType == 1) {
                binding.cardView.setCardBackgroundColor(resColor(R.color.bg_c))
                binding.cardView.radius = getDpf(4)
            } else {
                binding.cardView.setCardBackgroundColor(resColor(R.color.transparent))
                binding.cardView.radius = getDpf(0)
            }

            // This view is hidden on every bind, whatever the sticker's state.
            binding.iconView.gone()

            if (item.entity.isDownloading()) {
                binding.loadingView.visible()
            } else {
                item.entity.isDownloaded()
                binding.loadingView.gone()
            }
        }

    }
}

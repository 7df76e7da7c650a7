/*
 * Binds a sticker entity into the emoji grid item by writing its icon string into a text view, so
 * each emoji is drawn as text rather than as an image.
 */
package com.nordadex.vcus.screen.video.edit.tab.sticker

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.Keep
import app.databinding.EmojiTextBaseBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity

@Keep
class StickerEmojiViewHolder(context: Context, parentView: ViewGroup) : BaseViewHolder<EmojiTextBaseBinding, StickerEntity>(context, parentView, R.layout.sticker_emoji_item) {

    override fun bindViewHolder(position: Int, item: BaseItem<StickerEntity>?, bindingUpdateList: MutableList<Any?>?) {
        // A null item or entity returns early and leaves the text from the previous binding in
        // place.
        val entity = item?.entity ?: return
        binding.text.text = entity.icon
    }
}

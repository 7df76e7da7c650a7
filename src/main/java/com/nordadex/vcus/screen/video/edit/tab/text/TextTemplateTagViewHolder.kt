/*
 * Binds a template tag title. It sets the view width to the measured width of the tag name, then
 * shows selected tags in white bold and all other tags in gray regular.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.view.ViewGroup
import com.miraclevision.vcus.R
import com.nordadex.uikit.resColor
import com.nordadex.uikit.setSize
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateTagEntity
import app.databinding.TitleBinding

class TextTemplateTagViewHolder constructor(context: Context, parent: ViewGroup) :
    BaseViewHolder<TitleBinding, TextTemplateTagEntity>(
        context, parent,
        R.layout.text_template_tag_item
    ) {

    /**
     * This bold paint is only used for measuring, so the width fits the wider selected style in
     * both states.
     */
    private val textPaint = Paint().apply { typeface = Typeface.DEFAULT_BOLD }

    override fun bindViewHolder(
        position: Int,
        item: BaseItem<TextTemplateTagEntity>?,
        payload: MutableList<Any?>?
    ) {
        val text = item?.entity?.name

        binding.titleView.also { titleView ->
            textPaint.textSize = titleView.textSize
            val textLength = textPaint.measureText(text).toInt()
            titleView.setSize(width = textLength)
            titleView.text = text
            var typeface = Typeface.DEFAULT
            if (item != null && item.isSelect) {
                titleView.setTextColor(resColor(com.nordadex.uikit.R.color.white))
                typeface = Typeface.DEFAULT_BOLD
            } else {
                titleView.setTextColor(resColor(R.color.gray_b))
            }
            titleView.typeface = typeface
        }
    }
}

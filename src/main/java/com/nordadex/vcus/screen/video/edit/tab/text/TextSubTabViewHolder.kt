/*
 * Binds one sub-tab title into its text view. The title is white and bold when the item is
 * selected, and grey and regular otherwise, including when the item is null. The view's width is
 * set from a measurement of the title in bold, taken at the view's current text size, on every
 * bind.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.view.ViewGroup
import com.miraclevision.vcus.R
import com.nordadex.uikit.getDp
import com.nordadex.uikit.resColor
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.uikit.setSize
import app.databinding.SingleTextBase

class TextSubTabViewHolder(context: Context, parent: ViewGroup) :
    BaseViewHolder<SingleTextBase, TextSubTabType>(context, parent, R.layout.text_sub_tab_item) {

    /**
     * One bold paint per holder, reused on each bind only to measure text.
     */
    private val textPaint = Paint().apply {
        typeface = Typeface.DEFAULT_BOLD
    }

    override fun bindViewHolder(
        position: Int,
        item: BaseItem<TextSubTabType>?,
        payload: MutableList<Any>?
    ) {
        val title = item?.entity?.title
        binding.textView.let { view ->
            // Size the tab to the bold title so selecting it does not change its width
            textPaint.textSize = view.textSize
            val itemWidth = textPaint.measureText(title).toInt()
            // Adds 2 dp of slack beyond the measured width.
            view.setSize(width = itemWidth + getDp(2))
            view.text = title
            if (item != null && item.isSelect()) {
                view.setTextColor(resColor(com.nordadex.uikit.R.color.white))
                view.typeface = Typeface.DEFAULT_BOLD
            } else {
                view.setTextColor(resColor(R.color.gray_b))
                view.typeface = Typeface.DEFAULT
            }
        }
    }
}

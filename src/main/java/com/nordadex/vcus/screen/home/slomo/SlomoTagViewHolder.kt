/*
 * Binds one tag row in the slomo screen's horizontal tag list from a SlomoPageUiState entry. The
 * row's selection state only switches the label colour between full white and the half-white
 * resource, and the label itself comes from the entry's tag name.
 */
package com.nordadex.vcus.screen.home.slomo

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.Keep
import app.databinding.BaseTagBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.resColor
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder

@Keep
class SlomoTagViewHolder(context: Context, parent: ViewGroup) : BaseViewHolder<BaseTagBinding, SlomoPageUiState>(context, parent, R.layout.slomo_tag_item) {

    override fun bindViewHolder(position: Int, item: BaseItem<SlomoPageUiState>?, payload: MutableList<Any>?) {
        // A null item or a null entity returns before any view is touched, so the row keeps
        // whatever text and colour it showed before.
        if (item == null) return

        val tag = item.entity ?: return

        with(binding) {
            // Both branches set a colour, so a recycled row never keeps the selected colour from
            // its previous position.
            if (item.isSelect) {
                tagText.setTextColor(resColor(com.nordadex.uikit.R.color.white))
            } else {
                tagText.setTextColor(resColor(R.color.white_50))
            }
            tagText.text = tag.tag.name
        }
    }
}

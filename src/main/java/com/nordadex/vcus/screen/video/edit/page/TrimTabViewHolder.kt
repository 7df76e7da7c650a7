/*
 * Binds one trim tab into a container sized to a quarter of the screen width minus 32dp, and shows
 * the tab's icon glyph and title. A selected tab is dimmed to 0.4 alpha. An unselected tab drops
 * to 0.8 while pressed or moved over and returns to 1 on any other touch event.
 */
package com.nordadex.vcus.screen.video.edit.page

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.databinding.TitleTextBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.dpf
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.uikit.setSize

class TrimTabViewHolder(context: Context, parent: ViewGroup) :
    BaseViewHolder<TitleTextBinding, TrimTabType>(context, parent, R.layout.segment_trim_tab_item) {

    /**
     * Example: on a 360dp-wide screen each tab gets (360 - 32) / 4 = 82dp.
     */
    private val itemWidth = (DisplayUtils.getScreenWidth() - 32.dpf) / 4

    override fun bindViewHolder(position: Int, item: BaseItem<TrimTabType>?, payload: MutableList<Any>?) {
        binding.llContainer.apply {
            setSize(width = itemWidth.toInt())
            // The listener is replaced on every bind, so it always reads the item currently bound
            // to this holder.
            setOnTouchListener(View.OnTouchListener { _, event ->
                item?.let {
                    if (!it.isSelect) {
                        when (event.action) {
                            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                                binding.llContainer.alpha = 0.8f
                            }
                            else -> binding.llContainer.alpha = 1f
                        }
                    }
                }
                // Returning false leaves the touch unconsumed, so the item's normal click handling
                // still runs.
                false
            })
        }
        // On narrow screens, where a tab is under 64dp wide, the title is also clamped to the tab
        // width.
        if (itemWidth < 64.dpf) {
            binding.tvTitle.apply {
                setSize(width = itemWidth.toInt())
            }
        }
        item?.entity?.let {
            binding.icon.text = it.iconFont
            binding.tvTitle.text = it.title
        }
        // Alpha is set again on every bind because holders are reused. Without this, a recycled
        // view could keep a pressed or selected alpha from an earlier item.
        binding.llContainer.alpha = if (item?.isSelect == true) {
            0.4f
        } else {
            1f
        }
    }
}

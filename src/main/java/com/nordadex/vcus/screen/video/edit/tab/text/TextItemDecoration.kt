/*
 * Adds spacing around the cells of a three-column grid, using the item's adapter position to pick
 * its column and row. Column widths are computed lazily, once, from the screen width: itemWidth is
 * one third of the screen, and itemViewWidth is the card width plus 8 dp. Each column's left inset
 * moves its card so the gaps come out even. Every item gets an 8 dp top inset, and items in the
 * last row also get a 16 dp bottom inset.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.getDp
import com.nordadex.uikit.getDpf

class TextItemDecoration : RecyclerView.ItemDecoration() {

    private val itemWidth by lazy { DisplayUtils.getScreenWidth().toFloat() / 3 }

    private val itemViewWidth by lazy {
        val itemSpacing = getDpf(16) * 4
        val itemViewWidth = (DisplayUtils.getScreenWidth().toFloat() - itemSpacing) / 3
        itemViewWidth + getDpf(8)
    }

    private val itemSpacing: Float = getDpf(12)

    private val column2Left by lazy {
        // The second column's left inset is 8 dp minus the slack left in its cell. For a 1080 px
        // screen where getDpf(1) is 3: itemWidth 360, itemViewWidth 320, itemSpacing 36, which
        // gives 24 - (360 - 356) = 20 px.
        getDpf(8) - (itemWidth - (itemViewWidth + itemSpacing))
    }

    private val column3Left by lazy {
        val colum3Width = itemViewWidth * 2 + itemSpacing + getDpf(8)
        getDpf(8) - (itemWidth * 2 - colum3Width)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        if (itemCount <= 0) {
            return
        }
        if (position % 3 == 0) {
            // 第一列
            outRect.left = itemSpacing.toInt()
        } else if ((position + 1) % 3 == 0) {
            // 第三列
            outRect.left = column3Left.toInt()
        } else {
            // 第二列
            outRect.left = column2Left.toInt()
        }
        // Checks whether this item is in the last row. With 7 items the last index is 6, so only
        // position 6 gets the bottom inset; with 9 items, positions 6 to 8 get it.
        if (position / 3 == (itemCount - 1) / 3) {
            // 底部, 留背景
            outRect.bottom = getDp(16)
        }
        outRect.top = getDp(8)
    }
}

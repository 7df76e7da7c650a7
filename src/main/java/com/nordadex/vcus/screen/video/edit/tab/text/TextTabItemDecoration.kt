/*
 * Spaces the text sub-tab row so the tab titles fill the screen width minus 64dp on each side. The
 * spacing is measured once, in the constructor, from the bold 14dp title widths. getItemOffsets
 * then applies it by position, and falls back to fixed 8dp margins when the leftover gap is
 * narrower than 16dp.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.dp
import com.nordadex.uikit.dpf

class TextTabItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Stays 0 when the titles are wider than the available width, which selects the 8dp fallback.
     */
    private var itemSpacing = 0F

    private val textPaint: Paint
    private val maxContentWidth = DisplayUtils.getScreenWidth() - 64.dpf * 2

    init {
        textPaint = Paint().apply {
            textSize = 14.dpf
            typeface = Typeface.DEFAULT_BOLD
        }

        var allItemTotalWidth = 0F
        TextSubTabType.values().forEach {
            allItemTotalWidth += textPaint.measureText(it.title) + 2.dp
        }

        (maxContentWidth - allItemTotalWidth).takeIf { it > 0 }?.let {
            // For example, 900px available, 500px of titles and 4 types give 400 / 5 = 80px per
            // gap.
            itemSpacing = it / (TextSubTabType.values().size + 1)
        }
    }


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        if (itemCount > 0) {
            if (itemSpacing >= 16.dpf) {
                if (position == 0) {
                    outRect.left = itemSpacing.toInt()
                } else if (position == itemCount - 1) {
                    return
                }
                outRect.right = itemSpacing.toInt()
            } else {
                if (position == 0) {
                    outRect.right = 8.dp
                } else if (position == itemCount - 1) {
                    outRect.left = 8.dp
                    return
                } else {
                    outRect.left = 8.dp
                    outRect.right = 8.dp
                }
            }

        }
    }
}

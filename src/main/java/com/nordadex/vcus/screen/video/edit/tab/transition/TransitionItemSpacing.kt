/*
 * Supplies item margins for horizontal transition strips, with one of two spacing schemes picked
 * by the constructor value. Each branch calls super first, which zeroes the outRect, so any side
 * that is not set stays 0.
 */
package com.nordadex.vcus.screen.video.edit.tab.transition

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nordadex.uikit.dp

/**
 * @param variant 0 uses 28dp outer edges with 8dp gaps; any other value uses 9dp outer edges.
 */
class TransitionItemSpacing(private val variant: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        when (variant) {
            // Example with 3 items: position 0 gets left 28dp and right 8dp, position 1 gets right
            // 8dp, and position 2 gets right 28dp. A single item gets 28dp on both sides.
            0 -> {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.top = 10.dp
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                val itemCount = parent.adapter?.itemCount ?: 0
                if (childAdapterPosition == 0) {
                    outRect.left = 28.dp
                }
                if (childAdapterPosition == itemCount - 1) {
                    outRect.right = 28.dp
                } else {
                    outRect.right = 8.dp
                }
            }
            else -> {
                super.getItemOffsets(outRect, view, parent, state)
                val itemCount = parent.adapter?.itemCount ?: 0
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                // A single item is checked first so that it gets both 9dp edges. With several
                // items only the first and last get an outer edge, and middle items get no
                // horizontal offset.
                if (itemCount == 1) {
                    outRect.left = 9.dp
                    outRect.right = 9.dp
                } else if (childAdapterPosition == 0) {
                    outRect.left = 9.dp
                } else if (childAdapterPosition == itemCount - 1) {
                    outRect.right = 9.dp
                }
                outRect.top = 24.dp
            }
        }
    }
}

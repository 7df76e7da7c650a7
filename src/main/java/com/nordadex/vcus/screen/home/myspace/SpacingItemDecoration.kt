/*
 * Sets the spacing around each RecyclerView child, and the constructor mode picks the layout. Mode
 * 0 suits a two-column grid, and mode 1 a row with a fixed trailing gap. Any other mode suits a
 * row with a top inset and wider gaps. Each branch compares the child's adapter position with the
 * adapter's item count to widen the outer edges.
 */
package com.nordadex.vcus.screen.home.myspace

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nordadex.uikit.getDp

class SpacingItemDecoration(private val mode: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        when (mode) {
            0 -> {
                // The base call zeroes the rect, so any side not set below stays at zero.
                super.getItemOffsets(outRect, view, parent, state)
                val itemCount = parent.adapter?.itemCount ?: 0
                val itemPosition = parent.getChildAdapterPosition(view)
                // Even positions get a 16dp outer left and an 8dp inner gap. Bottom is 16dp only
                // in the last row: with 5 items, position 4 gets 16 but position 3 gets 8.
                if (itemPosition % 2 == 0) {
                    outRect.left = getDp(16)
                    outRect.right = getDp(8)
                    outRect.top = if (itemPosition == 0) getDp(16) else getDp(8)
                    outRect.bottom =
                        if (itemPosition == itemCount - 2 || itemPosition == itemCount - 1) getDp(16)
                        else getDp(8)
                } else {
                    // Odd positions mirror this, with the 16dp gap on the right, and top 16dp only
                    // for position 1.
                    outRect.left = getDp(8)
                    outRect.right = getDp(16)
                    outRect.top = if (itemPosition == 1) getDp(16) else getDp(8)
                    outRect.bottom = if (itemPosition == itemCount - 1) getDp(16) else getDp(8)
                }
            }
            1 -> {
                super.getItemOffsets(outRect, view, parent, state)
                //判断是否是最后一个
                outRect.right = getDp(12)
                val itemPosition = parent.getChildAdapterPosition(view)
                val size = parent.adapter?.itemCount ?: 0
                // The size check keeps an empty adapter from matching position -1.
                if (size > 0 && itemPosition == size - 1) {
                    outRect.right = getDp(16)
                }
            }
            else -> {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.top = getDp(13)

                val itemPosition = parent.getChildAdapterPosition(view)
                val size = parent.adapter?.itemCount ?: 0
                // Branches are checked in order, so position 0 always takes the first one. With a
                // single item it gets right 36dp, not 16. Only position 0 gets a left inset.
                outRect.right = when (itemPosition) {
                    0 -> { // first position
                        outRect.left = getDp(16)
                        getDp(36)
                    }
                    size - 1 -> { // end position
                        getDp(16)
                    }
                    size - 2 -> {
                        getDp(36)
                    }
                    else -> getDp(40)
                }
            }
        }
    }
}

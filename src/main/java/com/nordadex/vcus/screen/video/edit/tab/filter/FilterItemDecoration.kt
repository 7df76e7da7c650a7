/*
 * Spaces filter items with a 1dp gap on each inner edge and none at the outer ends, or removes all
 * spacing when isFull is set. The flag is a plain field that is read only when RecyclerView asks
 * for offsets during layout, so a change takes effect only after the items are laid out again.
 */
package com.nordadex.vcus.screen.video.edit.tab.filter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nordadex.uikit.getDp

class FilterItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * When true, every item gets zero left and right offsets, whatever its position.
     */
    var isFull = false

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (!isFull) {
            val itemCount = parent.adapter?.itemCount ?: 0
            val position = parent.getChildAdapterPosition(view)
            when {
                itemCount == 1 -> {
                    outRect.left = getDp(0)
                    outRect.right = getDp(0)
                }

                // Neighbours each add 1dp, so inner gaps total 2dp; for example, with 3 items,
                // position 1 gets 1dp on both sides.
                position == 0 -> {
                    outRect.left = getDp(0)
                    outRect.right = getDp(1)
                }

                position == itemCount - 1 -> {
                    outRect.left = getDp(1)
                    outRect.right = getDp(0)
                }

                else -> {
                    outRect.left = getDp(1)
                    outRect.right = getDp(1)
                }
            }
        } else {
            outRect.left = getDp(0)
            outRect.right = getDp(0)
        }
    }
}

/*
 * Adds a 9dp outer margin only at the two ends of the filter list, and on both sides when the list
 * holds a single item.
 */
package com.nordadex.vcus.screen.video.edit.tab.filter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nordadex.uikit.getDp

class FilterEdgeDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemCount = parent.adapter?.itemCount ?: 0
        val position = parent.getChildAdapterPosition(view)
        // A lone item is both first and last, so it gets both margins; middle items keep the zero
        // offsets that super sets.
        if (itemCount == 1) {
            outRect.left = getDp(9)
            outRect.right = getDp(9)
            return
        } else if (position == 0) {
            outRect.left = getDp(9)
            return
        } else if (position == itemCount - 1) {
            outRect.right = getDp(9)
            return
        }
    }
}

/*
 * Spaces the ratio items horizontally, with 15 dp on every inner side. At the two ends it uses the
 * edgeOffset computed by FrameTabPage to centre the row, or a 22 dp floor when that offset is
 * smaller than 22 dp.
 */
package com.nordadex.vcus.screen.video.edit.tab.frame

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nordadex.uikit.getDp
import com.nordadex.uikit.getDpf

class RatioItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * In pixels, and it must be set before layout; at the default of 0 the 22 dp ends apply.
     */
    var edgeOffset: Float = 0f

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // A view being removed can report -1 and then gets the inner 15 dp on both sides, unless
        // the adapter is empty. With a single item, position 0 matches the first branch, so its
        // right side gets 15 dp.
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        val lastIndex = itemCount - 1

        if (edgeOffset >= getDpf(22)) {
            when (position) {
                0 -> {
                    outRect.left = edgeOffset.toInt()
                    outRect.right = getDp(15)
                }
                lastIndex -> {
                    outRect.left = getDp(15)
                    outRect.right = edgeOffset.toInt()
                }
                else -> {
                    outRect.left = getDp(15)
                    outRect.right = getDp(15)
                }
            }
        } else {
            when (position) {
                0 -> {
                    outRect.left = getDp(22)
                    outRect.right = getDp(15)
                }
                lastIndex -> {
                    outRect.left = getDp(15)
                    outRect.right = getDp(22)
                }
                else -> {
                    outRect.left = getDp(15)
                    outRect.right = getDp(15)
                }
            }
        }

    }
}

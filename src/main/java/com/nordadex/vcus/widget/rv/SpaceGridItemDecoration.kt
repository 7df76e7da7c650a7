/*
 * Spaces grid items using left and right offsets per column, precomputed in init. Every item gets
 * bordSpace below it, and only the first row gets defaultRect.top above it.
 */
package com.nordadex.vcus.widget.rv

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 底部间隙为bordSpace，首列左边距与末列右边距为defaultRect对应边加bordSpace，首行顶部间隙为defaultRect.top
 */
class SpaceGridItemDecoration(private val spanCount: Int, val defaultRect: Rect, val bordSpace: Int) : RecyclerView.ItemDecoration() {
    /**
     * Copy of spanCount used as the column count in getItemOffsets.
     */
    val space: Int
    private var startLeft: Int
    private var startRight: Int
    private var commonLeft: Int
    private var commonRight: Int
    private var endLeft: Int
    private var endRight: Int

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.adapter != null) {
            val position = parent.getChildAdapterPosition(view)
            // First column, last column and all others each get their own precomputed pair.
            val column = position % space
            var newLeft: Int
            var newRight: Int
            if (column == 0) {
                newLeft = startLeft
                newRight = startRight
            } else if (column == space - 1) {
                newLeft = endLeft
                newRight = endRight
            } else {
                newLeft = commonLeft
                newRight = commonRight
            }
            outRect.set(newLeft, 0, newRight, 0)
            // Positions 0 until spanCount make up the first row.
            if (position in 0 until space) {
                outRect.top = defaultRect.top
            }
            outRect.bottom = bordSpace
        }
    }

    init {
        // spanCount must be at least 2, since 1 divides by zero. Example: spanCount 3, bordSpace
        // 30 and defaultRect left/right 10 give totalSpace 45 (integer division).
        val totalSpace = spanCount * bordSpace / (spanCount - 1)
        startLeft = defaultRect.left + bordSpace
        // In the example startLeft is 40 and startRight is 5, so the outer edge takes the extra
        // space.
        startRight = totalSpace - startLeft
        // Middle columns split totalSpace evenly: 22 and 22 in the example, losing 1 to integer
        // division.
        commonLeft = totalSpace / 2
        commonRight = totalSpace / 2
        endRight = defaultRect.right + bordSpace
        // Mirrors the first column: endRight 40 and endLeft 5 in the example.
        endLeft = totalSpace - endRight
        space = spanCount
    }
}

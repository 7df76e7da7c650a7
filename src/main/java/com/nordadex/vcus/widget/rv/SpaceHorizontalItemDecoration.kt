/*
 * Sets horizontal item gaps for a sideways RecyclerView: each item gets space on its right, and
 * the first item also gets firstItemSpace on its left unless isLoop.
 */
package com.nordadex.vcus.widget.rv

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

//适用于横向滑动
class SpaceHorizontalItemDecoration(
    private val firstItemSpace: Int,
    private val space: Int,
    private val lastItemSpace: Int = 0,
    private val isLoop: Boolean = false
) : RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
    {
        val position =  parent.getChildAdapterPosition(view)
        if (!isLoop && position == 0)
        {
            //第一个特殊处理
            outRect.left  = firstItemSpace
        }
        // E.g. itemCount 5, space 8, lastItemSpace 16: position 4 gets right 24, all others 8.
        outRect.right = if(parent.getChildAdapterPosition(view) == ((parent.adapter?.itemCount ?: 0) - 1)) space + lastItemSpace else space
    }
}

/*
 * Lays out adapter items in one horizontal row that wraps endlessly: after the last position comes
 * 0, and before 0 comes the last. children tracks the on-screen items left to right with their
 * rects. layoutChildWithOffset shifts those rects, recycles any that fall outside 0..width, then
 * adds items on both sides until both edges are covered. A full layout passes offset 0 and re-lays
 * every kept view, while scrolling passes -dx and moves views with offsetChildrenHorizontal.
 * onItemsChanged only sets a flag, so the next layout restarts from position 0.
 */
package com.nordadex.vcus.screen.home.template

import android.graphics.PointF
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import java.util.LinkedList

class InnerLoopLayoutManager : RecyclerView.LayoutManager(),
    RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * Set by onItemsChanged and consumed in the next onLayoutChildren, which then drops every
     * tracked ChildState and rebuilds the row from position 0 at the left edge.
     */
    var itemsChanged = false

    //    重写RecyclerView.LayoutManager的generateDefaultLayoutParams()方法为RecyclerView指定默认的LayoutParams参数
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onItemsChanged(recyclerView: RecyclerView) {
        super.onItemsChanged(recyclerView)
        itemsChanged = true
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val count = itemCount
        // Scrapping detaches every view, so layoutChildWithOffset later finds kept children with a
        // null parent and adds them back at their stored rects.
        detachAndScrapAttachedViews(recycler)
        if (count == 0) {
            return
        }
        if (itemsChanged) {
//            数据变化后子view可能已变化，直接重新计算
            children.clear()
            itemsChanged = false
        }
        layoutChildWithOffset(recycler, 0, true)
    }

    /**
     * rect is in parent coordinates with top 0 and is shifted in place on each scroll, so it must
     * always match where the view really sits.
     */
    data class ChildState(
        var position: Int,
        var rect: Rect,
        var child: View
    )

    /**
     * Ordered left to right: the first entry seeds leftward filling and the last entry seeds
     * rightward filling.
     */
    val children = LinkedList<ChildState>()

    fun isViewOutOfParent(rect: Rect): Boolean {
        val parentWidth = 0 + width
        /**
         * Only a rect wholly past an edge counts as out, and touching also counts; with width
         * 1080, a rect with left 1080 or right 0 is out.
         */
        if (rect.left >= parentWidth || rect.right <= 0
        ) {
            return true
        }
        return false
    }

    fun layoutChildWithOffset(recycler: RecyclerView.Recycler, offset: Int, fill: Boolean) {
        val toDelete = LinkedList<ChildState>()
        var firstItem = -1
        var firstLeft = 0
        var lastItem = -1
        var lastRight = 0
        children.forEachIndexed { index, state ->
            lastItem = state.position
            // The offset is applied to the stored rect before the visibility check, so the check
            // sees the post-scroll place.
            state.rect.offset(offset, 0)
            if (isViewOutOfParent(state.rect)) {
                toDelete.add(state)
                removeAndRecycleView(state.child, recycler)
            } else {
                // A null parent means the view was scrapped by onLayoutChildren, so it is measured
                // and added again here.
                if (state.child.parent == null) {
                    measureChildWithMargins(state.child, 0, 0)
                    addView(state.child)
                }
                if (fill) {
                    layoutDecoratedWithMargins(
                        state.child,
                        state.rect.left,
                        0,
                        state.rect.right,
                        state.rect.bottom
                    )
                }
            }
            // First position and left edge come from index 0 before removal, so they still seed
            // leftward filling even if that entry is recycled.
            if (index == 0) {
                firstItem = state.position
                firstLeft = state.rect.left
            }
            lastRight = state.rect.right
        }

        children.removeAll(toDelete)
        var reuseLeft = firstLeft
        // Fills while a gap remains left of x=0; with 5 items and first position 0, (0 - 1 + 5) %
        // 5 = 4, so the last item is placed before item 0.
        while (reuseLeft > 0) {
            firstItem = (firstItem - 1 + itemCount) % itemCount
            // The view is placed at reuseLeft - offset because offsetChildrenHorizontal below
            // moves it by offset too; offsetting the rect here gives it the final place at once.
            val nextChildState = addAndLayoutChild(recycler, firstItem, reuseLeft - offset, false)
            nextChildState.rect.offset(offset, 0)
            if (isViewOutOfParent(nextChildState.rect)) {
                removeAndRecycleView(nextChildState.child, recycler)
            } else {
                children.add(0, nextChildState)
            }
            reuseLeft = nextChildState.rect.left
        }
        var reuseRight = lastRight
        // On a fresh layout children is empty, so lastItem -1 becomes 0 from lastRight 0; with
        // width 1080 and 400-px items, positions 0, 1, 2 land at 0, 400, 800 and the loop stops at
        // 1200.
        while (reuseRight < (0 + width)) {
            lastItem = (lastItem + 1) % itemCount
            val nextChildState = addAndLayoutChild(recycler, lastItem, reuseRight - offset, true)
            nextChildState.rect.offset(offset, 0)
            if (isViewOutOfParent(nextChildState.rect)) {
                removeAndRecycleView(nextChildState.child, recycler)
            } else {
                children.add(nextChildState)
            }
            reuseRight = nextChildState.rect.right
        }

        // Moves every attached view, old and new, by the scroll amount so they line up with their
        // shifted rects.
        if(offset != 0){
            offsetChildrenHorizontal(offset)
        }

    }

    fun addAndLayoutChild(
        recycler: RecyclerView.Recycler,
        position: Int,
        reuseLeft: Int,
        isAppend: Boolean
    ): ChildState {
        val view = recycler.getViewForPosition(position)
        addView(view)
        measureChildWithMargins(view, 0, 0)
        // Appending puts the view's left edge at reuseLeft, while prepending ends it there; a
        // 300-px view at reuseLeft 500 spans 500–800 or 200–500.
        val left = if (isAppend) {
            reuseLeft
        } else {
            reuseLeft - getDecoratedMeasuredWidth(view)
        }
        val right = if (isAppend) {
            reuseLeft + getDecoratedMeasuredWidth(view)
        } else {
            reuseLeft
        }
        layoutDecoratedWithMargins(
            view, left, 0,
            right,  getDecoratedMeasuredHeight(view)
        )
        val rect = Rect(left, 0, right, getDecoratedMeasuredHeight(view))
        return ChildState(position, rect, view)
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        if (itemCount == 0) {
            return 0
        }
        // Content moves opposite to dx, so a positive dx shifts every rect left.
        layoutChildWithOffset(recycler, -dx, false)
        // The whole dx is always reported as consumed, so the row never reaches an end and
        // scrolling loops.
        return dx
    }


    override fun canScrollHorizontally() = true

    override fun canScrollVertically() = false
    override fun scrollToPosition(position: Int) {
        // do nothing
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val linearSmoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(recyclerView.context) {
                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    return this@InnerLoopLayoutManager.computeScrollVectorForPosition(
                        targetPosition
                    )
                }

                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // This is milliseconds per pixel; at density 3 it is about 0.167 ms, so 1000
                    // px takes roughly 167 ms.
                    return 0.5f / displayMetrics.density
                }
            }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        if (childCount == 0) {
            return null
        }
        // The direction compares only against the adapter position of the child at index 0 of the
        // attached views and ignores wrap-around: a smaller target scrolls left (-1), any other
        // scrolls right (+1).
        val firstChildPos =
            getPosition(getChildAt(0)!!)
        val direction =
            if (targetPosition < firstChildPos) -1 else 1
        return PointF(
            direction.toFloat(),
            0f
        )
    }
}

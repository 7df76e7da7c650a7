/*
 * Lays out RecyclerView items in one horizontal row that wraps around, so position 0 follows the
 * last adapter position and scrolling never reaches an end. The manager keeps its own
 * left-to-right list of ChildState entries, each holding an adapter position, the rect it fills in
 * the parent, and its view. Both layout and scrolling go through layoutChildWithOffset, which
 * shifts those rects, drops entries that leave the band from -outsideCacheSize to width +
 * outsideCacheSize, and fills gaps at both ends. LoopPagerSnapHelper adds page snapping on top,
 * wrapping target positions into range and reporting the chosen page to a listener.
 */
package com.nordadex.uikit.rv

import android.graphics.PointF
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.LinkedList

class LoopLayoutManager : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * Extra pixels beyond each edge that still count as inside, so children up to this far off
     * screen stay laid out; 0 keeps only views that overlap the visible width.
     */
    var outsideCacheSize = 0
    /**
     * Set by onItemsChanged and consumed by the next onLayoutChildren, which then discards the
     * cached row and builds it again from position 0.
     */
    private var isItemChangeCauseLayout = false


    /**
     * One laid-out cell: its adapter position, its rect in parent coordinates (top always 0), and
     * the view bound to it.
     */
    data class ChildState(
            var position: Int = 0,
            var rect: Rect = Rect(),
            var child: View
    )

    /**
     * Ordered left to right as on screen, so the first entry is the leftmost cell and the last is
     * the rightmost; positions run consecutively modulo itemCount.
     */
    private val mViewsLayoutState: MutableList<ChildState> = LinkedList()

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        if (childCount == 0) return null
        val firstChildPos: Int = mViewsLayoutState.firstOrNull()?.position ?: return null
        /**
         * Direction comes only from comparing with the leftmost cached position; for example first
         * position 3 and target 1 give (-1, 0), while target 3 or 7 give (1, 0).
         */
        val direction = if (targetPosition < firstChildPos) -1 else 1
        return PointF(direction.toFloat(), 0f)
    }

    /**
     * 获取可见第一个item的position
     */
    fun findFirstVisiablePosition(recyclerView: RecyclerView): Int {
        var firstVisiablePosition = 0
        val childCount = recyclerView.childCount
        if (childCount > 0 && mViewsLayoutState.isNotEmpty()) {
            // The cache can include cells inside the outsideCacheSize band beyond the left edge,
            // so this is the leftmost laid-out position, and 0 when nothing is attached.
            firstVisiablePosition = mViewsLayoutState.first().position
        }
        return firstVisiablePosition
    }

    fun findLastVisiablePosition(recyclerView: RecyclerView): Int {
        var position = 0
        val childCount = recyclerView.childCount
        if (childCount > 0 && mViewsLayoutState.isNotEmpty()) {
            // Same as above for the rightmost cached cell, including any kept in the band beyond
            // the right edge.
            position = mViewsLayoutState.last().position
        }
        return position
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        /**
         * Check whether the itemCount is 0, return directly if it is 0.
         * 判断itemCount是否为0，如果为0直接返回。
         */
        val itemCount = itemCount
        // Scrap ViewHolder
        detachAndScrapAttachedViews(recycler)
        if (itemCount == 0) {
            return
        }
        // A cached position at or beyond the new itemCount cannot be rebound, so the whole row is
        // dropped and the fill below starts again from position 0 at left 0.
        if (isItemChangeCauseLayout || mViewsLayoutState.any { it.position >= itemCount }) {
            mViewsLayoutState.clear()
            isItemChangeCauseLayout = false
        }
        // Each cached child is taken again from the recycler, so changed items are bound anew.
        mViewsLayoutState.forEach { it.child = recycler.getViewForPosition(it.position) }

        // 不带偏移量，强制重新布局所有item
        layoutChildWithOffset(recycler, 0, true)
    }


    /**
     * A rect is out unless it overlaps the open band between getLimitStart and getLimitEnd; a rect
     * whose right edge equals the start limit counts as out.
     */
    private fun isViewOutOfParent(rect: Rect): Boolean {
        return !(rect.left < getLimitEnd() && rect.right > getLimitStart())
    }

    private fun getLimitEnd(): Int {
        return width + outsideCacheSize
    }

    private fun getLimitStart(): Int {
        return -outsideCacheSize
    }

    private fun layoutChildAndGetChildState(
            recycler: RecyclerView.Recycler,
            itemPosition: Int,
            anchorPosition: Int,
            isLeftToRight: Boolean
    ): ChildState {
        val view = recycler.getViewForPosition(itemPosition)

        /**
         * Add the child view and measure it.
         * 添加子View并测量。
         */
        addView(view)
        measureChildWithMargins(view, 0, 0)
        // When filling leftwards the anchor is the right edge and the cell extends left from it;
        // when filling rightwards the anchor is the left edge.
        val left = if (isLeftToRight) anchorPosition else anchorPosition - getDecoratedMeasuredWidth(view)
        val right = anchorPosition + if (isLeftToRight) getDecoratedMeasuredWidth(view) else 0
        layoutDecoratedWithMargins(view, left, 0, right, getDecoratedMeasuredHeight(view))
        return ChildState(itemPosition, Rect(left, 0, right, getDecoratedMeasuredHeight(view)), view)
    }

    /**
     * 以offset为偏移量进行布局
     */
    private fun layoutChildWithOffset(recycler: RecyclerView.Recycler, offset: Int, forceReLayout: Boolean) {
        /**
         * Remove invisible cells.
         * 移除不可见的cell
         */
        val needRemoveViewStates = LinkedList<ChildState>()
        // With an empty cache these defaults make the right-hand fill start at position (-1 + 1) %
        // itemCount = 0 with its left edge at 0.
        var startItemPosition = 0
        var endItemPosition = -1
        var startRectLeft = 0
        var endRectLeft = 0

        var count = mViewsLayoutState.size
        for (i in 0 until count) {
            val state = mViewsLayoutState[i]
            endItemPosition = state.position
            // Rects are shifted before the bounds test, so the test uses where the cell will be
            // after this scroll step.
            state.rect.offset(offset, 0)
            if (isViewOutOfParent(state.rect)) {
                needRemoveViewStates.add(state)
                removeAndRecycleView(state.child, recycler)
            } else {
                // A cached view that is no longer attached is measured and added again before it
                // is used.
                if (state.child.parent == null) {
                    measureChildWithMargins(state.child, 0, 0)
                    addView(state.child)
                }
                if (forceReLayout) {
                    layoutDecoratedWithMargins(
                            state.child,
                            state.rect.left,
                            0,
                            state.rect.right,
                            state.rect.bottom
                    )
                }
            }
            // Start and end values come from the first and last entries even when those entries
            // are removed in this pass, so the fill resumes from their edges.
            if (i == 0) {
                startItemPosition = state.position
                startRectLeft = state.rect.left
            }
            endRectLeft = state.rect.right
        }
        mViewsLayoutState.removeAll(needRemoveViewStates)
        // Checked here because the fill loops below take positions modulo itemCount and would
        // divide by zero.
        if (itemCount == 0) {
            return
        }
        /**
         * find position, layout item
         * 计算需要添加的位置，布局item
         */
        // 布局左边
        while (startRectLeft > getLimitStart()) {
            // Steps back one position with wrap-around; with itemCount 5, position 0 becomes 4.
            startItemPosition = (startItemPosition - 1 + itemCount) % itemCount
            // The anchor has offset removed because the view is placed at its unshifted spot and
            // moved by offsetChildrenHorizontal at the end; only its rect is shifted now.
            val state = layoutChildAndGetChildState(recycler, startItemPosition, startRectLeft - offset, false)
            state.rect.offset(offset, 0)
            if (isViewOutOfParent(state.rect)) {
                removeAndRecycleView(state.child, recycler)
            } else {
                mViewsLayoutState.add(0, state)
            }
            // The edge advances even when the new cell was thrown away, so the loop still ends
            // once cells reach past the limit.
            startRectLeft = state.rect.left
        }
        // 布局右边
        while (endRectLeft < getLimitEnd()) {
            // Steps forward one position with wrap-around; with itemCount 5, position 4 becomes 0.
            endItemPosition = (endItemPosition + 1) % itemCount
            val state = layoutChildAndGetChildState(recycler, endItemPosition, endRectLeft - offset, true)
            state.rect.offset(offset, 0)
            if (isViewOutOfParent(state.rect)) {
                removeAndRecycleView(state.child, recycler)
            } else {
                mViewsLayoutState.add(state)
            }
            endRectLeft = state.rect.right
        }
        if (offset != 0) {
            // Moves every attached view by offset. Example with offset -50: a new cell anchored at
            // 1000 is laid out from 1050, its rect is shifted to 1000, and this call brings the
            // view to 1000 as well.
            offsetChildrenHorizontal(offset)
        }
    }

    override fun onItemsChanged(recyclerView: RecyclerView) {
        super.onItemsChanged(recyclerView)
        isItemChangeCauseLayout = true
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams? {
        return RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Content moves opposite to the finger delta, so the offset is -dx.
        layoutChildWithOffset(recycler, -dx, false)
        // The full dx is always reported as consumed because the looping row has no end to stop
        // at.
        return dx
    }

    override fun scrollToPosition(position: Int) {}
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val linearSmoothScroller: RecyclerView.SmoothScroller =
            object : LinearSmoothScroller(recyclerView.context) {
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // LinearSmoothScroller takes this as milliseconds per pixel, so at density 2
                    // each pixel takes 0.25 ms and 1000 pixels take about 250 ms.
                    return 0.5f / displayMetrics.density
                }

                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    return this@LoopLayoutManager.computeScrollVectorForPosition(targetPosition)
                }
            }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    class LoopPagerSnapHelper(private val loopLayoutManager: LoopLayoutManager) : PagerSnapHelper() {
        private var targetRecyclerView: RecyclerView? = null
        private var scrollListener: RecyclerView.OnScrollListener? = null
        override fun attachToRecyclerView(recyclerView: RecyclerView?) {
            // Detaches the listener from the previously attached RecyclerView, so re-attaching
            // never leaves two listeners reporting pages.
            scrollListener?.let { targetRecyclerView?.removeOnScrollListener(it) }
            targetRecyclerView = recyclerView
            val listener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    mScrolled = true
                }

                var mScrolled = false

                //滑动停止的时候执行
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Reports a page only when the scroll ended in idle after at least one
                    // onScrolled call; mScrolled is cleared so the next idle state without
                    // movement is ignored.
                    if (targetRecyclerView != null && mScrolled && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mScrolled = false
                        val layoutManager = targetRecyclerView!!.layoutManager
                        if (layoutManager != null) {
                            val snapView = findSnapView(layoutManager)
                            if (snapView != null) {
                                val snapDistance = calculateDistanceToFinalSnap(layoutManager, snapView)

                                // The snap distance is passed as if it were a fling velocity, and
                                // only when the view is not already aligned.
                                if (snapDistance!![0] != 0 || snapDistance[1] != 0) {

                                    val targetPosition =
                                            findTargetSnapPosition(
                                                    loopLayoutManager,
                                                    snapDistance[0],
                                                    snapDistance[1]
                                            )
                                    val position =
                                            if (targetPosition >= loopLayoutManager.itemCount) 0 else if (targetPosition < 0) loopLayoutManager.itemCount - 1 else targetPosition
                                    onLoopPageListener?.onNextPage(position)
                                    selectPosition = position
                                }
                            }
                        }
                    }
                }
            }
            scrollListener = listener
            recyclerView?.addOnScrollListener(listener)
            // The scroll listener is added before PagerSnapHelper attaches its own handling to the
            // same RecyclerView.
            super.attachToRecyclerView(recyclerView)
        }

        override fun onFling(velocityX: Int, velocityY: Int): Boolean {
            val targetPosition = findTargetSnapPosition(loopLayoutManager, velocityX, velocityY)
            val position =
                    if (targetPosition >= loopLayoutManager.itemCount) 0 else if (targetPosition < 0) loopLayoutManager.itemCount - 1 else targetPosition
            // When the fling lands on the page already selected, the usual PagerSnapHelper
            // handling runs and no page is reported.
            if (position == selectPosition) {
                return super.onFling(velocityX, velocityY)
            }
            onLoopPageListener?.onNextPage(position)
            selectPosition = position
            // After the wrap above, a result of NO_POSITION (-1) is possible only when itemCount
            // is 0.
            if (position == RecyclerView.NO_POSITION) {
                return false
            }
            val smoothScroller: RecyclerView.SmoothScroller = createScroller(loopLayoutManager)!!
            smoothScroller.targetPosition = position
            loopLayoutManager.startSmoothScroll(smoothScroller)
            return true
        }

        fun scrollToPosition(position: Int) {
            // Works only when the target view is currently laid out; otherwise nothing scrolls. It
            // needs attachToRecyclerView to have run first, because targetRecyclerView is read
            // with !!.
            val targetView = loopLayoutManager.findViewByPosition(position)
            targetView?.let {
                val snapDistance = calculateDistanceToFinalSnap(loopLayoutManager, it)
                if (snapDistance != null && (snapDistance[0] != 0 || snapDistance[1] != 0)) {
                    targetRecyclerView!!.smoothScrollBy(snapDistance[0], snapDistance[1])
                }
            }
        }

        private var onLoopPageListener: OnLoopPageListener? = null

        fun setOnLoopPageListener(onLoopPageListener: OnLoopPageListener?) {
            this.onLoopPageListener = onLoopPageListener
        }

        interface OnLoopPageListener {
            fun onNextPage(targetPosition: Int)
        }

        /**
         * Last page passed to the listener from either onFling or the idle handler; it starts at 0
         * and onFling compares against it.
         */
        var selectPosition = 0
    }
}

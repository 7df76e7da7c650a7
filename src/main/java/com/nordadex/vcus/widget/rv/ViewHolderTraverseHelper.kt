/*
 * Tracks a RecyclerView's scroll state and walks its visible positions, handing each position and
 * its ViewHolder cast to T to a callback. The walk does nothing unless the layout manager is a
 * StaggeredGridLayoutManager. Setting attachRv moves the scroll listener to the new view. The
 * listener calls startScroll when scrolling leaves idle and lazyStartVideo when it settles back to
 * idle. checkRefreshComplete runs lazyStartVideo once after the next layout pass.
 */
package com.nordadex.vcus.widget.rv

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/***
 * 用于瀑布流等RV遍历所有ViewHolder
 */
abstract class ViewHolderTraverseHelper<T>
{
    var attachRv : RecyclerView? = null
        set(value)
        {
            field?.removeOnScrollListener(onScrollChangeListener)
            field = value
            // Removing from the new view first prevents a second registration when the same
            // RecyclerView is assigned again.
            field?.removeOnScrollListener(onScrollChangeListener)
            field?.addOnScrollListener(onScrollChangeListener)
        }

    private var positions : IntArray? = null
    var lastScrollState = 0

    /***
     * 遍历可见范围内的每个位置及对应的ViewHolder
     */
    fun traverse(content : (position: Int,viewHolder  : T?) ->Unit)
    {
        val layoutManager = attachRv?.layoutManager
        if (layoutManager is StaggeredGridLayoutManager)
        {
            val min = layoutManager.findFirstVisibleItemPositions(positions).min()

            val lastPositions = layoutManager.findLastVisibleItemPositions(positions)
            val max = lastPositions.max()
            // Keeping the returned array lets later span queries reuse it instead of allocating
            // one each time.
            positions = lastPositions

            // Spans start and end at different rows, so the range runs from the lowest first to
            // the highest last position across spans, and some holders may be null.
            for (index in min..max)
            {
                val holder = attachRv?.findViewHolderForAdapterPosition(index) as? T
                content.invoke(index,holder)
            }
        }
    }

    abstract fun startScroll()

    abstract fun lazyStartVideo()


    /***
     * 在RV下一次布局完成后调用lazyStartVideo
     */
    fun checkRefreshComplete()
    {
        attachRv?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                //这里表示recyclerView布局完成
                attachRv?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                lazyStartVideo()
            }
        })
    }

    private val onScrollChangeListener = object : RecyclerView.OnScrollListener(){
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (lastScrollState == RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_IDLE)
            {
               startScroll()
            }
            else if( lastScrollState != RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE)
            {
                lazyStartVideo()
            }
            lastScrollState = newState
        }
    }
}

/*
 * Wraps StaggeredGridLayoutManager so that any Throwable raised inside its layout pass or
 * scroll-state change is caught and logged at error level under the tag csx, not rethrown. It also
 * keeps its own saved state across window detach and attach. The state is captured when the
 * RecyclerView leaves the window and restored on the next attach, which keeps scroll position when
 * the list is removed and re-added.
 */
package com.nordadex.vcus.screen.home.template

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.nordadex.vcus.extension.log
import com.nordadex.vcus.util.LogLevel

class FixedStaggeredGridLayoutManager : StaggeredGridLayoutManager {

    constructor(spanCount: Int, orientation: Int) : super(spanCount, orientation)

    /**
     * Set only between onDetachedFromWindow and the next onAttachedToWindow; null means there is
     * nothing to restore.
     */
    var savedState : SavedState? = null
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
       try {
           // A failed base layout is only logged, so this pass ends with whatever children the
           // base class had placed before the throw.
           super.onLayoutChildren(
               recycler,
               state,
           )
       }catch (t:Throwable){
         "瀑布流在onLayoutChildren中的系统崩溃".log("csx", LogLevel.ERROR)
       }
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        // 在重新载入时，恢复之前存储的状态
        savedState?.let {
            onRestoreInstanceState(it)
            // Cleared right after use so the state is applied once, not again on every later
            // reattach.
            savedState = null
        }
        super.onAttachedToWindow(view)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        // 在移出窗口前 存储一下状态
        savedState = onSaveInstanceState() as SavedState?
        super.onDetachedFromWindow(view, recycler)
    }

    override fun onScrollStateChanged(state: Int) {
        try {
            // Same catch-and-log as in onLayoutChildren, so a failure here does not propagate to
            // the caller.
            super.onScrollStateChanged(state)
        }catch (t:Throwable){
            "瀑布流在ViewPager中的系统崩溃".log("csx", LogLevel.ERROR)
        }
    }


}

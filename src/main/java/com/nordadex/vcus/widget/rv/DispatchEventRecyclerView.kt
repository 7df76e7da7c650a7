/*
 * Reports every touch event to onDispatchEvent unless that pass set an entity click in a
 * DispatchEventRecyclerViewAdapter, and forwards scroll-state changes to a callback.
 */
package com.nordadex.vcus.widget.rv

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class DispatchEventRecyclerView : RecyclerView {
    var onDispatchEvent: ((MotionEvent?) -> Unit)? = null
    var onScrollStateChanged : ((Int) -> Unit)?= null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // super runs first, so an onClickEntity set while it handles the event is seen below.
        val dispatchTouchEvent = super.dispatchTouchEvent(ev)
        val adapter = adapter as? DispatchEventRecyclerViewAdapter
        // With any other adapter type the cast gives null and every event is reported.
        if (adapter?.onClickEntity == null) {
            onDispatchEvent?.invoke(ev)
        }
        // Cleared on every event, so one click suppresses the callback only for that pass.
        adapter?.onClickEntity = null
        return dispatchTouchEvent
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        onScrollStateChanged?.invoke(state)
    }
}

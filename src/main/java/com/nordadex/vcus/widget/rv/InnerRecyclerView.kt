/*
 * Nested RecyclerView that, while the user drags it, asks its parents not to intercept touches.
 * This stops an outer scrolling container from taking the gesture. It reports drag start and end
 * through touchListener.
 */
package com.nordadex.vcus.widget.rv

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class InnerRecyclerView : RecyclerView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    var touchListener : ((Boolean) -> Unit)?= null

    private var inTouch = false
    /**
     * Fires touchListener only on a change, so repeated states are ignored.
     */
    private fun setTouch(isTouch : Boolean){
        if(inTouch != isTouch){
            inTouch = isTouch
            touchListener?.invoke(isTouch)
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // State 1 is RecyclerView.SCROLL_STATE_DRAGGING.
        if (state == 1) {
            // 正在拖动
            requestDisallowInterceptTouchEvent(true)
            // Settling and idle both release the parents and count as not touching.
            setTouch(true)
        } else {
            // 未在拖动
            requestDisallowInterceptTouchEvent(false)
            setTouch(false)
        }
    }
}

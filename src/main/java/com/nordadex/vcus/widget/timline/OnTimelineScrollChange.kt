/*
 * Gets timeline scroll offsets; DragClipHelper implements it but ignores them.
 */
package com.nordadex.vcus.widget.timline

interface OnTimelineScrollChange {

    /**
     * 分发滚动改变事件
     */
    fun dispatchScrollChange(scrollX: Int, scrollY: Int)
}

/*
 * Drags a clip in three steps: take the clip under a touch rectangle, feed move deltas, then
 * finish the drop.
 */
package com.nordadex.vcus.widget.timline

import android.graphics.Rect
import com.nordadex.vcus.screen.video.edit.BaseClipInfo

interface DragClipListener {

    /**
     * 拖动剪辑，拿到要拖动的剪辑
     * @param touchRect 点击位置，目标剪辑应相交此范围
     * @return 返回要拖动的剪辑，如果null则无任何效果
     */
    fun onLongPressDrag(touchRect: Rect): BaseClipInfo?

    /**
     * 拖动中
     */
    fun onDragMove(dx: Float, dy: Float)

    /**
     * 恢复拖动
     */
    fun restoreDragClip()
}

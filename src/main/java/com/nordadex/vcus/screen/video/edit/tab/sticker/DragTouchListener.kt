/*
 * Moves a view by the finger's offset from the press point on the chosen axes and reports to an
 * optional callback. Each move shifts the view, calls onDragMove, and then ends the drag with
 * onDragEnd once the offset reaches slop. A release also ends it, and after that later moves are
 * ignored until the next press.
 */
package com.nordadex.vcus.screen.video.edit.tab.sticker

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.sqrt

class DragTouchListener(val targetView: View) : View.OnTouchListener {
    var downX = 0f
    var downY = 0f
    var currentX = 0f
    var currentY = 0f
    var startTranslationX = 0f
    var startTranslationY = 0f
    var axisMode = 2//0:x 1:y 2:x,y
    var dragEnded = false
    /**
     * A value of -1 means no threshold, so moves never end the drag and only a release does.
     */
    var slop : Int = -1//拖拽阈值
    var callback: DragCallback? = null

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val view = v
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates stay fixed while the view moves, which keeps the offset
                // from shifting under the finger.
                downX = event.rawX
                downY = event.rawY
                startTranslationX = view.translationX
                startTranslationY = view.translationY
                dragEnded = false
            }

            MotionEvent.ACTION_MOVE -> {
                if (dragEnded) return true

                currentX = event.rawX
                currentY = event.rawY

                // 根据模式计算偏移
                when (axisMode) {
                    // Values other than 0, 1 and 2 move nothing, yet the slop check below treats
                    // them like mode 2.
                    0 -> view.translationX = startTranslationX + (currentX - downX)
                    1 -> view.translationY = startTranslationY + (currentY - downY)
                    2 -> {
                        view.translationX = startTranslationX + (currentX - downX)
                        view.translationY = startTranslationY + (currentY - downY)
                    }
                }

                callback?.onDragMove(view)

                callback?.let {
                    // Example with axisMode 2 and slop 50: dx 30 and dy 40 give a distance of 50,
                    // which is not below 50, so the drag ends.
                    val isInSlop = when (axisMode) {
                        0 -> if (slop != -1) slop > abs(currentX - downX) else true
                        1 -> if (slop != -1) slop > abs(currentY - downY) else true
                        else -> if (slop != -1) slop > sqrt(((currentY - downY) * (currentY - downY) + (currentX - downX) * (currentX - downX)).toDouble()) else true
                    }
                    if (isInSlop) return true
                    it.onDragEnd(view)
                } ?: return true
                dragEnded = true
            }

            MotionEvent.ACTION_UP -> {
                if(callback == null) return true
                if (dragEnded) return true
                callback?.onDragEnd(view)
                dragEnded = true
            }
        }
        return true
    }

    interface DragCallback {
        fun onDragMove(view: View)
        fun onDragEnd(view: View)
    }
}

/*
 * Frames a horizontal strip of items inside a 280dp window centred on screen. Item offsets pad the
 * first item on the left and the last on the right by the side gutter. After the children are
 * drawn, onDrawOver dims both gutters with a translucent fill and strokes a rounded white border
 * around the window.
 */
package com.nordadex.vcus.screen.video.edit.page

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.R
import com.nordadex.uikit.dpf
import com.nordadex.uikit.resColor

class FrameItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Each side gutter is half the width left over by the window: a 1080px screen at density 3
     * gives (1080 - 840) / 2 = 120px.
     */
    private val spacing = (DisplayUtils.getScreenWidth() - 280.dpf) / 2f

    private val frameStrokePaint = Paint().apply {
        color = resColor(R.color.white)
        style = Paint.Style.STROKE
        flags = Paint.ANTI_ALIAS_FLAG
        strokeWidth = 2.dpf
    }

    private val maskPaint = Paint().apply {
        color = resColor(com.miraclevision.vcus.R.color.color_1e1f24)
        style = Paint.Style.FILL_AND_STROKE
        flags = Paint.ANTI_ALIAS_FLAG
        strokeWidth = 2.dpf
        // 153 of 255 gives the mask about 60% opacity.
        alpha = 153
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPos = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        // A missing or empty adapter leaves the offsets untouched.
        if (itemCount == 0) return
        // Only the first item gets the left gutter and only the last gets the right one, so both
        // ends can scroll into the window. With a single item, both gutters are applied.
        if (itemPos == 0) {
            outRect.left = spacing.toInt()
        }
        if (itemPos == (itemCount - 1)) {
            outRect.right = spacing.toInt()
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val screenWidth = DisplayUtils.getScreenWidth()
        // The left mask stops 1dp short of the gutter, where the border's left edge starts.
        c.drawRect(0f, 0f, spacing - 1.dpf, parent.height.toFloat(), maskPaint)
        c.drawRect(screenWidth - spacing + 1.dpf, 0f, screenWidth.toFloat(), parent.height.toFloat(), maskPaint)
        // The border runs between the two mask edges, is inset 2dp top and bottom, and has 4dp
        // corner radii.
        c.drawRoundRect(spacing - 1.dpf, 2.dpf, screenWidth - spacing + 1.dpf, parent.height - 2.dpf, 4.dpf, 4.dpf, frameStrokePaint)
    }
}

/*
 * Draws the selected-segment highlight for a segment button group as a filled rounded rectangle
 * one block wide and 24dp tall, centered vertically on the group, in the bg_c color.
 */
package com.nordadex.vcus.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import com.miraclevision.vcus.R
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.resColor
import com.nordadex.uikit.widget.XSegmentButtonGroup
import com.nordadex.uikit.widget.XSegmentIndicator

class ClipModeIndicator @JvmOverloads constructor(
    context: Context
) : XSegmentIndicator(context) {
    /**
     * Lazy, but first read in init, so it is created during construction.
     */
    val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    init {
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(group: XSegmentButtonGroup?, canvas: Canvas?) {
        group?.apply {
            // Center of the selected block: with block width 120 and position 2 this is 300, so
            // the rectangle spans 240 to 360.
            val selectedCenterX = group.getBlockWidth() * getPosition() + (group.getBlockWidth() / 2f)
            val y = group.height / 2f
            // Color is set on each draw rather than once.
            paint.color = resColor(R.color.bg_c)
            canvas?.drawRoundRect(
                selectedCenterX - group.getBlockWidth() / 2f,
                y - getDpf(12),
                selectedCenterX + group.getBlockWidth() / 2f,
                y + getDpf(12),
                getDpf(12),
                getDpf(12),
                paint
            )
        }
    }
}

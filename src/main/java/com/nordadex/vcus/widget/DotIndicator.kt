/*
 * Draws a small white dot of 1.5dp radius centered under the selected block of a segment button
 * group, 9.5dp above the group's bottom edge.
 */
package com.nordadex.vcus.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import com.nordadex.uikit.R
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.resColor
import com.nordadex.uikit.widget.XSegmentButtonGroup
import com.nordadex.uikit.widget.XSegmentIndicator

class DotIndicator @JvmOverloads constructor(
    context: Context
) : XSegmentIndicator(context) {
    val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resColor(R.color.white)
        }
    }

    init {
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(group: XSegmentButtonGroup?, canvas: Canvas?) {
        group?.apply {
            val selectedCenterX = group.getBlockWidth() * getPosition() + (group.getBlockWidth() / 2f)
            // With block width 100 and position 1, the dot is centered at x 150.
            canvas?.drawCircle(selectedCenterX, group.height - getDpf(9.5f), getDpf(1.5f), paint)
        }
    }
}

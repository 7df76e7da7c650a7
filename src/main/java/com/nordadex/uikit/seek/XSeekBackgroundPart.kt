/*
 * Lays out and draws the seek bar's rounded track. calculateDrawValue must run first to size the
 * track rect and a slightly larger outline rect from the parent's padding, size and stroke width.
 * onDraw then paints both rects unless expand mode is on.
 */
package com.nordadex.uikit.seek

import android.graphics.Canvas
import android.graphics.RectF

class XSeekBackgroundPart(
    xSeekBar: XSeekBar
) : XSeekDrawPart(xSeekBar) {

    val backgroundRectF = RectF()

    val backgroundStrokeRectF = RectF()

    override fun calculateDrawValue(fromUser: Boolean) {
        // The track spans the width between the paddings, inset further by twice the stroke width
        // on each side, and is mSeekBarHeight tall, centred vertically; e.g. a height of 40 and a
        // bar height of 6 give top 17 and bottom 23.
        backgroundRectF.set(
            parent.paddingLeft.toFloat() + parent.strokeWidth * 2,
            parent.customHeight / 2f - parent.mSeekBarHeight / 2f,
            parent.customWidth - parent.strokeWidth * 2 - parent.paddingRight.toFloat(),
            parent.customHeight / 2f + parent.mSeekBarHeight / 2f
        )
        backgroundStrokeRectF.set(backgroundRectF)
        // A negative inset grows the rect by half a stroke on every side; e.g. a stroke width of 2
        // widens it by 1 each way.
        backgroundStrokeRectF.inset(-parent.strokeWidth / 2f, -parent.strokeWidth / 2f)
    }

    override fun onDraw(canvas: Canvas) {
        if (parent.isEnableExpandMode) {
            return
        }

        canvas.drawRoundRect(backgroundRectF, 50f, 50f, parent.mBackgroundPaint)

        if (parent.isEnableStroke) {
            parent.mStrokePaint.strokeWidth = parent.strokeWidth
            canvas.drawRoundRect(backgroundStrokeRectF, 50f, 50f, parent.mStrokePaint)
            parent.mStrokePaint.strokeWidth = parent.strokeWidth
        }
    }


}

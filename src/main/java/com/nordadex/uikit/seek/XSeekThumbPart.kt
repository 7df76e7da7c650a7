/*
 * Draws the seek bar's round thumb. calculateDrawValue copies the parent's progress x and vertical
 * centre into cx and cy. onDraw fills a white circle there, and adds an outline half a stroke
 * larger when strokes are enabled.
 */
package com.nordadex.uikit.seek

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.nordadex.uikit.getDpf

class XSeekThumbPart(xSeekBar: XSeekBar) : XSeekDrawPart(xSeekBar) {

    var thumbRadius = getDpf(9.5f)

    var thumbIndicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }

    var cx = 0f

    var cy = 0f

    override fun calculateDrawValue(fromUser: Boolean) {
        cx = parent.progressX
        cy =  parent.customHeight / 2f
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(cx, cy, thumbRadius, thumbIndicatorPaint)
        if (parent.isEnableStroke) {
            canvas.drawCircle(cx, cy, thumbRadius + parent.strokeWidth / 2f, parent.mStrokePaint)
        }
    }

}

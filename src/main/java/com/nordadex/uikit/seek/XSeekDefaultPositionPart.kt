/*
 * Marks preset progress values on the track as small dots and lets progress snap to them.
 * Assigning defaultPositions rebuilds one PointF per position and asks the parent to redraw.
 * calculateDrawValue fills in those points' coordinates, and onDraw colours each dot by whether
 * the current progress has reached it.
 */
package com.nordadex.uikit.seek

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import com.nordadex.uikit.getDp

class XSeekDefaultPositionPart(xSeekBar: XSeekBar) : XSeekDrawPart(xSeekBar) {

    var defaultPositions = arrayListOf<Int>()
        set(value) {
            field = value
            defaultCenterPosition.clear()
            // This keeps the two lists the same length, since calculateDrawValue and onDraw index
            // them in parallel.
            value.forEach { defaultCenterPosition.add(PointF()) }
            parent.updateInvalidate(true)
        }

    private val defaultCenterPosition = arrayListOf<PointF>()

    val defaultRadius = getDp(2.5f)


    override fun calculateDrawValue(fromUser: Boolean) {
        defaultPositions.forEachIndexed { index, position ->
            val centerPosition = defaultCenterPosition[index]
            val positionCenterX = parent.calculateProgressX(
                position,
                parent.thumbPart.thumbRadius - defaultRadius
            )
            centerPosition.x = positionCenterX
            centerPosition.y = parent.customHeight / 2f
        }
    }

    // Snaps to a default position when the progress is within 2 of it.
    override fun findAdsorbProgress(progress: Int): Int? {
        defaultPositions.forEach {
            // When auto-adsorb is off, the result is always null. Otherwise the first matching
            // position in list order wins; e.g. with positions 50 and 53, progress 51 matches both
            // but snaps to 50.
            if (parent.isEnableAutoAdsorbPosition && (progress >= it - 2 && progress <= it + 2)) {
                return it
            }
        }
        return null
    }

    override fun onDraw(canvas: Canvas) {
        defaultCenterPosition.forEachIndexed { index, pointF ->
            val progress = defaultPositions[index]
            // A dot at or below the current progress takes the progress paint; e.g. progress 50
            // fills the dot at 50 but not the one at 51.
            val paint = if (parent.intProgress >= progress) {
                parent.mProgressPaint
            } else {
                parent.mBackgroundPaint
            }
            canvas.drawCircle(
                pointF.x,
                pointF.y,
                defaultRadius.toFloat(),
                paint
            )

            if (parent.isEnableStroke) {
                canvas.drawCircle(
                    pointF.x,
                    pointF.y,
                    defaultRadius.toFloat() + parent.strokeWidth / 2,
                    parent.mStrokePaint
                )
            }
        }
    }




}

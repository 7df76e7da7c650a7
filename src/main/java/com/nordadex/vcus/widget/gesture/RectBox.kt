/*
 * Maps a rectangle's four corners and its center through a Matrix into public points, which
 * callers read after calculate. Width and height are measured between the mapped corners, so they
 * follow scaling and stay the same under rotation.
 */
package com.nordadex.vcus.widget.gesture

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import com.nordadex.vcus.util.MathUtil

class RectBox {

    val leftTop = PointF()
    val rightTop = PointF()
    val leftBottom = PointF()
    val rightBottom = PointF()
    val center = PointF()

    private val rect = RectF()
    private val tempArray = FloatArray(2)
    private val matrix = Matrix()

    /**
     * Reuses tempArray, so mapping a point allocates nothing.
     */
    private fun calculatePoint(x: Float, y: Float, pointF: PointF) {
        tempArray[0] = x
        tempArray[1] = y
        matrix.mapPoints(tempArray)
        pointF.x = tempArray[0]
        pointF.y = tempArray[1]
    }

    fun calculate(left: Float, top: Float, right: Float, bottom: Float, matrix: Matrix) {
        rect.set(left, top, right, bottom)
        this.matrix.set(matrix)
        calculatePoint(rect.left, rect.top, leftTop)
        calculatePoint(rect.right, rect.top, rightTop)
        calculatePoint(rect.left, rect.bottom, leftBottom)
        calculatePoint(rect.right, rect.bottom, rightBottom)
        calculatePoint(rect.centerX(), rect.centerY(), center)
    }

    /**
     * Length of the mapped left edge, truncated to Int; for example, a rectangle 100 high that is
     * scaled by 1.5 gives 150, and the same rectangle rotated gives 100.
     */
    fun getHeight(): Int {
        return MathUtil.getDistance(leftTop.x, leftTop.y, leftBottom.x, leftBottom.y).toInt()
    }

    fun getWidth(): Int {
        return MathUtil.getDistance(leftTop.x, leftTop.y, rightTop.x, rightTop.y).toInt()
    }
}

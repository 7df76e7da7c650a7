package com.nordadex.vcus.util

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.max
import kotlin.random.Random

object MathUtil {

    fun random(min: Float, max: Float): Float = min + Random.nextFloat() * (max - min)

    fun intersect(a: Rect, b: Rect): Boolean = Rect.intersects(a, b)

    fun intersect(a: RectF, b: Rect): Boolean = a.intersects(b.left.toFloat(), b.top.toFloat(), b.right.toFloat(), b.bottom.toFloat())

    fun getDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float = hypot(x2 - x1, y2 - y1)

    /**
     * The turn in degrees, within -180..180, from (x1, y1) to (x2, y2) around (centerX, centerY);
     * positive turns clockwise on the screen, as Matrix.postRotate takes it.
     */
    fun calculateDegree(x1: Float, y1: Float, x2: Float, y2: Float, centerX: Float, centerY: Float): Float {
        var degree = Math.toDegrees(
            (atan2(y2 - centerY, x2 - centerX) - atan2(y1 - centerY, x1 - centerX)).toDouble()
        ).toFloat()
        if (degree > 180f) degree -= 360f
        if (degree < -180f) degree += 360f
        return degree
    }

    /**
     * Sets [matrix] to scale a width x height content so that it covers the canvas, centred.
     */
    fun generateCenterCropMatrix(canvasWidth: Int, canvasHeight: Int, width: Int, height: Int, matrix: Matrix) {
        val scale = max(canvasWidth / width.toFloat(), canvasHeight / height.toFloat())
        matrix.setScale(scale, scale)
        matrix.postTranslate((canvasWidth - width * scale) / 2f, (canvasHeight - height * scale) / 2f)
    }

    /**
     * Sets [matrix] to fit a width x height content inside [dst], centred, keeping its ratio.
     */
    fun generateInscribeMatrix(dst: RectF, height: Int, width: Int, matrix: Matrix) {
        matrix.setRectToRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), dst, Matrix.ScaleToFit.CENTER)
    }
}

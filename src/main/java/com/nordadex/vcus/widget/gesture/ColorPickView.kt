/*
 * Samples pixel colors from a bitmap the caller passes in and shows the pick as a marker circle
 * with a bubble above it. startColorPick stores the bitmap, the bitmap-to-view matrix and the
 * listener, then picks at the bitmap center. After that, each touch moves a view-space point, and
 * convertColor clamps it to the mapped bitmap bounds and maps it back into bitmap pixels.
 * pickColor reads that pixel, updates the fill paint, notifies the listener and redraws.
 * dispatchCanvasMatrixChange keeps the mapping in step with the canvas, and clear turns the view
 * inert again.
 */
package com.nordadex.vcus.widget.gesture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.nordadex.uikit.R
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.resColor
import com.nordadex.vcus.util.MatrixBox

class ColorPickView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /**
     * Last picked pixel, mirrored into colorPaint so the marker and bubble are filled with it.
     */
    private var selectColor = Color.WHITE

    private val colorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = selectColor
    }

    /**
     * The outline is drawn before the fill, so the shadow and the outer half of the 3dp stroke
     * show around both shapes.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = R.color.white.resColor()
        style = Paint.Style.STROKE
        strokeWidth = getDpf(3F)
        setShadowLayer(getDpf(5), getDpf(2), getDpf(2), com.miraclevision.vcus.R.color.black_50.resColor())
    }

    private var targetBitmap: Bitmap? = null

    /**
     * The path is rebuilt on every draw; angle is half the gap in degrees that the bubble arc
     * leaves open for its tail.
     */
    private val bubblePath = Path()
    private val angle = 45F

    /**
     * Transform from bitmap space to view space; its inverse turns touch points back into pixels.
     */
    private val currentCanvasMatrix = MatrixBox()

    /**
     * bitmapPointF is in bitmap pixels; viewPointF is in view coordinates and also sets where the
     * marker is drawn.
     */
    private val bitmapPointF = PointF()
    private val viewPointF = PointF()

    private var listener: ColorPickListener? = null

    // The picked point sits 30dp above the finger so it stays visible
    private val touchDetector =
        GestureProDetector(object : GestureProDetector.SimpleOnGestureListener() {
            override fun onMajorFingerDown(downEvent: MotionEvent): Boolean {
                viewPointF.set(downEvent.x, downEvent.y - getDpf(30))
                convertColor(true, false)
                return isEnabled
            }

            override fun onMajorFingerUp(upEvent: MotionEvent?): Boolean {
                viewPointF.set(upEvent!!.x, upEvent.y - getDpf(30))
                convertColor(false, true)
                return super.onMajorFingerUp(upEvent)
            }

            override fun onMajorScroll(
                downEvent: MotionEvent,
                moveEvent: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                viewPointF.set(moveEvent.x, moveEvent.y - getDpf(30))
                convertColor(false, false)
                return isEnabled
            }
        })

    /**
     * Also requires a bitmap, so before startColorPick and after clear the touch handlers return
     * false.
     */
    override fun isEnabled(): Boolean {
        return super.isEnabled() && targetBitmap != null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return touchDetector.onTouchEvent(event)
    }

    private val tempArray = FloatArray(2)

    private val limitRectF = RectF()
    /**
     * Example: a 100x100 bitmap scaled by 2 and moved by (10,10) maps to (10,10,210,210), so a
     * touch at (250,5) is clamped to (210,10), maps back to (100,0), and pickColor then clamps x
     * to 99.
     */
    private fun convertColor(isTouchBegin: Boolean = false, isTouchEnd: Boolean = false) {
        targetBitmap?.let {
            limitRectF.set(0f, 0f, it.width.toFloat(), it.height.toFloat())
            // mapRect gives the axis-aligned bounding box, which under rotation can reach past the
            // bitmap; pickColor's own clamping covers those points.
            currentCanvasMatrix.matrix.mapRect(limitRectF)

            viewPointF.x = viewPointF.x.coerceAtLeast(limitRectF.left).coerceAtMost(limitRectF.right)
            viewPointF.y = viewPointF.y.coerceAtLeast(limitRectF.top).coerceAtMost(limitRectF.bottom)

            tempArray[0] = viewPointF.x
            tempArray[1] = viewPointF.y
            currentCanvasMatrix.calculateInvertMatrix().mapPoints(tempArray)
            bitmapPointF.set(tempArray[0], tempArray[1])
            pickColor(bitmapPointF, true, isTouchBegin, isTouchEnd)
        }
    }

    /**
     * Truncates to Int and clamps to width - 1 and height - 1, so a point on the right or bottom
     * edge still reads a valid pixel; fromUser is false only for the initial pick in
     * startColorPick.
     */
    private fun pickColor(bitmapPointF: PointF, fromUser: Boolean = true, isTouchBegin: Boolean = false, isTouchEnd: Boolean = false) {
        targetBitmap?.let {
            val x = bitmapPointF.x.toInt()
                .coerceAtLeast(0).coerceAtMost(it.width - 1)
            val y = bitmapPointF.y.toInt()
                .coerceAtLeast(0).coerceAtMost(it.height - 1)
            selectColor = it.getPixel(x, y)
            colorPaint.color = selectColor
            listener?.onColorPick(selectColor, fromUser, isTouchBegin, isTouchEnd)
            invalidate()
        }
    }

    /**
     * Nothing is drawn without a bitmap; the bubble is centered 56dp above the marker point.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        targetBitmap?.let {
            canvas.drawCircle(viewPointF.x, viewPointF.y, getDpf(6), strokePaint)
            canvas.drawCircle(viewPointF.x, viewPointF.y, getDpf(6), colorPaint)
            calculateBubble(viewPointF.x, viewPointF.y - getDpf(56))
            canvas.drawPath(bubblePath, strokePaint)
            canvas.drawPath(bubblePath, colorPaint)
        }
    }

    /**
     * Circle of radius 29dp with a pointed tail: with angle 45 the arc starts at 135 degrees
     * (lower left, since y grows downward) and sweeps 270 degrees to the lower right, then a line
     * runs to the tip 40dp below the center. That puts the tip 16dp above the marker center, about
     * 10dp clear of the 6dp circle.
     */
    private fun calculateBubble(centerX: Float, centerY: Float) {
        bubblePath.reset()
        val left = centerX - getDpf(29)
        val top = centerY - getDpf(29)
        val right = centerX + getDpf(29)
        val bottom = centerY + getDpf(29)
        bubblePath.moveTo(left, centerY)
        bubblePath.addArc(left, top, right, bottom, 90F + angle, 360 - 2 * angle)
        bubblePath.lineTo(centerX, centerY + getDpf(40F))
        bubblePath.close()
    }

    /**
     * The initial point is the bitmap center (for example (100,50) for a 200x100 bitmap), mapped
     * into view space with the passed matrix.
     */
    fun startColorPick(canvas: Bitmap, canvasMatrix: MatrixBox, listener: ColorPickListener) {
        targetBitmap = canvas
        bitmapPointF.set(canvas.width / 2F, canvas.height / 2F)
        tempArray[0] = bitmapPointF.x
        tempArray[1] = bitmapPointF.y
        canvasMatrix.matrix.mapPoints(tempArray)
        viewPointF.set(tempArray[0], tempArray[1])

        currentCanvasMatrix.set(canvasMatrix)

        this.listener = listener

        // fromUser is false here, so the listener can tell this initial pick apart from a touch.
        pickColor(bitmapPointF, false, false, false)

        invalidate()
    }

    /**
     * Only the matrix changes; viewPointF keeps its view position until the next touch recomputes
     * the pick.
     */
    fun dispatchCanvasMatrixChange(canvasMatrix: MatrixBox) {
        currentCanvasMatrix.set(canvasMatrix)
        invalidate()
    }

    /**
     * With the bitmap dropped, isEnabled turns false and onDraw draws nothing.
     */
    fun clear() {
        targetBitmap = null
        listener = null
        invalidate()
    }

    interface ColorPickListener {
        fun onColorPick(color: Int, fromUser: Boolean, isTouchStart: Boolean, isTouchEnd: Boolean)
    }

}

/*
 * Draws a V-shaped progress track: a faint background V runs from the top-left down to the
 * bottom-center and up to the top-right. A gradient-stroked fill covers the left arm for the first
 * half of progress and the right arm for the second half. onSizeChanged places the three anchors,
 * builds both gradient shaders and the background path, then calls calculateProgress. Setting
 * progress also calls calculateProgress, which rebuilds the two fill paths from those anchors and
 * invalidates, so onDraw only strokes paths that are already prepared. Before the first size
 * change the anchors sit at the origin, so the fill paths have zero length.
 */
package com.nordadex.vcus.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.miraclevision.vcus.R
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.resColor

class VcusProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * A value of 100 fills both arms; each assignment rebuilds the fill paths at once, even before
     * layout.
     */
    var progress = 0
        set(value) {
            field = value
            calculateProgress()
        }

    /**
     * Ends and bottom tip of the V, inset by half the stroke width so the round caps stay inside
     * the view.
     */
    private val leftAnchorPointF = PointF()
    private val centerAnchorPointF = PointF()
    private val rightAnchorPointF = PointF()

    /**
     * Lazy so that lineWidth, which is declared further down, is already set when strokeWidth
     * reads it; a plain initializer here would read 0.
     */
    private val backgroundPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resColor(R.color.color_c4c4c4)
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = lineWidth
            // 20% opacity: 255 * 20 / 100 = 51.
            alpha = 255 * 20 / 100
        }
    }
    private val leftPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = lineWidth
        }
    }
    private val rightPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = lineWidth
        }
    }

    private val lineWidth = getDpf(20)

    var viewWidth: Int = 0
    var viewHeight: Int = 0

    private val backgroundPath = Path()
    private val backgroundLeftPath = Path()
    private val backgroundRightPath = Path()
    private val leftProgressPath = Path()
    private val rightProgressPath = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(backgroundPath, backgroundPaint)
        // The left fill is drawn last, so it sits on top of the right fill where both meet at the
        // bottom tip.
        canvas.drawPath(rightProgressPath, rightPaint)
        canvas.drawPath(leftProgressPath, leftPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h

        val anchorOffset = lineWidth / 2
        leftAnchorPointF.set(anchorOffset, anchorOffset)
        rightAnchorPointF.set(viewWidth.toFloat() - anchorOffset, anchorOffset)
        centerAnchorPointF.set(viewWidth / 2f, viewHeight.toFloat() - anchorOffset)
        // The left gradient spans from the top-left corner to just past the horizontal center at
        // full height, following the left arm downward.
        leftPaint.shader = LinearGradient(
            0f,
            0f,
            viewWidth / 2f + anchorOffset,
            viewHeight / 1f,
            intArrayOf(Color.parseColor("#3DDCF9"), Color.parseColor("#2D0CF7")),
            floatArrayOf(0f, 1f),
            Shader.TileMode.REPEAT
        )
        // The right gradient runs from the bottom-center up to the top-right corner, so its color
        // stops follow the right arm upward.
        rightPaint.shader = LinearGradient(
            viewWidth / 2f,
            viewHeight / 1f,
            viewWidth / 1f,
            0f,
            intArrayOf(
                Color.parseColor("#3C20E3"), Color.parseColor("#DE2D78"), Color.parseColor("#FF813D")
            ),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.REPEAT
        )

        backgroundLeftPath.reset()
        backgroundLeftPath.moveTo(leftAnchorPointF.x, leftAnchorPointF.y)
        backgroundLeftPath.lineTo(centerAnchorPointF.x, centerAnchorPointF.y)

        backgroundRightPath.reset()
        backgroundRightPath.moveTo(centerAnchorPointF.x, centerAnchorPointF.y)
        backgroundRightPath.lineTo(rightAnchorPointF.x, rightAnchorPointF.y)

        // Both arms are merged into one path, so the background is stroked in a single draw call.
        backgroundPath.reset()
        backgroundPath.addPath(backgroundLeftPath)
        backgroundPath.addPath(backgroundRightPath)

        // The fill paths depend on the new anchors, so they are rebuilt here.
        calculateProgress()
    }

    private fun calculateProgress() {
        leftProgressPath.reset()
        rightProgressPath.reset()

        // 0..50 fills the left segment, higher values fill the right segment after a full left one
        val sourcePointF: PointF
        val targetPointF: PointF
        val outP: Float
        // Example: progress 25 gives outP 0.5 and ends the left fill halfway between the left
        // anchor and the bottom tip; progress 75 draws the full left arm plus half of the right
        // arm.
        if (progress in 0..50) {
            outP = progress / 50f
            leftProgressPath.moveTo(leftAnchorPointF.x, leftAnchorPointF.y)
            sourcePointF = leftAnchorPointF
            targetPointF = centerAnchorPointF
            sourcePointF.apply {
                // Linear interpolation: endpoint = source + (target - source) * outP.
                leftProgressPath.lineTo(
                    (targetPointF.x - x) * outP + x, (targetPointF.y - y) * outP + y
                )
            }
        } else {
            leftProgressPath.moveTo(leftAnchorPointF.x, leftAnchorPointF.y)
            leftProgressPath.lineTo(centerAnchorPointF.x, centerAnchorPointF.y)
            outP = (progress - 50) / 50f
            rightProgressPath.moveTo(centerAnchorPointF.x, centerAnchorPointF.y)
            sourcePointF = centerAnchorPointF
            targetPointF = rightAnchorPointF
            sourcePointF.apply {
                rightProgressPath.lineTo(
                    (targetPointF.x - x) * outP + x, (targetPointF.y - y) * outP + y
                )
            }
        }
        invalidate()
    }
}

/*
 * Computes and paints rounded-corner clipping, a stroke and a soft shadow for a host View, keeping
 * all geometry in cached paths and rects. Every setter and corner method stores its value and then
 * calls updateParam, which rebuilds the paths from fullRectF and the eight corner radii, resets
 * the host's padding and invalidates the view. updateParam does nothing until onSizeChanged has
 * supplied a non-empty size. The host is expected to call drawShadow first, then clipCorner inside
 * a layer that holds its content, drawInsideStroke among its children and drawOutsideStroke last.
 */
package com.nordadex.uikit.corner

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import androidx.annotation.IntDef
import com.nordadex.uikit.R
import com.nordadex.uikit.dpf
import com.nordadex.uikit.resColor

class StrokeCornerDrawer(val view: View) {

    /**
     * INSIDE keeps the stroke within the content edge, OUTSIDE places it around shrunken content,
     * and MID splits the width, half outside and half inside.
     */
    @IntDef(StrokeAlign.INSIDE, StrokeAlign.MID, StrokeAlign.OUTSIDE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class StrokeAlign {
        companion object {
            const val INSIDE = -1
            const val MID = 0
            const val OUTSIDE = 1
        }
    }

    private val clipPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = 0f
        }
    }

    private val strokePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = R.color.black10.resColor()
            style = Paint.Style.STROKE
        }
    }

    private val shadowPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = strokeColor
            setShadowLayer(20f, 0f, 2f, shadowColor)
        }
    }

    private val shadowRect = RectF()

    /**
     * How far the shadow layer reaches beyond the view on each side.
     */
    private val shadowDiffuse = 20.dpf

    val fullRectF = RectF()

    private val clipRectF = RectF()
    private val outStrokeRectF = RectF()
    private val inStrokeRectF = RectF()

    /**
     * Radii in Path.addRoundRect order, as x and y pairs for top-left, top-right, bottom-right and
     * bottom-left; both values of a pair are always set together.
     */
    private val cornerArray = FloatArray(8)
    /**
     * Scratch radii for the stroke paths, shrunk by the inset so each curve follows the outer
     * corner.
     */
    private val midCornerArray = FloatArray(8)
    private val clipCornerArray = FloatArray(8)

    private val cornerPath = Path()
    private val clipPath = Path()
    private val outStrokePath = Path()
    private val inStrokePath = Path()


    /**
     * DST_OUT erases destination pixels wherever clipPath is painted.
     */
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    var isCircle = false
        set(value) {
            field = value
            // Before the first size is known only the flag is stored, and onSizeChanged applies
            // the radius later.
            if (fullRectF.width() > 0 && fullRectF.height() > 0) {
                updateCorner(fullRectF.width() / 2.0f)
                updateParam()
                view.invalidate()
            }
        }

    private fun updateCornerArray(oriArray: FloatArray, tarArray: FloatArray, delta: Float = 0f) {
        for (index in 0 until oriArray.size) {
            tarArray[index] = oriArray[index] - delta
        }
    }

    private fun updateParam() {
        if (fullRectF.width() <= 0 || fullRectF.height() <= 0) {
            return
        }

        // Example: a width of 2 with MID gives extSw 1, an outer band from 0 to 1 px and an inner
        // band from 1 to 2 px, which together make up the stroke width.
        val extSw = if (strokeAlign == StrokeAlign.MID) strokeWidth / 2f else strokeWidth
        updateCornerArray(cornerArray, midCornerArray, extSw / 2)

        shadowPaint.color = strokeColor
        strokePaint.apply {
            color = strokeColor
            strokeWidth = extSw
        }

        outStrokePath.reset()
        outStrokeRectF.set(fullRectF)
        // A stroke is centred on its path, so insetting by half its width keeps the band between
        // the edge and extSw.
        outStrokeRectF.inset(extSw / 2, extSw / 2)
        outStrokePath.addRoundRect(outStrokeRectF, midCornerArray, Path.Direction.CW)

        if (strokeAlign == StrokeAlign.MID) {
            inStrokePath.reset()
            inStrokeRectF.set(fullRectF)
            inStrokeRectF.inset(extSw, extSw)
            // The net inset of 1.5 × extSw places the inner band just inside the clipped content
            // edge, which starts at extSw.
            inStrokeRectF.inset(extSw / 2, extSw / 2)
            updateCornerArray(cornerArray, midCornerArray, extSw * 3 / 2)
            inStrokePath.addRoundRect(inStrokeRectF, midCornerArray, Path.Direction.CW)
        }

        when (strokeAlign) {
            StrokeAlign.INSIDE -> {
                // Padding is overwritten on every recalculation, so children sit at the edge for
                // INSIDE and inside the stroke for OUTSIDE and MID; toInt truncates, so 1.5 px
                // becomes 1.
                view.setPadding(0, 0, 0, 0)

                clipRectF.set(fullRectF)
                updateCornerArray(cornerArray, clipCornerArray)
            }
            StrokeAlign.OUTSIDE,
            StrokeAlign.MID -> {
                view.setPadding(extSw.toInt(), extSw.toInt(), extSw.toInt(), extSw.toInt())

                clipRectF.set(fullRectF)
                clipRectF.inset(extSw, extSw)
                updateCornerArray(cornerArray, clipCornerArray, extSw)
            }
        }

        // 裁剪区域
        cornerPath.reset()
        cornerPath.addRoundRect(clipRectF, clipCornerArray, Path.Direction.CW)

        clipPath.reset()
        fixFullRectF.set(fullRectF)
        // Reaches half a pixel beyond the bounds so the erase extends past each edge.
        fixFullRectF.inset(-.5f, -.5f)
        clipPath.apply {
            addRect(fixFullRectF, Path.Direction.CW)
            // Leaves only the area inside the bounds but outside the rounded content shape.
            op(cornerPath, Path.Op.DIFFERENCE)
        }

        // 阴影区域
        shadowRect.set(fullRectF)
        shadowRect.inset(-shadowDiffuse, -shadowDiffuse)
        // Re-applied because shadowColor may have changed since the lazy paint was built.
        shadowPaint.setShadowLayer(20f, 0f, 2f, shadowColor)

        // 向Shader传入渐变色彩和位置
        val gradientArray = gradient

        // A null gradient or one with a single colour falls back to the solid strokeColor.
        if (gradientArray == null || gradientArray.size <= 1) {
            strokePaint.shader = null
            return
        }

        val count = gradientArray.size

        val positions = FloatArray(count)

        // Positions are evenly spaced: three colours give 0, 0.5 and 1.
        val interval = 1f / (count - 1)

        for (i in 0 until count) {
            positions[i] = interval * i + 0f
        }
        // Paint alpha scales the shader, so it is reset here after strokeColor may have lowered
        // it.
        strokePaint.alpha = 255
        // The gradient runs diagonally from the top-left to the bottom-right of the view.
        strokePaint.shader = LinearGradient(
            fullRectF.left,
            fullRectF.top,
            fullRectF.right,
            fullRectF.bottom,
            gradientArray,
            positions,
            Shader.TileMode.REPEAT
        )
    }

    fun clipCorner(canvas: Canvas?) {
        // The mode is set only for this draw, so the paint behaves normally at other times.
        clipPaint.xfermode = xfermode
        canvas?.drawPath(clipPath, clipPaint)
        clipPaint.xfermode = null
    }

    /**
     * Each single-corner method sets one radius pair, then recalculates and redraws just as
     * updateCorner does.
     */
    fun cornerBL(corner: Float) {
        cornerArray[6] = corner
        cornerArray[7] = corner
        updateParam()
        view.invalidate()
    }

    fun cornerBR(corner: Float) {
        cornerArray[4] = corner
        cornerArray[5] = corner
        updateParam()
        view.invalidate()
    }

    fun cornerTL(corner: Float) {
        cornerArray[0] = corner
        cornerArray[1] = corner
        updateParam()
        view.invalidate()
    }

    fun cornerTR(corner: Float) {
        cornerArray[2] = corner
        cornerArray[3] = corner
        updateParam()
        view.invalidate()
    }

    fun drawInsideStroke(canvas: Canvas?) {
        if (strokeWidth <= 0) {
            return
        }
        // OUTSIDE draws nothing here because its stroke lies outside the clipped content.
        when (strokeAlign) {
            StrokeAlign.INSIDE -> {
                canvas?.drawPath(outStrokePath, strokePaint)
            }
            StrokeAlign.MID -> {
                canvas?.drawPath(inStrokePath, strokePaint)
            }
        }
    }

    fun drawOutsideStroke(canvas: Canvas?) {
        if (strokeWidth <= 0) {
            return
        }
        // INSIDE draws nothing here because drawInsideStroke paints its band.
        when (strokeAlign) {
            StrokeAlign.OUTSIDE,
            StrokeAlign.MID -> {
                canvas?.drawPath(outStrokePath, strokePaint)
            }
        }
    }

    fun drawShadow(canvas: Canvas?) {
        if (isShadowEnable) {
            // Isolates the shadow so the transparent SRC_IN pass below clears only the filled
            // shape within this layer and leaves the halo around it.
            val save = canvas?.saveLayer(shadowRect, null) ?: 0
            canvas?.drawPath(cornerPath, shadowPaint)
            // tempPaint is fully transparent and uses SRC_IN, so this clears the shape's fill and
            // leaves only the shadow outside it.
            canvas?.drawPath(cornerPath, tempPaint)
            canvas?.restoreToCount(save)
        }
    }

    fun onSizeChanged(w: Int, h: Int) {
        fullRectF.set(0f, 0f, w.toFloat(), h.toFloat())

        // The circle radius is half the width, for example 50 for a view 100 px wide.
        if (isCircle) {
            updateCorner(fullRectF.width() / 2.0f)
        }

        updateParam()
    }

    var corner = 0f

    /**
     * Records the uniform radius in corner; the per-corner overload leaves that value unchanged.
     */
    fun updateCorner(corner: Float) {
        this.corner = corner
        updateCorner(corner, corner, corner, corner)
    }

    /**
     * Omitted corners default to their current radii, so a call with one named argument changes
     * only that corner.
     */
    fun updateCorner(
        topLeft: Float = cornerArray[0],
        topRight: Float = cornerArray[2],
        bottomRight: Float = cornerArray[4],
        bottomLeft: Float = cornerArray[6]
    ) {
        cornerArray[0] = topLeft
        cornerArray[1] = topLeft

        cornerArray[2] = topRight
        cornerArray[3] = topRight

        cornerArray[4] = bottomRight
        cornerArray[5] = bottomRight

        cornerArray[6] = bottomLeft
        cornerArray[7] = bottomLeft

        updateParam()
        view.invalidate()
    }

    /**
     * At zero or below, both stroke draw methods return without painting.
     */
    var strokeWidth = 0.5f.dpf
        set(value) {
            field = value
            updateParam()
            view.invalidate()
        }

    /**
     * Defaults to INSIDE.
     */
    @StrokeAlign
    var strokeAlign = -1
        set(value) {
            field = value
            updateParam()
            view.invalidate()
        }

    var gradient: IntArray? = null
        set(value) {
            field = value
            updateParam()
            view.invalidate()
        }

    var shadowColor = 0x1A000000.toInt()
        set(value) {
            field = value
            updateParam()
            view.invalidate()
        }

    var strokeColor = R.color.black10.resColor()
        set(value) {
            field = value
            updateParam()
            view.invalidate()
        }

    /**
     * Off by default, and drawShadow paints only while it is set.
     */
    var isShadowEnable = false
        set(value) {
            field = value
            updateParam()
            view.invalidate()
        }

    /**
     * Scratch rect reused by updateParam for the outer bounds of clipPath.
     */
    val fixFullRectF = RectF()

    /**
     * The colour's alpha is zero, so with SRC_IN this paint clears whatever it covers within the
     * current layer.
     */
    val tempPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x00ffffff
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
}

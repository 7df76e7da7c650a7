/*
 * A FrameLayout that gives its content rounded corners, an optional shadow and a stroke, passing
 * all geometry and painting to a StrokeCornerDrawer and press state to a PressDelegate. Its
 * stroke, corner and circle setters forward values to the drawer, which recalculates its paths and
 * invalidates the view. Drawing runs in a fixed order: the shadow first, then the background and
 * children inside an offscreen layer whose corners are erased, then the outside stroke on top. The
 * inside stroke is painted between children, so children drawn later can cover it.
 */
package com.nordadex.uikit.corner

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.nordadex.uikit.R
import com.nordadex.uikit.dpf
import com.nordadex.uikit.resColor
import com.nordadex.uikit.widget.PressDelegate

class FrameContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(
    context, attrs
) {

    val pressDelegate: PressDelegate by lazy {
        PressDelegate(this).apply {
            isAlpha = false
        }
    }

    val cornerDelegate: StrokeCornerDrawer by lazy {
        StrokeCornerDrawer(this)
    }

    /**
     * Child after which the inside stroke is drawn; it counts only while it is a direct child of
     * this container, otherwise the first child is used.
     */
    var insideStrokeTarget: View? = null

    /**
     * Kept here even while the stroke is disabled, so re-enabling restores this width rather than
     * zero.
     */
    var strokeWidth = 0.5f.dpf
        set(value) {
            field = value
            if (isStrokeEnable) {
                cornerDelegate.strokeWidth = value
            }
        }

    var isStrokeEnable = true
        set(value) {
            field = value
            // Disabling sends zero to the drawer, whose draw methods then skip both strokes.
            cornerDelegate.strokeWidth = if (value) strokeWidth else 0f
        }

    /**
     * -1 is StrokeCornerDrawer.StrokeAlign.INSIDE, the same value as the drawer's own default.
     */
    var strokeAlign = -1
        set(value) {
            field = value
            cornerDelegate.strokeAlign = value
        }

    var strokeColor = R.color.black10.resColor()
        set(value) {
            field = value
            cornerDelegate.strokeColor = value
        }

    init {
        // ViewGroups skip draw() by default, and without this the shadow, the corner erase and the
        // outside stroke would not be painted.
        setWillNotDraw(false)
    }

    fun corner(corner: Float) {
        cornerDelegate.updateCorner(corner)
    }

    fun cornerBL(corner: Float) {
        cornerDelegate.updateCorner(bottomLeft = corner)
    }

    fun cornerBR(corner: Float) {
        cornerDelegate.updateCorner(bottomRight = corner)
    }

    fun cornerTL(corner: Float) {
        cornerDelegate.updateCorner(topLeft = corner)
    }

    fun cornerTR(corner: Float) {
        cornerDelegate.updateCorner(topRight = corner)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when {
            // Press state follows the gesture: it is set on touch down and cleared on lift or
            // cancel, and other actions leave it unchanged; the event is always passed on
            // afterwards.
            event.action == MotionEvent.ACTION_DOWN -> pressDelegate.pressed = true
            event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP -> pressDelegate.pressed =
                false
        }
        return super.dispatchTouchEvent(event)
    }

    override fun draw(canvas: Canvas) {
        // The shadow is drawn before the layer is opened, so the corner erase below cannot remove
        // it.
        cornerDelegate.drawShadow(canvas)

        // Draw the content into a layer so the corners can be cut out of it
        val saveLayer = canvas.saveLayer(cornerDelegate.fullRectF, null, Canvas.ALL_SAVE_FLAG)
        super.draw(canvas)
        // Runs after the children are drawn, so their pixels outside the rounded shape are erased
        // too.
        cornerDelegate.clipCorner(canvas)
        canvas.restoreToCount(saveLayer)

        // Drawn after the layer is restored, so the band around the clipped content is not cut
        // away.
        cornerDelegate.drawOutsideStroke(canvas)
    }

    override fun drawChild(canvas: Canvas, child: View?, drawingTime: Long): Boolean {
        val superRet = super.drawChild(canvas, child, drawingTime)
        val childIndex = indexOfChild(child)

        // Drawing right after the chosen target, or else the first child, lets later children cover
        // the inside stroke.
        if (if (insideStrokeTarget?.parent == this) child == insideStrokeTarget else childIndex == 0) {
            cornerDelegate.drawInsideStroke(canvas)
        }
        return superRet
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Gives the drawer its bounds; until this runs its paths stay empty and clipCorner erases
        // nothing.
        cornerDelegate.onSizeChanged(w, h)
    }

    /**
     * While this is set, the radius becomes half the width on each size change.
     */
    var isCircle = false
        set(value) {
            field = value
            cornerDelegate.isCircle = value
        }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        // Keeps the PressDelegate in step with programmatic pressed changes as well as with touch.
        pressDelegate.pressed = pressed
    }
}

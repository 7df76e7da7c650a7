/*
 * Lets a nested RecyclerView be dragged past its top or bottom edge with resistance, then springs
 * it back when the gesture ends. As nested-scroll parent it records the scrolling target. In
 * onNestedPreScroll it moves that view's top and bottom directly: at half speed when the list
 * cannot scroll further, or back toward its resting position before the list scrolls again.
 * Lifting the finger, cancelled input or the end of nested scrolling animates the offset back to
 * zero through resetAnimator. A footer behind the content fades in as the content is pulled
 * upward.
 */
package com.nordadex.vcus.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingParent
import androidx.recyclerview.widget.RecyclerView
import com.miraclevision.vcus.R
import com.nordadex.uikit.getDp
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.animation.XAnimator
import com.nordadex.uikit.animation.XAnimatorFraction
import com.nordadex.uikit.animation.animationListener
import kotlin.math.abs

class NestedScrollVerticalLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), NestedScrollingParent {

    internal var childView: View? = null

    /**
     * Holds the start and end values that resetAnimator's fraction is mapped between; reset marks
     * them as the current top and 0.
     */
    internal val scrollYValuer = XAnimatorFraction()

    /**
     * Each frame sets the child's top to the interpolated value and keeps its bottom at top plus
     * measured height, so the view moves without resizing.
     */
    private val resetAnimator = XAnimator.ofFloat(0f, 1f)
        .duration(300)
        .interpolator(IOSInterpolator())
        .animationListener {
            onUpdate = { fraction, _ ->
                val value = scrollYValuer.calculateValue(fraction).toInt()
                childView?.top = value
                childView?.bottom = value + (childView?.measuredHeight ?: 0)
                childView?.invalidate()
                updateAlpha()
            }
        }

    private val footView: View by lazy {
        // Inflated without a parent; onFinishInflate adds it at index 0 so it draws beneath the
        // content.
        LayoutInflater.from(context).inflate(R.layout.foot_end_page, null, false).apply {
            alpha = 0f
        }
    }

    init {
        setWillNotDraw(false)
    }

    private fun reset() {
        resetAnimator.cancel()
        // Animates from wherever the child sits back to a top of 0, for example from -80 px to 0
        // over 300 ms.
        scrollYValuer.mark(childView?.top?.toFloat() ?: 0f, 0f)
        resetAnimator.start()
    }

    internal fun updateAlpha() {
        // Only an upward offset, which reveals the bottom footer, changes the footer. Its alpha is
        // the distance over 100 dp, capped at 1, so at 50 dp it is 0.5.
        if ((childView?.top ?: 0) <= 0) {
            footView.alpha = (abs(childView?.top ?: 0) / MAX_HEIGHT).coerceAtMost(1f)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch stops a running spring-back, so the child stays where the finger
                // catches it.
                resetAnimator.cancel()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> {
                reset()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCancelPendingInputEvents() {
        super.onCancelPendingInputEvents()
        reset()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        addView(footView, 0, LayoutParams(
            LayoutParams.MATCH_PARENT,
            getDp(100),
            Gravity.BOTTOM
        ))
    }

    override fun onNestedFling(
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        return super.onNestedFling(target, velocityX, velocityY, consumed)
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return super.onNestedPreFling(target, velocityX, velocityY)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        val oldTop = childView?.top ?: 0
        updateAlpha()

        val up = dy < 0
        // With no recorded child, both checks count as scrollable, so no over-scroll offset is
        // applied.
        val canUp = childView?.canScrollVertically(-1) ?: true
        val canDown = childView?.canScrollVertically(1) ?: true
        if (up) {
            if (!canUp) {
                // At the top edge, pulling down moves the child by half the finger distance. A dy
                // of -30 moves it 15 px, yet the whole dy is reported consumed, so the list does
                // not scroll.
                childView?.offsetTopAndBottom((-dy / DRAG).toInt())
                consumed[1] = dy
            } else {
                // When the list can scroll but is still offset, the drag first returns it toward
                // top 0 without overshooting. With oldTop -5 and dy -10, oldTop - dy is 5, so the
                // child moves by 5 to top 0 and -5 is consumed.
                if (oldTop != 0) {
                    if (oldTop - dy < 0) {
                        childView?.offsetTopAndBottom(-dy)
                        consumed[1] = dy
                    } else {
                        childView?.offsetTopAndBottom(-oldTop)
                        consumed[1] = oldTop
                    }
                }
            }
        } else {
            // Mirrors the upward case at the bottom edge: pushing past the end lifts the child by
            // half of dy, revealing the footer.
            if (!canDown) {
                childView?.offsetTopAndBottom((-dy / DRAG).toInt())
                consumed[1] = dy
            } else {
                // With oldTop 8 and dy 20, oldTop - dy is -12, so the child moves by -8 to top 0
                // and 8 is consumed.
                if (oldTop != 0) {
                    if (oldTop - dy > 0) {
                        childView?.offsetTopAndBottom(-dy)
                        consumed[1] = dy
                    } else {
                        childView?.offsetTopAndBottom(-oldTop)
                        consumed[1] = oldTop
                    }
                }
            }
        }
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        childView = target
        // Records any target as the child, but only a RecyclerView target starts nested scrolling
        // with this parent.
        return target is RecyclerView
    }

    override fun onStopNestedScroll(target: View) {
        reset()
    }

    companion object {

        /**
         * Divisor applied to finger movement past an edge.
         */
        private const val DRAG = 2f

        /**
         * Over-scroll distance at which the footer becomes fully opaque.
         */
        private val MAX_HEIGHT = getDpf(100)
    }
}

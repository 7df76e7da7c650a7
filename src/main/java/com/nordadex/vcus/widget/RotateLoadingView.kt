/*
 * Spins its image one full turn per second without end, starting whenever both the view and its
 * window are visible and cancelling when either is hidden or the view leaves its window.
 */
package com.nordadex.vcus.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible

/**
 * 加载动画
 */
class RotateLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Turns from 0 to 360 degrees at constant speed; each repeat restarts at 0, which looks the
     * same as 360, so the spin has no visible jump.
     */
    private val animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
        duration = 1000
        interpolator = LinearInterpolator()
        repeatCount = ValueAnimator.INFINITE
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // isVisible checks the view's own visibility, so a hidden view stays still even inside a
        // visible window.
        if (visibility == VISIBLE && isVisible) {
            if (!animator.isRunning) {
                animator.start()
            }
        } else {
            animator.cancel()
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (isVisible) {
            if (!animator.isRunning) {
                animator.start()
            }
        } else {
            animator.cancel()
        }
    }

}

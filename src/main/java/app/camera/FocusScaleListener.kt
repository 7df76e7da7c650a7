/*
 * On each frame in mode 0, resizes the focus square so it stays centred on the last touch point.
 * Other modes only redraw the Switch.
 */
package app.camera

import android.animation.ValueAnimator
import android.view.View
import com.nordadex.vcus.camera.CameraFocusView
import com.nordadex.vcus.widget.Switch

class FocusScaleListener(val target: View, val mode: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val focusView = target as CameraFocusView
                // The side length is strokeWidth times the animated Float. With strokeWidth 100
                // and value 1.5 the side is 150 and half is 75, so a touch at (300, 400) gives
                // bounds (225, 325, 375, 475).
                val scaleBounds =
                    (focusView.strokeWidth * (animation.animatedValue as Float)).toInt()
                val halfStrokeWidth = scaleBounds / 2
                val centerX = focusView.lastTouchX - halfStrokeWidth
                val centerY = focusView.lastTouchY - halfStrokeWidth
                focusView.bounds.set(centerX, centerY, centerX + scaleBounds, centerY + scaleBounds)
                focusView.drawable.bounds = (focusView.bounds)
                focusView.invalidate()
            }
            else -> {
                (target as Switch).invalidate()
            }
        }
    }
}

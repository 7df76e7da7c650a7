/*
 * Drives a fade from a ValueAnimator. In mode 0 the focus view's drawable alpha follows the
 * animated Int; any other mode passes the frame to the Switch.
 */
package app.camera

import android.animation.ValueAnimator
import android.view.View
import com.nordadex.vcus.camera.CameraFocusView
import com.nordadex.vcus.widget.Switch

class FocusAlphaListener(val target: View, val mode: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                // Mode and view type must match, or the cast throws ClassCastException.
                val focusView = target as CameraFocusView
                focusView.drawable.alpha = animation.animatedValue as Int
                focusView.invalidate()
            }
            else -> {
                (target as Switch).updateThumbAndAlpha(animation)
            }
        }
    }
}

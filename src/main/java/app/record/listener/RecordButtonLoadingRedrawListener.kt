package app.record.listener

import android.animation.ValueAnimator
import com.nordadex.vcus.screen.video.record.widget.VideoRecordButton

/**
 * Ignores the value of [ValueAnimator.getAnimatedValue] and instead simply redraws the
 * [recordButton] upon invocation of [onAnimationUpdate].
 *
 * @property recordButton [VideoRecordButton] to redraw
 */
class RecordButtonLoadingRedrawListener(private val recordButton: VideoRecordButton) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Instead of setting a value in [recordButton], this method simply invalidates
     * [recordButton], triggering the canvas to be redrawn
     *
     * @param animator [ValueAnimator] triggering the value change
     */
    override fun onAnimationUpdate(animator: ValueAnimator) = recordButton.invalidate()
}

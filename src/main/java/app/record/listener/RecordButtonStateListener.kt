package app.record.listener

import android.animation.Animator
import com.nordadex.vcus.screen.video.record.widget.VideoRecordButton
import com.nordadex.vcus.screen.video.record.widget.VideoRecordButton.State

/**
 * Listener for triggering state changes on a [VideoRecordButton]. Upon invocation of
 * [onAnimationStart], [recordButton] will have its state set to [State.STARTING], and
 * upon invocation of [onAnimationEnd], [recordButton] will have its state set to
 * [State.RECORDING].
 *
 * @property recordButton [VideoRecordButton] to have it's state changed
 */
class RecordButtonStateListener(private val recordButton: VideoRecordButton) : Animator.AnimatorListener {

    /**
     * Nothing to be done on repeat
     *
     * @param animator [Animator] triggering [VideoRecordButton] state change
     */
    override fun onAnimationRepeat(animator: Animator) = Unit
    /**
     * Sets [recordButton] to [VideoRecordButton.State.STARTING]
     *
     * @param animator [Animator] triggering [VideoRecordButton] state change
     */
    override fun onAnimationStart(animator: Animator) = recordButton.applyState(State.STARTING)
    /**
     * Sets [recordButton] to [VideoRecordButton.State.RECORDING]
     *
     * @param animator [Animator] triggering [VideoRecordButton] state change
     */
    override fun onAnimationEnd(animator: Animator) = recordButton.applyState(State.RECORDING)
    /**
     * Nothing to be done on cancellation
     *
     * @param animator [Animator] triggering [VideoRecordButton] state change
     */
    override fun onAnimationCancel(animator: Animator) = Unit
}

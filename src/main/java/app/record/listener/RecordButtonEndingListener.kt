package app.record.listener

import android.animation.Animator
import com.nordadex.vcus.screen.video.record.widget.VideoRecordButton
import com.nordadex.vcus.screen.video.record.widget.VideoRecordButton.State

/**
 * Listener for triggering ending state changes on a [VideoRecordButton]. Upon invocation of
 * [onAnimationStart], [recordButton] will have its state set to [State.ENDING] and upon
 * invocation of [onAnimationEnd], [recordButton] will have its state set to the value of
 * [VideoRecordButton.endState], which is then cleared
 *
 * @property recordButton [VideoRecordButton] to have it's state changed
 */
class RecordButtonEndingListener(private val recordButton: VideoRecordButton) : Animator.AnimatorListener {

    /**
     * Nothing to be done on repeat
     *
     * @param animator [Animator] triggering [VideoRecordButton] state change
     */
    override fun onAnimationRepeat(animator: Animator) = Unit
    /**
     * Sets [recordButton] to [VideoRecordButton.State.ENDING]
     *
     * @param animator [Animator] triggering [VideoRecordButton] state change
     */
    override fun onAnimationStart(animator: Animator) = recordButton.applyState(State.ENDING)
    /**
     * Sets [recordButton] to its pending [VideoRecordButton.endState], which must be set,
     * and clears it afterwards
     *
     * @param animator [Animator] triggering [VideoRecordButton] state change
     */
    override fun onAnimationEnd(animator: Animator) {
        // endState must be set before this animation ends, or the !! throws. Android also calls
        // onAnimationEnd after a cancel, so a cancelled ending still applies it.
        recordButton.applyState(recordButton.endState!!)
        // Cleared only after it is read, so the next ending animation cannot reuse a stale state.
        recordButton.endState = null
    }
    /**
     * Nothing to be done on cancellation
     *
     * @param animator [Animator] triggering [VideoRecordButton] state change
     */
    override fun onAnimationCancel(animator: Animator) = Unit
}

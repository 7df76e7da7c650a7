package app.record.listener

import android.animation.ValueAnimator
import com.nordadex.vcus.screen.video.record.widget.VideoRecordSlomoSwitch

/**
 * Moves the thumb and fades the gradient fill of [slomoSwitch] with the progress of the
 * active [ValueAnimator], forwards when the switch is checked and backwards otherwise.
 *
 * @property slomoSwitch [VideoRecordSlomoSwitch] being animated
 */
class RecordSlomoSwitchAnimListener(private val slomoSwitch: VideoRecordSlomoSwitch) : ValueAnimator.AnimatorUpdateListener {

    /**
     * On each update, sets the thumb offset and the gradient fill alpha from the animated
     * progress and redraws [slomoSwitch].
     *
     * @param animator [ValueAnimator] providing the progress as a [Float]
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The animator must produce Floats, as from ValueAnimator.ofFloat, or this cast throws.
        val progress = animator.animatedValue as Float
        if (slomoSwitch.checked) {
            slomoSwitch.thumbOffset = progress * slomoSwitch.thumbMaxOffset
            slomoSwitch.checkedPaint.alpha = (255 * progress).toInt()
            slomoSwitch.invalidate()
        } else {
            // Same progress, mirrored. At 0.25, checked gives offset 0.25 × travel and alpha 63;
            // unchecked gives 0.75 × travel and alpha 191.
            slomoSwitch.thumbOffset = (1 - progress) * slomoSwitch.thumbMaxOffset
            slomoSwitch.checkedPaint.alpha = ((1 - progress) * 255).toInt()
            slomoSwitch.invalidate()
        }
    }
}

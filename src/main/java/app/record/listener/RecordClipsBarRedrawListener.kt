package app.record.listener

import android.animation.ValueAnimator
import com.nordadex.vcus.screen.video.record.widget.VideoRecordClipsBar

/**
 * Redraws [clipsBar] on every animation frame and ignores the animated value itself.
 */
class RecordClipsBarRedrawListener(private val clipsBar: VideoRecordClipsBar) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Instead of setting a value in [clipsBar], this method simply invalidates
     * [clipsBar], triggering the canvas to be redrawn
     *
     * @param animator [ValueAnimator] triggering the value change
     */
    override fun onAnimationUpdate(animator: ValueAnimator) = clipsBar.invalidate()
}

/*
 * Shows a fading overlay with a progress logo and "Loading... N%" text while the studio reverses a
 * video. Reverse start and progress events show it, and complete and cancel events hide it.
 * showContent tracks the visible state, so repeated show calls only refresh the progress.
 */
package com.nordadex.vcus.screen.video.edit.cover

import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.gone
import com.nordadex.uikit.visible
import app.databinding.ProgressLoadingCoverBinding

class VideoProgressLoadingCover :
    BaseCover<ProgressLoadingCoverBinding>(R.layout.video_progress_loading_cover) {

    private var contentVisible: Boolean = false

    /**
     * Tapping the overlay (shown while the code shows its content) stops a reversal only while one
     * is running; otherwise the tap is swallowed with no effect.
     */
    override fun initViews() {
        binding.flContent.setOnClickListener {
            if (studioViewModel.isReversing) {
                studioViewModel.stopReverseVideo()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        return if (studioViewModel.isReversing) {
            studioViewModel.stopReverseVideo()
            true
        } else {
            false
        }
    }

    fun showContent(
        show: Boolean,
        progress: Int = -1
    ) {
        // Progress is applied even when visibility does not change; the default of -1 leaves the
        // logo and text as they are.
        if (progress >= 0) {
            binding.ivLogo.progress = progress
            binding.titleText.text = "Loading... $progress%"
        }

        if (contentVisible == show) {
            return
        }

        contentVisible = show
        if (show) {
            binding.flContent.visible()
            // Both alphas are reset to 0 first, so the fade-in always starts from transparent; the
            // logo follows with a 150 ms delay, over 500 ms.
            binding.flContent.alpha = 0f
            binding.ivLogo.alpha = 0f
            binding.flContent.animationTransition {
                binding.flContent.alpha = 1f
            }
            binding.ivLogo.animationTransition(
                delayed = 150L,
                duration = 500L
            ) {
                binding.ivLogo.alpha = 1f
            }
        } else {
            binding.flContent.animationTransition {
                binding.flContent.alpha = 0f
                // gone() is deferred to the end of the fade-out transition rather than applied at
                // once.
                setOnTransitionEnd {
                    binding.flContent.gone()
                }
            }
        }
    }

    override fun onVideoReverseStart() {
        showContent(
            show = true,
            progress = 0
        )
    }

    override fun onVideoReverseProgressUpdate(currPos: Long, totalDuration: Long) {
        // Example: currPos 2500 and totalDuration 10000 give 0.25 × 100 = 25, shown as "Loading...
        // 25%"; a zero totalDuration makes the float division yield NaN or an infinity before
        // toInt.
        showContent(
            show = true,
            progress = (currPos.toFloat() / totalDuration * 100).toInt()
        )
    }

    override fun onVideoReverseComplete() {
        showContent(
            show = false,
        )
    }

    override fun onVideoReverseCancel() {
        showContent(
            show = false,
        )
    }
}

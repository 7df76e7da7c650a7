/*
 * Shows a progress card while a video is saved, driven by player callbacks. Progress updates and
 * pause reveal the card with a percentage, play start hides it, and the end sets it to 100% and
 * switches the page to video sharing. Back press and a tap on the container can both stop an
 * ongoing save. contentShown holds the current visibility, so repeated callbacks do not restart
 * the fade animations.
 */
package com.nordadex.vcus.screen.video.edit.cover

import androidx.lifecycle.lifecycleScope
import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.gone
import com.nordadex.uikit.visible
import com.nordadex.vcus.screen.video.edit.ShareMode
import com.nordadex.vcus.util.ProcessUtil
import app.databinding.ProgressCardBinding
import kotlinx.coroutines.launch

class VideoSaveLoadingCover : BaseCover<ProgressCardBinding>(R.layout.video_save_cover) {

    var contentShown: Boolean = false

    /**
     * Consumes back only while a save is running, stopping it first; otherwise the event passes to
     * other handlers.
     */
    override fun onBackPressed(): Boolean {
        if (studioViewModel.isSaving()) {
            val model = studioViewModel
            if (model.isSaving()) {
                model.videoPlayer?.stopSave(null)
            }
            return true
        }
        return false
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
    }

    override fun onVideoProgressUpdate(current: Long, total: Long) {
        // Divides in floating point before truncating to a percentage, e.g. 250 of 1000 gives 25.
        showContent(true, (current.toFloat() / total.toFloat() * 100f).toInt())
    }

    override fun onVideoPause() {
        showContent(true, 0)
    }

    override fun onVideoPlayStart() {
        // Passing -1 keeps the last shown percentage and only hides the card.
        showContent(false, -1)
    }

    override fun onVideoEnd() {
        showContent(false, 100)
        pageViewModel.applyShareMode(ShareMode.SHARE_VIDEO)
    }

    override fun initViews() {
        binding.container.setOnClickListener {
            startSaveIfIdle(this)
        }
    }

    fun showContent(show: Boolean, progress: Int) {
        // A negative progress skips the logo and label update, leaving only the visibility change.
        if (progress >= 0) {
            binding.ivLogo.progress = progress
            binding.title.setText("$progress%")
        }
        if (contentShown == show) {
            return
        }
        contentShown = show
        // Showing fades the content in from zero alpha, then the logo over 500 ms after a 150 ms
        // delay; hiding fades out and sets gone only when the transition ends, so the fade stays
        // visible.
        if (show) {
            binding.clContent.apply {
                visible()
                alpha = 0F
                animationTransition {
                    binding.clContent.alpha = 1f
                }
            }
            binding.ivLogo.apply {
                alpha = 0F
                animationTransition(duration = 500, delayed = 150) {
                    binding.ivLogo.alpha = 1f
                }
            }

        } else {
            binding.clContent.animationTransition {
                binding.clContent.alpha = 0f
                setOnTransitionEnd {
                    binding.clContent.gone()
                }
            }
        }
    }

    companion object {
        fun startSaveIfIdle(cover: VideoSaveLoadingCover){
            // Does nothing while ProcessUtil reports processing; otherwise, in the fragment's
            // lifecycle scope, stops the save if one is running.
            if (!ProcessUtil.isProcessing()) {
                cover.coverGroup.fragment.lifecycleScope.launch {
                    val model = cover.studioViewModel
                    if (model.isSaving()) {
                        model.videoPlayer?.stopSave(null)
                    }
                }
            }
        }
    }
}

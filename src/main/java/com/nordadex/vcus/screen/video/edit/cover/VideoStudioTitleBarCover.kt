/*
 * Runs the studio title bar: it sets click handlers on the bar's icons and observes the page view
 * model's display mode, edit tab and sub-function. A display mode change fades the close button in
 * for the preview modes and out for others, then works out again whether the title strip is shown.
 * The title shows or slides up out of view depending on share mode, display mode and edit tab
 * together. Back press is always consumed.
 */
package com.nordadex.vcus.screen.video.edit.cover

import android.view.animation.AccelerateDecelerateInterpolator
import app.click.PageClickListener
import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.dpf
import com.nordadex.uikit.gone
import com.nordadex.uikit.visible
import com.nordadex.vcus.dialog.ClickActionListener
import com.nordadex.vcus.dialog.ClickRouter
import com.nordadex.vcus.screen.album.ViewActionClickListener
import com.nordadex.vcus.screen.video.edit.ScreenChangeObserver
import com.nordadex.vcus.screen.video.edit.ShareMode
import com.nordadex.vcus.screen.video.edit.VideoEditObserver
import com.nordadex.vcus.screen.video.edit.VideoStudioDisplayMode
import app.databinding.FrameTabsBaseBinding

class VideoStudioTitleBarCover : BaseCover<FrameTabsBaseBinding>(R.layout.video_edit_title_bar_cover) {

    override fun getLayerIndex(): Int = -1

    override fun initViews() {
        with(binding) {
            thirdIcon.setOnClickListener(ClickRouter(this@VideoStudioTitleBarCover, 6))
            frameContainer.setOnClickListener(ClickActionListener(this@VideoStudioTitleBarCover, 8))
            ifClose.setOnClickListener(PageClickListener(this@VideoStudioTitleBarCover, 6))
            secondIcon.setOnClickListener(ViewActionClickListener(this@VideoStudioTitleBarCover, 5))
        }
        // The fragment is the lifecycle owner, so these LiveData callbacks only arrive while it is
        // active.
        pageViewModel.displayModeData.observe(coverGroup.fragment, ::onDisplayModeChanged)
        pageViewModel.editTabType.observe(coverGroup.fragment, ScreenChangeObserver(this, 3))
        pageViewModel.subFunction.observe(coverGroup.fragment, VideoEditObserver(this, 3))
    }

    fun onDisplayModeChanged(mode: VideoStudioDisplayMode?) {
        // Only WorkPreview and Preview show the close button; it starts at alpha 0 so the fade is
        // seen, and a mode without animation uses a 1 ms transition.
        if (mode == VideoStudioDisplayMode.WorkPreview || mode == VideoStudioDisplayMode.Preview) {
            binding.ifClose.visible()
            binding.ifClose.alpha = 0f
            binding.root.animationTransition(
                duration = if (mode.withAnimation) 300L else 1L,
                interpolator = AccelerateDecelerateInterpolator()
            ) {
                binding.ifClose.alpha = 1f
            }
        } else {
            // Any other mode, null included, fades the button out over 300 ms and sets it gone
            // only after the transition ends.
            binding.root.animationTransition(
                duration = 300,
                interpolator = AccelerateDecelerateInterpolator()
            ) {
                binding.ifClose.alpha = 0f
                setOnTransitionEnd {
                    binding.ifClose.gone()
                }
            }
        }
        // A null mode counts as animated.
        showTitle(mode?.withAnimation ?: true)
    }

    fun showTitle(withAnimation: Boolean) {
        // Since && binds tighter than ||, the title shows either when not in work preview with
        // SHARE_VCUS share mode and Share display mode, or when display mode and edit tab are both
        // null. For example, a null mode with a null tab shows it whatever the share mode.
        val show = !pageViewModel.isWorkPreview() && pageViewModel.shareMode == ShareMode.SHARE_VCUS
                && pageViewModel.displayModeData.value == VideoStudioDisplayMode.Share
                || pageViewModel.displayModeData.value == null
                && pageViewModel.editTabType.value == null

        // Showing always animates over 300 ms; hiding fades the strip and moves it 60 dp up, in 1
        // ms when withAnimation is false.
        if (show) {
            binding.flTitle.animationTransition(
                duration = 300L,
                interpolator = AccelerateDecelerateInterpolator(),
            ) {
                binding.flTitle.translationY = 0f
                binding.flTitle.alpha = 1f
            }

        } else {
            binding.flTitle.animationTransition(
                duration = if (withAnimation) 300L else 1L,
                interpolator = AccelerateDecelerateInterpolator(),
            ) {
                binding.flTitle.alpha = 0f
                binding.flTitle.translationY = (-60).dpf
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed in both branches; the back stack is popped only when isFrameReady is
        // false.
        if (studioViewModel.isFrameReady) {
            return true
        }
        navController.popBackStack()
        return true
    }
}

/*
 * Runs the lower area of the video editor by swapping fragments into three containers, one each
 * for the display mode, the tab and the sub function. After lazy init, it observes the album and
 * page view models. Each change of display mode or sub function swaps a fragment, changes the
 * player or watermark, and then recomputes the navigation bar color from the current tab and mode.
 * Back presses go through a fixed priority order, from clearing a color pick down to leaving the
 * current display mode.
 */
package com.nordadex.vcus.screen.video.edit.cover

import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.getDpf
import com.nordadex.vcus.screen.album.multi.LiveDataObserver
import com.nordadex.vcus.screen.album.multi.MultiAlbumViewModel
import com.nordadex.vcus.screen.video.edit.SubFunction
import com.nordadex.vcus.screen.video.edit.VideoEditTabType
import com.nordadex.vcus.screen.video.edit.VideoStudioDisplayMode
import com.nordadex.vcus.widget.screen.Screen
import com.nordadex.vcus.widget.screen.XScreenHelper
import app.databinding.BlurBackgroundBindingBase
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class VideoSubBottomCover : BaseCover<BlurBackgroundBindingBase>(R.layout.video_edit_sub_bottom) {

    /**
     * Hosts the display-mode fragment in flSubBottom. Like the other two helpers, it is built on
     * first access, so coverGroup.fragment must be usable by then.
     */
    val displayModeHelper: XScreenHelper by lazy {
        XScreenHelper(
            coverGroup.fragment.childFragmentManager,
            R.id.flSubBottom,
            true,
            arrayListOf(
                VideoStudioDisplayMode.VideoTimeline.tag,
            )
        )
    }

    /**
     * Within this class, this helper is only asked to handle back presses.
     */
    val subTabBottomHelper: XScreenHelper by lazy {
        XScreenHelper(coverGroup.fragment.childFragmentManager, R.id.flSubTabBottom, true)
    }

    val subFunctionHelper: XScreenHelper by lazy {
        XScreenHelper(coverGroup.fragment.childFragmentManager, R.id.flSubFunction, true)
    }

    /**
     * Set in initViews and read in onLazyInit, so initViews must run first or reading it throws.
     */
    lateinit var albumSelectViewModel: MultiAlbumViewModel

    override fun initViews() {
        albumSelectViewModel = coverGroup.fragment.getViewModel()
    }

    override fun onLazyInit() {
        // a clip to pick (replace) opens the album select page as the sub function
        albumSelectViewModel.stateLiveData.observe(coverGroup.fragment, LiveDataObserver(this, 4))

        // This is the first of two displayModeData observers; the second one, further down,
        // depends on running after this one.
        pageViewModel.displayModeData.observe(coverGroup.fragment) {
            onDisplayModeChanged(it)
        }

        // show the tab's page and slide the display mode fragment out of the way while a tab is
        // open, and back when it closes
        pageViewModel.editTabType.observe(coverGroup.fragment, CoverStateObserver(this, 2))

        // A null value clears the blur and removes the sub function fragment.
        pageViewModel.subFunction.observe(coverGroup.fragment) { subFunction ->
            onSubFunctionChanged(subFunction)
        }

        pageViewModel.displayModeData.observe(coverGroup.fragment) { displayMode ->
            if (displayMode == VideoStudioDisplayMode.SingleSegmentTrim) {
                // Registered after the observer above, so for SingleSegmentTrim the watermark
                // value 100 set here lands after the 0 set in onDisplayModeChanged. Every
                // display-mode change rebuilds the timeline, with the pip info only for this mode.
                lifecycleScope.launch {
                    studioViewModel.buildTimeline(applyPipInfo = true)
                    studioViewModel.updateWatermark(100)
                }
            } else {
                lifecycleScope.launch {
                    studioViewModel.buildTimeline()
                }
            }
        }
    }

    /**
     * compute proper background color
     */
    fun updateBackgroundColor() {
        val subFunction: SubFunction? = pageViewModel.subFunction.value
        val tabType: VideoEditTabType? = pageViewModel.editTabType.value

        // The Sticker, Text, Filter, Transition and Frame tabs always get bg_a. Any other tab, or
        // no tab, falls back to the display mode. For example, the Text tab in Preview gives bg_a,
        // while no tab in Preview gives background.
        when (tabType) {
            VideoEditTabType.Sticker, VideoEditTabType.Text, VideoEditTabType.Filter, VideoEditTabType.Transition, VideoEditTabType.Frame -> {
                coverGroup.fragment.applyNavigationBarColor(R.color.bg_a)
            }
            else -> {
                when (pageViewModel.displayModeData.value) {
                    VideoStudioDisplayMode.VideoSave, VideoStudioDisplayMode.SingleSegmentTrim, VideoStudioDisplayMode.Share, VideoStudioDisplayMode.VideoTimeline -> {
                        coverGroup.fragment.applyNavigationBarColor(R.color.bg_a)
                    }
                    else -> {
                        coverGroup.fragment.applyNavigationBarColor(R.color.background)
                    }
                }
            }
        }
    }

    fun onSubFunctionChanged(subFunction: SubFunction?) {
        // Clearing the blur here pairs with the blur started for TextInput below.
        if (subFunction == null) {
            binding.blur.clear()
            subFunctionHelper.showScreen(null)
        } else {
            // Only TextInput blurs the current video frame behind it. If there is no root view,
            // the blur is skipped. If there is no frame, the blur starts without an alpha layer.
            if (subFunction == SubFunction.TextInput) {
                coverGroup.fragment.view?.let { view ->
                    studioViewModel.getCurrentFrame(binding.blur.sampling) { frame ->
                        binding.blur.start(view, alphaLayerBitmap = frame?.let { Pair(it, coverGroup.displayMatrix.matrix) })
                    }
                }
            }
            // Throws if this sub function has no fragment class.
            subFunctionHelper.showScreen(
                Screen(
                    subFunction.tag,
                    subFunction.fgClazz!!,
                ),
            )
        }
        // Runs after the swap so the color reflects the new sub function state.
        updateBackgroundColor()
    }

    /**
     * switch the sub bottom fragment for the display mode
     */
    fun onDisplayModeChanged(displayMode: VideoStudioDisplayMode?) {
        if (displayMode == null) {
            displayModeHelper.showScreen(null)
        } else {
            // Both durations are 300 ms when the mode animates. Otherwise they are 1 ms, which is
            // effectively instant.
            displayModeHelper
                .showScreen(
                    Screen(
                        displayMode.tag,
                        displayMode.fgClazz!!
                    ),
                    if (displayMode.withAnimation) 300L else 1L,
                    if (displayMode.withAnimation) 300L else 1L,
                )
        }
        when (displayMode) {
            // Preview turns the watermark fully on (100) and stops the player inside a coroutine.
            // Every other mode, including null, sets the watermark to 0 at once.
            VideoStudioDisplayMode.Preview -> {
                lifecycleScope.launch {
                    studioViewModel.updateWatermark(100)
                    studioViewModel.stopPlayer()
                }
            }
            else -> {
                // Playback state is read before the watermark changes, and the player is stopped
                // only if it was playing.
                val isPlaying = studioViewModel.isPlaying()
                studioViewModel.updateWatermark(0)
                if (isPlaying) {
                    studioViewModel.stopPlayer()
                }
            }
        }
        updateBackgroundColor()
    }

    override fun onBackPressed(): Boolean {
        // Branches are checked in order and the first match wins. Returning false leaves the back
        // press to the caller.
        when {
            studioViewModel.colorPickLiveData.value != null -> {
                studioViewModel.colorPickLiveData.value = null

                return true
            }
            // Trim mode with an active single-segment trim, and WorkPreview, are left to the
            // caller untouched.
            pageViewModel.isDisplayMode(VideoStudioDisplayMode.SingleSegmentTrim) && pageViewModel.isSingleSegmentTrim() -> {
                return false
            }

            pageViewModel.isDisplayMode(VideoStudioDisplayMode.WorkPreview) -> {
                return false
            }

            // The sub function fragment, then the tab fragment, get the back press first. They
            // consume it only if they return true.
            subFunctionHelper.functionFragment?.onBackPressed() == true -> {
                return true
            }

            subTabBottomHelper.functionFragment?.onBackPressed() == true -> {
                return true
            }

            // VideoSave goes back to whatever mode came before it instead of closing.
            pageViewModel.isDisplayMode(VideoStudioDisplayMode.VideoSave) -> {
                pageViewModel.restorePreviousMode()
                return true
            }

            // The display fragment's own result is ignored, and the mode is always switched. It
            // switches to WorkPreview when isWorkPreview holds, and to null otherwise.
            displayModeHelper.functionFragment != null -> {
                displayModeHelper.functionFragment?.onBackPressed()
                if (pageViewModel.isWorkPreview()) {
                    pageViewModel.switchDisplayMode(VideoStudioDisplayMode.WorkPreview)
                } else {
                    pageViewModel.switchDisplayMode(null)
                }
                return true
            }
            else -> {
                return false
            }
        }
    }
}

/*
 * Shows the studio timeline toolbar, wires its buttons and timeline view to the parent fragment's
 * view models, and slides its container in and out. Every use casts the binding to
 * StudioToolbarBinding, so the layout must produce that binding. Observers are tied to
 * viewLifecycleOwner, and two timelineInfoManager flows are collected in its lifecycleScope, so
 * all of them stop with the view.
 */
package com.nordadex.vcus.screen.video.edit.tab

import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.click.PageClickListener
import app.click.ScreenClickListener
import app.databinding.StudioToolbarBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.dialog.ClickActionListener
import com.nordadex.vcus.dialog.DialogClickListener
import com.nordadex.vcus.dialog.FragmentClickListener
import com.nordadex.vcus.screen.popup.SwitchClickListener
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.VideoEditObserver
import com.nordadex.vcus.screen.video.edit.VideoEditTabType
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.screen.video.edit.cover.CoverStateObserver
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class VideoTimelinePage : BasicPage<ViewDataBinding>(R.layout.decoration_tab_page) {

    companion object {
        const val EMPTY_INDEX = 0
    }

    /**
     * Both view models are scoped to the parent fragment, so this page shares their instances with
     * that parent. requireParentFragment throws if the page has no parent when the property is
     * first read.
     */
    val pageViewModel: PageViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(PageViewModel::class.java)
    }

    val studioViewModel: VideoStudioViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(VideoStudioViewModel::class.java)
    }

    /**
     * The container starts offset by the Sticker tab's bottomHeight and animates up to 0 over 300
     * ms.
     */
    override fun animateIn(delayMillis: Long, action: () -> Unit) {
        // 不做延时，直接处理。
        action()
        (binding as StudioToolbarBinding).fcContainer.translationY = VideoEditTabType.Sticker.bottomHeight
        (binding as StudioToolbarBinding).fcContainer.animationTransition(300L, AccelerateDecelerateInterpolator()) {
            (binding as StudioToolbarBinding).fcContainer.translationY = 0f
        }
    }

    /**
     * The container slides back down, and action runs only once the transition ends.
     */
    override fun animateOut(delayMillis: Long, action: () -> Unit) {
        (binding as StudioToolbarBinding).fcContainer.animationTransition(300L, AccelerateDecelerateInterpolator()) {
            (binding as StudioToolbarBinding).fcContainer.translationY = VideoEditTabType.Sticker.bottomHeight
            setOnTransitionEnd {
                action()
            }
        }
    }

    override fun onBindingCreated(binding: ViewDataBinding, bundle: Bundle?) {
        binding as StudioToolbarBinding
        binding.iconUndo.setOnClickListener(DialogClickListener(this, 6))
        binding.timelineView.timelineInfoManager = studioViewModel.timelineInfoManager

        binding.iconRedo.delegate.isZoomIn = true
        binding.iconPlay.delegate.isZoomIn = true
        binding.iconDelete.delegate.isZoomIn = true
        binding.iconSplit.delegate.isZoomIn = true

        // Each listener's integer picks its action. The redo icon gets TimelineClickListener type
        // 0, which deletes the selected clip.
        binding.iconSplit.setOnClickListener(SwitchClickListener(this, binding, 1))
        binding.iconDelete.setOnClickListener(ClickActionListener(this, 10))
        binding.iconRedo.setOnClickListener(TimelineClickListener(this, binding, 0))
        binding.iconPlay.setOnClickListener(PageClickListener(this, 8))
        viewLifecycleOwner.lifecycleScope.launch {
            studioViewModel.timelineInfoManager.refreshFlowReadOnly.collect {
                binding.timelineView.scrollToVisibleClipInfo(it.first, it.second)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the second element of each pair is used, to centre that track vertically.
            studioViewModel.timelineInfoManager.scrollToTrackFlowReadOnly.collect {
                binding.timelineView.timelineScrollTo(
                    scrollY = binding.timelineView.calculateCenterVisibleScrollY(it.second)
                )
            }
        }
        binding.rightPanel.setOnClickListener(ScreenClickListener(this, 4))
        binding.leftPanel.setOnClickListener(FragmentClickListener(this, 5))
        binding.timelineView.onClipEventListener = studioViewModel.clipEventListener
        binding.timelineView.onTimelineTrackingListener = VideoTimelineTrackingListener(this)
        studioViewModel.timelineInfoManager.refreshLiveData.observe(viewLifecycleOwner, VideoEditObserver(binding, 5))
        studioViewModel.editStateLiveData.observe(viewLifecycleOwner, TimelineRefreshObserver(binding, this))
        studioViewModel.progressLiveData.observe(viewLifecycleOwner, TimelineScrollObserver(this, binding, 0))
        // MultiPageObserver type 0 takes the binding first and the page second, the reverse order
        // of TimelineScrollObserver.
        studioViewModel.flagLiveData.observe(viewLifecycleOwner, MultiPageObserver(binding, this, 0))
        studioViewModel.timelineInfoManager.selectedClipInfoLiveData.observe(viewLifecycleOwner, CoverStateObserver(binding, 3))
    }

    /**
     * Clears the edit tab and the clip selection, then returns true so the press counts as
     * handled.
     */
    override fun onBackPressed(): Boolean {
        pageViewModel.switchEditTab(null)
        studioViewModel.timelineInfoManager.setCurrentSelect(null)
        return true
    }
}

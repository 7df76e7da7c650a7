/*
 * Runs the transition tab of the video editor: a page that slides its container in and out, lists
 * clips and transition slots in two horizontal lists, and hosts a pager that has one page or, in
 * SLOMO edit mode, two. Its view models come from the parent fragment, while the transition view
 * model is set up when the binding is created. At that point the page snapshots the applied
 * transition template so that cancel can restore it later. When the slide-in ends, the page
 * selects the transition slot at the playhead. Confirm and cancel both close the tab: confirm
 * caches the timeline and reports analytics, while cancel restores the preview and re-applies the
 * snapshot.
 */
package com.nordadex.vcus.screen.video.edit.tab.transition

import android.os.Bundle
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.databinding.SegmentPagerBinding
import app.transition.TransitionPosInfo
import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.dp
import com.nordadex.uikit.gone
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.FastCenterScrollLayoutManager
import com.nordadex.uikit.visible
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.screen.home.myspace.SpacingItemDecoration
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.edit.VideoEditTabType
import com.nordadex.vcus.screen.video.edit.PreviewRecovery
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.screen.video.edit.cover.SeekTransitionObserver
import com.nordadex.vcus.screen.video.edit.tab.speed.SpeedItemClickListener
import com.nordadex.vcus.screen.video.edit.tab.speed.SpeedPageChangeObserver
import com.nordadex.vcus.screen.video.edit.tab.sticker.StickerSpacingDecoration
import com.nordadex.vcus.widget.ClipModeIndicator
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class TransitionTabPage : BasicPage<ViewDataBinding>(R.layout.transition_tab_page) {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Set to true when animateIn starts and to false as soon as animateOut starts, so it does not
     * wait for either animation to finish.
     */
    var isAnimating = false

    /**
     * Scoped to the parent fragment, so this page and its parent share the same PageViewModel and
     * VideoStudioViewModel instances.
     */
    private val pageViewModel by lazy { ViewModelProvider(requireParentFragment()).get(PageViewModel::class.java) }

    val studioViewModel by lazy { ViewModelProvider(requireParentFragment()).get(VideoStudioViewModel::class.java) }

    /**
     * Assigned in onBindingCreated; syncSelectedTransition, onConfirm and onCancel would throw if
     * they ran before then.
     */
    lateinit var transitionViewModel: TransitionPageViewModel

    /**
     * The lazy adapter reads the edit type on first access, in onBindingCreated, and keeps that
     * page layout afterwards.
     */
    private val pageAdapter by lazy { TransitionPagerAdapter(studioViewModel.editState.editType) }

    val clipAdapter by lazy { BaseRecyclerViewAdapter(requireContext()) }

    val transPosAdapter by lazy { BaseRecyclerViewAdapter(requireContext()) }

    private val clipLayoutManager by lazy { FastCenterScrollLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false) }

    private val transPosLayoutManager by lazy { FastCenterScrollLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false) }

    /**
     * Picks the transition slot nearest the playhead, using the last clip that has already started
     * by the current time.
     */
    private fun syncSelectedTransition() {
        val size = studioViewModel.editState.videoClips.size
        val currentTime = studioViewModel.currentPosition()
        // Stays 0 when the list is empty or no clip has started yet.
        var selectedIndex = DEFAULT_INDEX
        val targetInfo = studioViewModel.editState.videoClips.findLast { it.startTime <= currentTime }

        if (targetInfo != null) {
            val center = targetInfo.let {
                val duration = it.endTime - it.startTime
                return@let duration / 2 + targetInfo.startTime
            }
            // Outside SLOMO, the choice is clip index or index + 1, depending on which half of the
            // clip the playhead is in. For example, with clip 2 spanning 4000 to 6000 (center
            // 5000), a time of 5500 gives slot 3 and a time of 4500 gives slot 2.
            val realIndex = if (studioViewModel.editState.editType != StudioEditType.SLOMO) {
                if (currentTime > center) targetInfo.index.inc() else targetInfo.index
            } else {
                // In SLOMO, a playhead past the center gives slot index and otherwise index - 1,
                // but clamped at both ends. With 4 clips, a playhead in clip 0 always gives 0, and
                // one in clip 3 always gives 2.
                if (targetInfo.index == 0) {
                    targetInfo.index
                } else if (targetInfo.index == size - 1) {
                    targetInfo.index - 1
                } else if (currentTime > center) {
                    targetInfo.index
                } else {
                    targetInfo.index - 1
                }
            }
            val index = targetInfo.index
            val s = targetInfo.startTime
            val e = targetInfo.endTime
            LogUtils.logDebug("index = $index, c = $currentTime, s = $s, m = $center, e = $e", "dev1")
            selectedIndex = realIndex
        }
        // Selection and scrolling happen even when no slot entity matches. The view model and the
        // preview are updated only when the selected entry is a TransitionPosInfo.
        transPosAdapter.setCurrentSelectPosition(selectedIndex)
        (binding as SegmentPagerBinding).secondRecyclerView.smoothScrollToPosition(selectedIndex)
        val currentSelectEntity = transPosAdapter.getCurrentSelectEntity()
        if (currentSelectEntity is TransitionPosInfo) {
            transitionViewModel.selectedPosition.value = selectedIndex to currentSelectEntity
            studioViewModel.playTransitionPreview(currentSelectEntity)
            studioViewModel.stopPlayer()
        }
    }

    override fun animateIn(duration: Long, action: () -> Unit) {
        // The caller's action runs right away, before the slide starts. The container then starts
        // at the tab's bottom offset and slides to 0 over a fixed 300 ms.
        action()
        isAnimating = true
        (binding as SegmentPagerBinding).fcContainer.translationY = VideoEditTabType.Transition.bottomHeight
        (binding as SegmentPagerBinding).fcContainer.animationTransition(300L, AccelerateDecelerateInterpolator()) {
            (binding as SegmentPagerBinding).fcContainer.translationY = 0f
            setOnTransitionEnd {
                // Selection waits until the slide-in has finished.
                syncSelectedTransition()
            }
        }
    }

    override fun animateOut(duration: Long, action: () -> Unit) {
        isAnimating = false
        (binding as SegmentPagerBinding).fcContainer.animationTransition(300L, AccelerateDecelerateInterpolator()) {
            (binding as SegmentPagerBinding).fcContainer.translationY = VideoEditTabType.Transition.bottomHeight
            setOnTransitionEnd {
                // The caller's action is deferred until the container has slid fully back down.
                action()
            }
        }
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        binding as SegmentPagerBinding
        transitionViewModel = getViewModel()

        // transitionTemp is held by reference, while selectedTransitions gets its own copy of the
        // transitions list. That copy is the snapshot onCancel restores from.
        val applyTemplate = studioViewModel.editState.transitionTemp
        transitionViewModel.customTemplate = applyTemplate

        transitionViewModel.selectedTransitions.clear()
        applyTemplate?.transitions?.let {
            transitionViewModel.selectedTransitions.addAll(it)
        }

        binding.firstIconView.setOnClickListener { onCancel() }
        binding.secondIconView.setOnClickListener { onConfirm() }

        if (studioViewModel.editState.editType == StudioEditType.SLOMO) {
            binding.selectGroup.visible()
            (binding.topFrame.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                // In SLOMO the top frame is shifted 114dp from the start to sit beside the visible
                // select group. The else branch resets it to 0.
                it.marginStart = 114.dp
                it.setMargins(114.dp, 0, 0, 0)
                binding.topFrame.layoutParams = it
            }
            binding.selectGroup.addIndicator(
                ClipModeIndicator(requireContext())
            )
            binding.selectGroup.setOnSelectListener(TransitionTabSelectListener(binding, this))
            // The select group starts at position 1. onConfirm later reports whether its position
            // is 0.
            binding.selectGroup.setSelected(1)
        } else {
            binding.selectGroup.gone()
            (binding.topFrame.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.marginStart = 0
                it.setMargins(0, 0, 0, 0)
                binding.topFrame.layoutParams = it
            }
        }

        binding.viewPager.adapter = pageAdapter
        // Swiping is disabled, so the pages change only through code. With at most two pages, a
        // limit of 2 keeps both alive.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.offscreenPageLimit = 2
        // In both modes this opens on TransitionsPage: index 1 of the two SLOMO pages, or the only
        // page otherwise.
        binding.viewPager.setCurrentItem(if (studioViewModel.editState.editType == StudioEditType.SLOMO) 1 else DEFAULT_INDEX, false)

        binding.firstRecyclerView.adapter = clipAdapter
        binding.firstRecyclerView.layoutManager = clipLayoutManager
        binding.firstRecyclerView.addItemDecoration(
            if (studioViewModel.editState.editType == StudioEditType.SLOMO) StickerSpacingDecoration(1) else TransitionItemSpacing(0)
        )

        binding.secondRecyclerView.adapter = transPosAdapter
        binding.secondRecyclerView.layoutManager = transPosLayoutManager
        binding.secondRecyclerView.addItemDecoration(
            if (studioViewModel.editState.editType == StudioEditType.SLOMO) StickerSpacingDecoration(1) else SpacingItemDecoration(2)
        )
        transPosAdapter.setOnEntityClickListener(
            TransitionPosInfo::class.java,
            SpeedItemClickListener(this, binding, 1)
        )
        binding.secondRecyclerView.addOnScrollListener(
            TransitionScrollSync(
                binding
            )
        )

        // Both observers are bound to viewLifecycleOwner, so they stop receiving updates once the
        // page's view is destroyed.
        studioViewModel.editStateLiveData.observe(
            viewLifecycleOwner,
            SeekTransitionObserver(this, 5)
        )
        studioViewModel.undoStateLiveData.observe(
            viewLifecycleOwner,
            SpeedPageChangeObserver(this, binding, 1)
        )
    }

    fun onConfirm() {
        // The tab switch happens synchronously here, unlike in onCancel, where it waits for the
        // restore coroutine.
        transitionViewModel.lastTransitionId = null
        pageViewModel.switchEditTab(null)
        // The template confirm event is only reported when the template flag of the view model is set
        studioViewModel.editState.transitionTemp?.takeIf { transitionViewModel.isDataLoaded }?.let {
            transitionViewModel.analyticsRepository.trackTransitionTemplateConfirmEvent(it)
        }
        studioViewModel.clearMediaPlayBarrier()
        // Caching runs in a coroutine, so onConfirm can return before it completes.
        lifecycleScope.launch { studioViewModel.timelineInfoManager.cacheTimelineInfo() }
        // The confirm event is reported whenever a template is applied, and it includes a flag for
        // whether the select group sits at position 0.
        studioViewModel.editState.transitionTemp?.let {
            transitionViewModel.analyticsRepository.trackTransitionConfirmEvent(
                it,
                (binding as SegmentPagerBinding).selectGroup.getPosition() == 0f
            )
        }
    }

    fun onCancel() {
        // Launched in lifecycleScope, the restore is cancelled if the page's lifecycle is
        // destroyed before it finishes.
        transitionViewModel.lastTransitionId = null
        lifecycleScope.launch {
            PreviewRecovery(studioViewModel).run()
            // Cancel时回复初次点进入时的先前状态
            val customTemplate = transitionViewModel.customTemplate
            if (customTemplate != null) {
                // 这里要恢复为之前的状态
                if (customTemplate.isCustom()) {
                    // The list is rewritten only for a custom template whose snapshot is
                    // non-empty, and transitionIds is rebuilt from mId so it matches the restored
                    // list. Non-custom templates are re-applied as they are.
                    if (transitionViewModel.selectedTransitions.isNotEmpty()) {
                        customTemplate.transitions.clear()
                        customTemplate.transitions.addAll(transitionViewModel.selectedTransitions)
                        customTemplate.transitionIds = customTemplate.transitions.map { it.mId }
                    }
                }
                studioViewModel.timelineInfoManager.applyTransitionTemplate(customTemplate)
            }
            // With no template at bind time, nothing is re-applied; the tab is simply switched.
            pageViewModel.switchEditTab(null)
        }

        // This call does not wait for the launched coroutine above.
        studioViewModel.clearMediaPlayBarrier()
    }

    override fun onBackPressed(): Boolean {
        // Back is treated as cancel, and returning true reports the press as handled.
        onCancel()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackPressed()
    }

    inner class TransitionPagerAdapter(private val studioEditType: StudioEditType) : FragmentStateAdapter(this@TransitionTabPage) {
        override fun getItemCount(): Int {
            // SLOMO has two pages, templates at 0 and transitions at 1; every other edit type has
            // only the transitions page.
            return if (studioEditType == StudioEditType.SLOMO) 2 else 1
        }

        override fun createFragment(position: Int): Fragment {
            return if (studioEditType == StudioEditType.SLOMO) {
                if (position == 0) TransitionTemplatesPage() else TransitionsPage()
            } else {
                TransitionsPage()
            }
        }
    }
}

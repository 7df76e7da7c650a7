/*
 * Builds the bottom sticker panel of the video editor: a horizontal tag list and a ViewPager2 of
 * per-tag sticker pages, both filled from the same stickerTags list in the sticker view model's UI
 * state, so index i in either one means the same tag. A drag handle resizes the panel and, on
 * release, snaps it to the default height or full height, or confirms and closes it. The drag
 * callbacks share state through contentHeight, maxTranslationY and dragStartY. Confirming moves
 * the sticker clips to the playhead and caches the timeline, and cancelling deletes them; both
 * clear the pending sticker and close the tab.
 */
package com.nordadex.vcus.screen.video.edit.tab.sticker

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.miraclevision.vcus.R
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.getDp
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.resColor
import com.nordadex.uikit.setMargin
import com.nordadex.uikit.setSize
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.FastCenterScrollLayoutManager
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.datasource.database.entity.StickerTagEntity
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.VideoEditTabType
import com.nordadex.vcus.screen.video.edit.VideoStudioDisplayMode
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import app.databinding.BaseSelectPanelBinding as StickerTabPageBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class StickerTabPage : BasicPage<StickerTabPageBinding>(R.layout.sticker_tab_page) {
    private companion object {
        const val ZERO_VALUE = 0

    }

    // ViewModel lazies
    private val pageViewModelLazy = lazy { ViewModelProvider(requireParentFragment()).get(PageViewModel::class.java) }
    /**
     * The page and studio view models come from the parent fragment's provider, so this page
     * shares those instances with the parent, while the sticker view model is scoped to this page
     * through Koin.
     */
    private val studioViewModelLazy = lazy { ViewModelProvider(requireParentFragment()).get(VideoStudioViewModel::class.java) }
    val stickerViewModelLazy = viewModel<StickerPageViewModel>()

    // RecyclerView & Adapters
    private val tagAdapterLazy = lazy { BaseRecyclerViewAdapter(requireContext()) }
    private val tagLayoutManagerLazy = lazy { FastCenterScrollLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false) }
    private val tagPageAdapterLazy = lazy { StickerTagPagerAdapter() }
    private val tagAdapter: BaseRecyclerViewAdapter get() = tagAdapterLazy.value

    // Layout measurements (pixels)
    private val bottomHeight: Float = VideoEditTabType.Sticker.bottomHeight
    /**
     * This is a fallback of screen height minus status bar height, used until the post in
     * onBindingCreated replaces it with the measured height of flContent; it is the panel's full
     * height and the reference for placing the drag handle.
     */
    private var maxTranslationY: Float = (DisplayUtils.getScreenHeight() - DisplayUtils.getStatusHeight() * 1f)
    /**
     * The current panel height in pixels: drag moves set it, and snapping resets it to
     * bottomHeight or maxTranslationY.
     */
    private var contentHeight: Float = bottomHeight

    // Drag tracking
    private var dragStartY: Float? = null

    /**
     * The action runs before the animation starts. The container starts pushed down by
     * bottomHeight and is animated back to 0 while the drag handle gets a 288dp bottom margin.
     */
    override fun animateIn(duration: Long, action: () -> Unit) {
        action()
        binding.fcContainer.translationY = VideoEditTabType.Sticker.bottomHeight
        binding.flContent.animationTransition(300, AccelerateDecelerateInterpolator()) {
            binding.flDrag.setMargin(bottom = getDp(288))
            binding.fcContainer.translationY = 0f
        }
    }

    /**
     * The handle moves to maxTranslationY and the container slides down by bottomHeight; the
     * caller's action runs only when the transition ends.
     */
    override fun animateOut(duration: Long, action: () -> Unit) {
        binding.flContent.animationTransition(300, AccelerateDecelerateInterpolator()) {
            binding.flDrag.y = maxTranslationY
            binding.fcContainer.translationY = VideoEditTabType.Sticker.bottomHeight
            setOnTransitionEnd { action() }
        }
    }

    /**
     * Back is always consumed and treated as cancel, so the added clips are removed before the tab
     * closes.
     */
    override fun onBackPressed(): Boolean {
        // Revert changes & cancel selection when back pressed
        onCancel()
        return true
    }

    /**
     * The post runs after layout, when flContent has a real height to measure.
     */
    override fun onBindingCreated(binding: StickerTabPageBinding, savedInstanceState: Bundle?) {
        // Measure content height after layout
        binding.flContent.post { maxTranslationY = binding.flContent.height.toFloat() }

        // 设置拖拽调整面板高度
        val dragTouchListener = DragTouchListener(binding.flDrag).apply {
            axisMode = 1
            callback = object : DragTouchListener.DragCallback {
                // 拖拽结束回调
                override fun onDragEnd(view: View) {
                    // Only the two snap cases animate and report progress; the hide case confirms
                    // and closes instead.
                    var requestTransition = false

                    // 收起至默认高度
                    fun drag2Top() {
                        contentHeight = bottomHeight
                        requestTransition = true
                    }

                    // 展开至最大高度
                    fun drag2Full() {
                        contentHeight = maxTranslationY
                        requestTransition = true
                    }

                    // 高度过低时直接确认并关闭
                    fun drag2Hide() {
                        onConfirm()
                    }

                    // As an example, with bottomHeight 600 and maxTranslationY 2000 the midpoint
                    // is 1300. A height of 1200 snaps back to 600 and 1500 snaps to 2000. A height
                    // of exactly 600 or down to 300 snaps to 600, and below 300 confirms and
                    // closes.
                    if (contentHeight > bottomHeight) {
                        if (contentHeight < (maxTranslationY + bottomHeight) / 2f) {
                            drag2Top()
                        } else {
                            drag2Full()
                        }
                    } else if (contentHeight >= bottomHeight / 2f) {
                        drag2Top()
                    } else {
                        drag2Hide()
                    }

                    if (requestTransition) {
                        binding.flContent.animationTransition(300, AccelerateDecelerateInterpolator()) {
                            // The handle's y is measured from the top of flContent, so subtracting
                            // the height places it at the top edge of a panel that tall, and the
                            // container is resized to match.
                            binding.flDrag.y = maxTranslationY - contentHeight
                            binding.fcContainer.setSize(contentHeight.toInt())
                        }
                        pageViewModel.updateProgress(contentHeight.toInt())
                    }
                }

                // 拖拽移动回调
                override fun onDragMove(view: View) {
                    // The handle's y at the first move is the reference point for every later
                    // move.
                    if (dragStartY == null) dragStartY = view.y
                    // The upward distance from that first y is added to the default height. For
                    // example, a start y of 1400 and a current y of 1100 give 300 + bottomHeight;
                    // dragging below the start gives less than bottomHeight, which can lead to a
                    // hide on release.
                    contentHeight = (dragStartY!! - view.y) + VideoEditTabType.Sticker.bottomHeight
                    binding.fcContainer.setSize(contentHeight.toInt())
                    pageViewModel.updateProgress(contentHeight.toInt())
                }
            }
        }
        binding.flDrag.setOnTouchListener(dragTouchListener)

        // 取消选择返回页面
        binding.cancelButton.setOnClickListener {
            onCancel()
        }

        // 确认选择
        binding.confirmButton.setOnClickListener {
            onConfirm()
        }

        // 配置标签 RecyclerView
        binding.tagList.adapter = tagAdapter
        binding.tagList.layoutManager = tagLayoutManagerLazy.value
        binding.tagList.addItemDecoration(StickerSpacingDecoration(ZERO_VALUE))

        // 配置标签选择器
        binding.lineSelector.apply {
            setIndicatorColor(resColor(com.miraclevision.vcus.R.color.text_primary))
            circleIndicator(getDpf(2))
            // Linking the selector to tagList lets it draw its indicator against the tag row's
            // items.
            recyclerView = binding.tagList
        }

        // 注册点击事件
        tagAdapter.setOnEntityClickListener(StickerTagEntity::class.java) { position, _ ->
            binding.tagPager.setCurrentItem(position, false)
            true
        }

        // 配置 Tag 分页适配器
        binding.tagPager.setSaveEnabled(false)
        // Saving is turned off above, so the pager does not restore its own state and its pages
        // come from the current tag state through this adapter.
        binding.tagPager.adapter = tagPageAdapterLazy.value
        binding.tagPager.registerOnPageChangeCallback(StickerPageChangeListener(this))

        // 观察 UI 状态变化
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission with tags selects the first tag, rebuilds the tag row, moves the
            // selector to index 0 without animation and resets the pager's page count. Empty
            // emissions change nothing, so the previous tags stay.
            stickerViewModel.stickerUiState.collect { state ->
                if (state.stickerTags.isNotEmpty()) {
                    stickerViewModel.selectedTagLive.value = state.stickerTags.first()
                    val builder = AdapterDataBuilder.create()
                        .addEntities(state.stickerTags, StickerTagViewHolder::class.java)
                    tagAdapter.updateItemEntities(builder.build())
                    binding.lineSelector.setSelectIndex(0, false)
                    tagPageAdapterLazy.value.apply {
                        tagCount = state.stickerTags.size
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * These getters delay lookup until first use; the parent-based ones need a parent fragment,
     * because requireParentFragment throws without one.
     */
    private val pageViewModel get() = pageViewModelLazy.value
    private val videoStudioViewModel get() = studioViewModelLazy.value
    private val stickerViewModel get() = stickerViewModelLazy.value

    /**
     * Analytics are sent only when clips exist. Each clip keeps its duration but starts at the
     * playhead: a clip of 3000 at position 12000 becomes 12000 to 15000. The timeline is then
     * marked changed and cached before the tab closes and the timeline display mode is shown.
     */
    fun onConfirm() {
        lifecycleScope.launch {
            // Collect analytics for placed stickers
            if (stickerViewModel.stickerClips.isNotEmpty()) {
                stickerViewModel.analyticsRepository.trackStickerConfirmEvent(stickerViewModel.stickerClips.map { it.stickerEntity })
            }

            stickerViewModel.stickerClips.forEach { clip ->
                val duration = clip.duration
                clip.startTime = videoStudioViewModel.currentPosition()
                clip.endTime = clip.startTime + duration
                videoStudioViewModel.timelineInfoManager.refreshInfoChange(clip, false)
            }

            videoStudioViewModel.timelineInfoManager.markDataChanged()
            videoStudioViewModel.timelineInfoManager.cacheTimelineInfo()
            stickerViewModel.pendingStickerId = null
            pageViewModel.switchEditTab(null)
            pageViewModel.switchDisplayMode(VideoStudioDisplayMode.VideoTimeline)
        }
    }

    /**
     * Every clip in stickerClips is removed from the timeline and the rest is cached; unlike
     * onConfirm, the display mode is left unchanged.
     */
    fun onCancel() {
        lifecycleScope.launch {
            stickerViewModel.stickerClips.forEach { clip ->
                videoStudioViewModel.timelineInfoManager.deleteClip(clip)
            }
            videoStudioViewModel.timelineInfoManager.cacheTimelineInfo()
            stickerViewModel.pendingStickerId = null
            pageViewModel.switchEditTab(null)
        }
    }

    /**
     * The page count comes from tagCount, which the UI state collector sets before
     * notifyDataSetChanged, and createFragment reads the live tag list, so each position must
     * index into stickerTags.
     */
    private inner class StickerTagPagerAdapter : FragmentStateAdapter(this@StickerTabPage) {

        var tagCount = 0

        override fun createFragment(position: Int): Fragment {
            val entity = stickerViewModel.stickerUiState.value.stickerTags[position]
            // Emoji tags get StickerEmojiTagPage and other tags get StickerTagPage; each receives
            // the tag's mId under the key "tagMid".
            val fragment = entity.takeIf {
                it.isEmoji()
            }?.let {
                StickerEmojiTagPage()
            } ?: StickerTagPage()
            fragment.arguments = Bundle().apply {
                putString("tagMid", entity.mId)
            }
            return fragment
        }

        override fun getItemCount(): Int = this.tagCount
    }
}

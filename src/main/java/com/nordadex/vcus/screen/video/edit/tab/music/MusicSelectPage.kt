/*
 * A slide-up panel pairs a horizontal row of tag tabs with a pager of SlomoTagPage fragments, and
 * SlomoViewModel drives both. Three flows feed it. The tag list rebuilds the tab adapter and sets
 * the page count. The selected-page value moves the indicator, the tab list and the pager
 * together. An edit-item pair writes a value into the timeline and closes the sub-function. Tab
 * clicks, page swipes and the back icon report through listener objects built with this page.
 */
package com.nordadex.vcus.screen.video.edit.tab.music

import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.databinding.TagPanelBaseBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.getDp
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.resColor
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.FastCenterScrollLayoutManager
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.screen.album.ScreenClickListener
import com.nordadex.vcus.screen.home.slomo.SlomoPageUiState
import com.nordadex.vcus.screen.home.slomo.SlomoTagViewHolder
import com.nordadex.vcus.screen.home.slomo.SlomoViewModel
import com.nordadex.vcus.screen.home.slomo.page.SlomoTagPage
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.util.getScreenHeight
import com.nordadex.vcus.widget.rv.SpaceHorizontalItemDecoration
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MusicSelectPage : BasicPage<TagPanelBaseBinding>(R.layout.music_select_page) {

    val slomoViewModel by lazy { getViewModel<SlomoViewModel>() }
    /**
     * Unlike slomoViewModel, which is obtained from this page, this one and studioViewModel are
     * obtained from the host screen.
     */
    val pageViewModel by lazy { screen.getViewModel<PageViewModel>() }
    private val studioViewModel by lazy { screen.getViewModel<VideoStudioViewModel>() }
    private lateinit var pageAdapter: PageAdapter
    private lateinit var tagAdapter: BaseRecyclerViewAdapter

    /**
     * The action runs at once. The panel then starts one screen height below its place and slides
     * up over 300 ms. Only when that slide ends is a present editState.slomo handed to
     * slomoViewModel.visibleSlomoMusic.
     */
    override fun animateIn(delayMillis: Long, action: () -> Unit) {
        action.invoke()
        binding.root.translationY = getScreenHeight().toFloat()
        binding.root.animationTransition(300L, AccelerateDecelerateInterpolator()) {
            binding.root.translationY = 0f
            setOnTransitionEnd {
                studioViewModel.editState.slomo?.let {
                    slomoViewModel.visibleSlomoMusic(it)
                }
            }
        }
    }

    /**
     * The caller's action waits until the 300 ms slide down to one screen height has finished.
     */
    override fun animateOut(delayMillis: Long, action: () -> Unit) {
        binding.root.animationTransition(300L, AccelerateDecelerateInterpolator()) {
            binding.root.translationY = getScreenHeight().toFloat()
            setOnTransitionEnd {
                action.invoke()
            }
        }
    }

    override fun onBindingCreated(binding: TagPanelBaseBinding, savedInstanceState: Bundle?) {
        tagAdapter = BaseRecyclerViewAdapter(requireContext())
        binding.tagList.layoutManager =
            FastCenterScrollLayoutManager(requireContext())
        binding.tagList.adapter = tagAdapter
        binding.tagList.addItemDecoration(
            SpaceHorizontalItemDecoration(
                getDp(16),
                getDp(28),
                getDp(50)
            )
        )

        binding.lineSelectView.fixLineWidth(getDpf(25))
        binding.lineSelectView.setIndicatorColor(resColor(R.color.primary_a))
        binding.lineSelectView.recyclerView = binding.tagList
        tagAdapter.setOnEntityClickListener(
            SlomoPageUiState::class.java,
            PageEntityClickListener(this, ZERO_INDEX)
        )

        pageAdapter = PageAdapter()
        // With saving disabled, ViewPager2 does not restore its own current item or fragments on
        // recreation. The position comes back from selectedPageState instead.
        binding.pager.isSaveEnabled = false
        binding.pager.adapter = pageAdapter
        binding.pager.registerOnPageChangeCallback(MusicPageChangeListener(this))
        binding.backIcon.setOnClickListener(ScreenClickListener(this, 6))

        lifecycleScope.launch {
            // Null values are skipped. For a value of 2, the indicator, the tab selection and the
            // tab list's scroll all move to index 2, and the pager animates to page 2.
            slomoViewModel.selectedPageState.collect { currentSelectPosition ->
                currentSelectPosition?.let {
                    val index = currentSelectPosition.toInt()
                    binding.lineSelectView.setSelectIndex(index)
                    tagAdapter.setCurrentSelectPosition(index)
                    binding.tagList.smoothScrollToPosition(index)
                    binding.pager.setCurrentItem(index, true)
                }
            }
        }

        lifecycleScope.launch {
            // Each emission replaces every tab entity and reapplies selectedPage. The indicator
            // moves without animation, so a rebuilt list does not replay the slide.
            slomoViewModel.slomoUiStateFlow.collect { pageUiState ->
                    tagAdapter.updateItemEntities(
                        AdapterDataBuilder.create()
                            .addEntities(pageUiState.tags, SlomoTagViewHolder::class.java)
                            .build()
                    )
                    tagAdapter.setCurrentSelectPosition(slomoViewModel.selectedPage)
                    binding.lineSelectView.setSelectIndex(slomoViewModel.selectedPage, false)
                    // pageCount must be set before notifyDataSetChanged, because getItemCount only
                    // returns this field.
                    pageAdapter.pageCount = slomoViewModel.slomoUiStateFlow.value.tags.size
                    pageAdapter.notifyDataSetChanged()
            }
        }

        lifecycleScope.launch {
            // A null pair is ignored. pair.second is stored in timelineState before
            // buildTimeline(true), so the rebuild sees the new value. After that the sub-function
            // is cleared and clearStart is called.
            slomoViewModel.editItemStateRef.collect { pair ->
                if (null == pair) return@collect
                studioViewModel.analyticsRepository.applySlomo(pair.first, pair.second)

                val timelineInfoManager = studioViewModel.timelineInfoManager
                timelineInfoManager.timelineState.slomo = pair.second
                timelineInfoManager.studioViewModel.buildTimeline(true)

                pageViewModel.setSubFunction(null)
                slomoViewModel.clearStart()
                // track slomo event
                studioViewModel.analyticsRepository.trackSlomoShootEvent(
                    pair.second,
                    true
                )
            }
        }
    }

    /**
     * Back is always reported as handled after the sub-function is cleared.
     */
    override fun onBackPressed(): Boolean {
        pageViewModel.setSubFunction(null)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
    }

    private inner class PageAdapter : FragmentStateAdapter(this@MusicSelectPage) {

        /**
         * This starts at 0, so the pager shows no pages until the first tag emission sets it.
         */
        var pageCount = 0

        override fun createFragment(position: Int): Fragment {
            // The tag is read from the flow's current list when the fragment is created, so
            // position must be below that list's size. Only the tag's mId is passed, under the
            // "tag" argument key.
            val uiState = slomoViewModel.slomoUiStateFlow.value.tags[position]
            return SlomoTagPage().apply {
                arguments = Bundle().apply {
                    putString("tag", uiState.tag.mId)
                }
            }
        }

        override fun getItemCount(): Int {
            return pageCount
        }
    }

    companion object {
        private const val ZERO_INDEX = 0
    }
}

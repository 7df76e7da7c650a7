/*
 * Hosts a strip of slomo tags above a ViewPager2 with one fragment per tag, both fed by a
 * SlomoViewModel taken from the host screen. onBindingCreated wires the strip, indicator and
 * pager, then starts five coroutines that collect view-model flows into the collector classes. The
 * adapters are assigned before those coroutines start, since collectors reach them through this
 * page. TagsCollector sets the pager's item count, and createFragment reads the current tag list
 * to pick each fragment.
 */
package com.nordadex.vcus.screen.home.slomo

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.miraclevision.vcus.R
import com.nordadex.uikit.getDp
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.resColor
import com.nordadex.uikit.setMargin
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.FastCenterScrollLayoutManager
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.screen.album.page.PageEntityClickListener2
import com.nordadex.vcus.screen.home.slomo.page.RecommendSlomoPage
import com.nordadex.vcus.screen.home.slomo.page.SlomoTagPage
import com.nordadex.vcus.widget.rv.SpaceHorizontalItemDecoration
import app.databinding.LineSelectBaseBinding
import androidx.core.graphics.Insets
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SlomoPage : BasicPage<ViewDataBinding>(R.layout.slomo_page) {

    /**
     * Both adapters are lateinit and assigned in onBindingCreated; reading them earlier throws.
     */
    lateinit var tagAdapter: BaseRecyclerViewAdapter
    lateinit var pageAdapter: PageAdapter

    // The view-model is shared with the hosting screen.
    val slomoViewModelLazy = lazy { screen.getViewModel<SlomoViewModel>() }

    companion object {

        const val DEFAULT_INDEX = 0

        /**
         * Whether the screen has a bottom inset (a navigation bar); the recommend cards are smaller then.
         */
        @JvmField
        var hasBottomInset = false

        /**
         * The first call resolves the lazy, so screen must be reachable by then.
         */
        fun getSlomoViewModel(page: SlomoPage): SlomoViewModel {
            return page.slomoViewModelLazy.value
        }
    }

    override fun onBindingCreated(baseBinding: ViewDataBinding, savedInstanceState: Bundle?) {

        // The slomo_page layout must produce a LineSelectBaseBinding; any other binding class
        // fails this cast.
        val binding = baseBinding as LineSelectBaseBinding

        // The mask stays until TagsCollector sees a non-empty tag list.
        binding.dataMask.showMask("loading")

        tagAdapter = BaseRecyclerViewAdapter(requireContext())
        binding.recyclerView.layoutManager = FastCenterScrollLayoutManager(requireContext())
        binding.recyclerView.adapter = tagAdapter
        binding.recyclerView.addItemDecoration(
            SpaceHorizontalItemDecoration(
                getDp(
                    16
                ), getDp(28), getDp(50)
            )
        )

        binding.lineSelectView.fixLineWidth(getDpf(25))
        binding.lineSelectView.setIndicatorColor(resColor(R.color.primary_a))
        binding.lineSelectView.recyclerView = binding.recyclerView

        tagAdapter.setOnEntityClickListener(
            SlomoPageUiState::class.java,
            PageEntityClickListener2(this, 1)
        )

        pageAdapter = PageAdapter()
        // With saving off, the pager restores neither its position nor its fragments; the index
        // comes back through selectedPageState.
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.adapter = pageAdapter
        binding.viewPager.registerOnPageChangeCallback(SlomoPageChangeCallback(this))

        // collect suspends until its flow ends, so each flow gets its own coroutine, all cancelled
        // with the page's lifecycle.
        lifecycleScope.launch {
            getSlomoViewModel(this@SlomoPage).selectedPageState.collect(SelectIndexCollector(binding, this@SlomoPage))
        }

        lifecycleScope.launch {
            getSlomoViewModel(this@SlomoPage).lowVolumeState.collect(LowTipsCollector(binding))
        }

        lifecycleScope.launch {
            getSlomoViewModel(this@SlomoPage).slomoUiStateFlow.collect(TagsCollector(this@SlomoPage, binding))
        }

        lifecycleScope.launch {
            getSlomoViewModel(this@SlomoPage).recommendGuideStateRef.collect(RecommendGuideCollector(binding, this@SlomoPage))
        }

        lifecycleScope.launch {
            getSlomoViewModel(this@SlomoPage).editItemStateRef.collect(SelectionCollector(this@SlomoPage))
        }
    }


    override fun onApplyInsets(insets: Insets) {
        // Any bottom inset above zero, such as 48 px, sets the flag; 0 clears it.
        hasBottomInset = insets.bottom > 0
        (getBinding() as LineSelectBaseBinding).flTitle.setMargin(top = insets.top)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
        /*
         * On restore, clear the view-model store and remove the fragments
         * restored by the child-fragment-manager.
         * */
        if (savedInstanceState != null) {
            this.viewModelStore.clear()
            // commitNow removes each restored child at once, before the pager builds fragments, so
            // no stale page survives the restore.
            childFragmentManager.fragments.onEach { f ->
                childFragmentManager.beginTransaction().remove(f).commitNow()
            }
        }
    }

    inner class PageAdapter : FragmentStateAdapter(this@SlomoPage) {

        /**
         * Stays 0 until TagsCollector sets it, so no fragment is created before tags arrive.
         */
        @JvmField
        var itemCount = 0

        override fun getItemCount(): Int {
            return itemCount
        }

        override fun createFragment(position: Int): Fragment {
            // Position indexes the live tag list.
            val entity = getSlomoViewModel(this@SlomoPage).slomoUiStateFlow.value.tags[position]
            // Recommend entries get RecommendSlomoPage, others SlomoTagPage; either receives the
            // tag id as the "tag" argument.
            val fragment: Fragment = if (entity.isRecommend) {
                RecommendSlomoPage()
            } else {
                SlomoTagPage()
            }
            val args = Bundle()
            args.putString("tag", entity.tag.mId)
            fragment.arguments = args
            return fragment
        }
    }
}

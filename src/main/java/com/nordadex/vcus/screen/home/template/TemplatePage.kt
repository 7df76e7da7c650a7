/*
 * Runs a home tab with a looping banner carousel, a horizontal row of template tags with an
 * indicator, and a ViewPager2 that holds one child page per tag. Flows from TemplateViewModel
 * drive all three: bannerState refills the carousel, templateUiState refills the tags and pages
 * and resets the highlight to the first tag, and pageState moves the tag list, indicator and pager
 * together. Tapping a tag only calls selectPage, so the UI follows when pageState emits. A
 * repeating timer moves the carousel every five seconds and stops while the user touches it, while
 * the page is paused and when its view is destroyed.
 */
package com.nordadex.vcus.screen.home.template

import android.graphics.Color
import android.os.Bundle
import androidx.core.graphics.Insets
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import analytics.AnalyticsTracker
import com.miraclevision.vcus.R
import com.nordadex.uikit.getDp
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.safeGet
import com.nordadex.uikit.setMargin
import com.nordadex.uikit.animation.XTimerTools
import com.nordadex.uikit.animation.XTimerTools.XTimer
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.FastCenterScrollLayoutManager
import com.nordadex.uikit.rv.LoopLayoutManager
import com.nordadex.uikit.rv.LoopLayoutManager.LoopPagerSnapHelper
import com.nordadex.vcus.DeeplinkViewModel
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.datasource.database.entity.BannerEntity
import com.nordadex.vcus.screen.home.template.vh.BannerViewHolder
import com.nordadex.vcus.screen.home.template.vh.TemplateTagViewHolder
import com.nordadex.vcus.widget.rv.SpaceHorizontalItemDecoration
import app.databinding.TemplateBase
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.math.absoluteValue

class TemplatePage : BasicPage<TemplateBase>(R.layout.template_screen) {

    companion object {
        const val DEFAULT_POSITION = 0

        @JvmStatic
        fun templateViewModelOf(page: TemplatePage): TemplateViewModel = page.templateViewModel

        /**
         * Logs a "bannerClick" event with the position made 1-based (adapter position 0 is sent as
         * "1") and the banner id, then hands the banner's deeplink, if it has one, to the deeplink
         * view model. When banners are repeated, the position counts the copies, so with two
         * banners it can reach 5 and is logged as "6".
         */
        suspend fun bannerClickBlock(entity: BannerEntity, position: Int, page: TemplatePage) {
            val map = HashMap<String, String>()
            map["position"] = (position + 1).toString()
            map["banner_id"] = entity.mId
            AnalyticsTracker.logEventWithParams("bannerClick", map)
            if (entity.deeplink != null) {
                page.deeplinkViewModel.parseDeeplink(entity.deeplink!!)
            }
        }
    }

    private lateinit var bannerLayoutManager: LoopLayoutManager

    private lateinit var bannerSnapHelper: LoopPagerSnapHelper

    private lateinit var bannerAdapter: BaseRecyclerViewAdapter

    private lateinit var templateTagAdapter: BaseRecyclerViewAdapter

    private lateinit var pageAdapter: TemplatePageAdapter

    /**
     * Built in onBindingCreated. It is cancelled on touch, on pause, on view destruction and
     * before each banner refill, and restarted with a delay afterwards.
     */
    private var autoScrollTimer: XTimer? = null

    /**
     * Set by the banner list's touch callback. A timer tick does nothing while it is true.
     */
    private var isTouching: Boolean = false

    // Shared with the hosting screen, not scoped to this page.
    private val templateViewModel by lazy { screen.getViewModel<TemplateViewModel>() }

    /**
     * Koin's getSharedViewModel scopes this to the activity, so other screens of the same activity
     * see the deeplinks parsed here.
     */
    private val deeplinkViewModel by lazy { getSharedViewModel<DeeplinkViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
    }

    override fun onDestroyView() {
        // Cancelled before super so a pending tick cannot scroll the banner list after its view is
        // gone.
        autoScrollTimer?.cancel()
        super.onDestroyView()
    }

    override fun onBindingCreated(binding: TemplateBase, savedInstanceState: Bundle?) {
        // Stays on "loading" until the first templateUiState emission either hides the mask or
        // switches it to "empty".
        binding.dataMask.showMask("loading")
        binding.bannerList.addOnScrollListener(BannerScrollListener(binding))
        bannerLayoutManager = LoopLayoutManager().also { it.outsideCacheSize = getDp(200) }
        bannerSnapHelper = LoopPagerSnapHelper(bannerLayoutManager)
        bannerSnapHelper.setOnLoopPageListener(BannerLoopPageListener(binding))
        // Each tick scrolls the banners right by the list's full width, so the snap helper settles
        // on the next banner.
        autoScrollTimer = XTimerTools.infinite(Runnable {
            if (!isTouching) {
                binding.bannerList.smoothScrollBy(binding.bannerList.width, 0)
            }
        }, 5000)
        bannerAdapter = BaseRecyclerViewAdapter(requireContext())
        templateTagAdapter = BaseRecyclerViewAdapter(requireContext())
        binding.bannerList.layoutManager = bannerLayoutManager
        binding.bannerList.adapter = bannerAdapter
        // Pressing cancels the timer. Releasing restarts it after a full 5 s, so the carousel
        // never jumps the moment a finger lifts.
        binding.bannerList.touchListener = {
            isTouching = it
            if (isTouching) {
                autoScrollTimer?.cancel()
            } else {
                autoScrollTimer?.startDelay(5000L)
            }
        }
        bannerSnapHelper.attachToRecyclerView(binding.bannerList)
        bannerAdapter.setOnEntityClickListener(BannerEntity::class.java) { position, entity ->
            lifecycleScope.launch { bannerClickBlock(entity, position, this@TemplatePage) }
            false
        }
        binding.tagList.addItemDecoration(
            SpaceHorizontalItemDecoration(
                firstItemSpace = getDp(24),
                space = getDp(16)
            )
        )
        binding.tagList.adapter = templateTagAdapter
        binding.tagList.layoutManager = FastCenterScrollLayoutManager(requireContext())
        // The tap only reports the position to the view model. The pageState collector below moves
        // the list, indicator and pager.
        templateTagAdapter.setOnEntityClickListener(
            TemplateUiState.TemplateTagUiState::class.java
        ) { position, _ ->
            templateViewModel.selectPage(position)
            false
        }
        binding.lineSelectView.setIndicatorColor(Color.WHITE)
        binding.lineSelectView.circleIndicator(getDpf(2))
        binding.lineSelectView.recyclerView = binding.tagList
        pageAdapter = TemplatePageAdapter()
        // The pager keeps no saved state of its own. Its place is set from pageState in the
        // collector and in onResume.
        binding.pager.isSaveEnabled = false
        binding.pager.adapter = pageAdapter
        binding.pager.registerOnPageChangeCallback(TemplatePageChangeCallback(this))
        lifecycleScope.launch {
            templateViewModel.bannerState.collect {
                // Stops ticks while the adapter is refilled, then restarts them with a fresh 5 s
                // delay.
                autoScrollTimer?.cancel()
                // One banner becomes 3 items and two become 6. Three or more banners are used as
                // they are.
                val adapterDataBuilder =
                    if (it.size <= 2) {
                        // Too few banners to loop smoothly, so repeat them.
                        val list = mutableListOf<BannerEntity>().apply {
                            addAll(it)
                            addAll(it)
                            addAll(it)
                        }
                        AdapterDataBuilder.create().addEntities(
                            list,
                            BannerViewHolder::class.java
                        )
                    } else {
                        AdapterDataBuilder.create().addEntities(it, BannerViewHolder::class.java)
                    }
                bannerAdapter.updateItemEntities(adapterDataBuilder.build())
                autoScrollTimer?.startDelay(5000L)
            }
        }
        lifecycleScope.launch {
            templateViewModel.templateUiState.collect {
                // An empty tag list shows only the "empty" mask. Any tags hide every mask,
                // including "loading".
                if (it.tags.isEmpty()) {
                    binding.dataMask.showMaskOnly("empty")
                } else {
                    binding.dataMask.hideAll()
                }
                templateTagAdapter.updateItemEntities(
                    AdapterDataBuilder.create().addEntities(
                        it.tags,
                        TemplateTagViewHolder::class.java
                    ).build()
                )
                // Each new tag list puts the indicator and highlight back on index 0 without
                // animation. pageState itself is not changed here.
                binding.lineSelectView.setSelectIndex(DEFAULT_POSITION, false)
                templateTagAdapter.setCurrentSelectPosition(DEFAULT_POSITION)
                // Makes the pager re-read its count and ids from the view model's current tag
                // list.
                pageAdapter.notifyDataSetChanged()
            }
        }
        lifecycleScope.launch {
            templateViewModel.pageState.collect {
                // A null pageState means nothing is selected yet, so it is ignored.
                it?.let {
                    binding.tagList.smoothScrollToPosition(it)
                    binding.lineSelectView.setSelectIndex(it)
                    // Animates only when the target is within two pages of the current one: from 1
                    // to 3 it slides, from 0 to 5 it jumps.
                    val pagerOld =
                        it.minus(
                            binding.pager.currentItem
                        ).absoluteValue <= 2
                    binding.pager.setCurrentItem(
                        it,
                        pagerOld
                    )
                    templateTagAdapter.setCurrentSelectPosition(it)
                }
            }
        }
    }

    /**
     * Moves the root below the status bar by the top inset and makes the logo fully opaque.
     */
    override fun onApplyInsets(barInsets: Insets) {
        binding.flRoot.setMargin(top = barInsets.top)
        binding.logoView.alpha = 1f
    }

    override fun onResume() {
        super.onResume()
        // Asks each banner holder currently attached to the list to start its video again.
        binding.bannerList.children.forEach {
            val viewHolder = binding.bannerList.getChildViewHolder(it)
            if (viewHolder is BannerViewHolder) {
                viewHolder.lazyStartVideo()
            }
        }
        // Uses a shorter 3 s first delay on resume than the 5 s used elsewhere.
        autoScrollTimer?.startDelay(3000)
        // Shown again (back from the preview that a template link opens at once), the pager and
        // indicator go to the selected tag: a jump begun as the page left the window stops short,
        // and the indicator's saved place comes back with the view.
        templateViewModel.pageState.value?.let {
            binding.pager.setCurrentItem(it, false)
            binding.lineSelectView.setSelectIndex(it, false)
        }
    }

    override fun onPause() {
        super.onPause()
        autoScrollTimer?.cancel()
    }

    /**
     * Keeps no list of its own. Every call reads the tags from the view model's current
     * templateUiState, so the count and ids always match the latest emission.
     */
    inner class TemplatePageAdapter : FragmentStateAdapter(this@TemplatePage) {
        override fun getItemCount(): Int {
            return templateViewModel.templateUiState.value.tags.size
        }
        override fun getItemId(position: Int): Long {
            val tag = templateViewModel.templateUiState.value.tags.safeGet(position)
                ?: return super.getItemId(position)
            // The id joins the tag id and position, for example "abc#2" hashed to a Long. The same
            // tag at another index therefore gets a new fragment.
            return "${tag.mId}#$position".hashCode().toLong()
        }
        /**
         * Because the ids are custom, this scans every current index for a matching id, and
         * FragmentStateAdapter uses the answer to drop fragments whose ids have disappeared.
         */
        override fun containsItem(itemId: Long): Boolean {
            return templateViewModel.templateUiState.value.tags.indices.any { getItemId(it) == itemId }
        }
        /**
         * Passes the tag id and position as "tag" and "position". If the position is outside the
         * tag list, the fragment is returned without arguments.
         */
        override fun createFragment(position: Int): Fragment {
            val tagPage = TemplateTagPage()
            val tag = templateViewModel.templateUiState.value.tags.safeGet(position)
            if (tag != null) {
                tagPage.arguments = Bundle().apply {
                    putString("tag", tag.mId)
                    putInt("position", position)
                }
            }
            return tagPage
        }
    }
}

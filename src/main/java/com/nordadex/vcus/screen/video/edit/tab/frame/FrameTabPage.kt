/*
 * Shows five aspect ratio choices in a horizontal row and shares editor state with the parent
 * fragment through PageViewModel and VideoStudioViewModel. onBindingCreated fills the list and
 * computes a padding that centres the row. It also preselects the entry that matches the
 * timeline's current ratio and stores it in selectedRatio. Clicks on entries go through
 * TabItemClickListener, which applies a ratio at once but never updates selectedRatio, so
 * applySelectedRatio can later put the stored ratio back. The tab slides vertically by the Frame
 * tab's bottomHeight when it enters and leaves.
 */
package com.nordadex.vcus.screen.video.edit.tab.frame

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.miraclevision.vcus.R
import app.databinding.CategoryBaseBinding
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.getDp
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.resString
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.FastCenterScrollLayoutManager
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.VideoAspectRatio
import com.nordadex.vcus.screen.video.edit.VideoEditTabType
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import java.util.ArrayList
import kotlinx.coroutines.launch

/**
 * Bottom tab for choosing the video aspect ratio. Clicking an entry applies it to the timeline at
 * once; the first icon (ifCancel) restores the ratio the tab opened with and the second
 * (ifConfirm) keeps the applied one.
 */
class FrameTabPage :
    BasicPage<ViewDataBinding>(R.layout.frame_tab_page) {

    /**
     * Scoped to the parent fragment, so this page shares the same instance with the editor screen;
     * requireParentFragment throws if the page has no parent fragment.
     */
    val pageViewModel: PageViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(PageViewModel::class.java)
    }

    /**
     * Shared with the parent in the same way; it supplies the timeline ratio read at binding time
     * and receives every ratio change.
     */
    val studioViewModel: VideoStudioViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(VideoStudioViewModel::class.java)
    }

    /**
     * List order sets both the adapter positions and the index used for preselection, and the item
     * widths are summed in onBindingCreated, so reordering or resizing entries changes the
     * centring.
     */
    val ratioInfos: ArrayList<RatioInfo> by lazy {
        arrayListOf<RatioInfo>().apply {
            add(
                RatioInfo(
                    VideoAspectRatio.RATIO_9_16,
                    resString(R.string.ic_ig_ratio_ins),
                    getDp(28),
                    getDp(51),
                    getDp(11)
                )
            )
            add(
                RatioInfo(
                    VideoAspectRatio.RATIO_1_1,
                    resString(R.string.ic_ig_ratio_tw),
                    getDp(42),
                    getDp(42),
                    getDp(16)
                )
            )
            add(
                RatioInfo(
                    VideoAspectRatio.RATIO_4_5,
                    resString(R.string.ic_ig_ratio_ins),
                    getDp(37),
                    getDp(50),
                    getDp(12)
                )
            )
            add(
                RatioInfo(
                    VideoAspectRatio.RATIO_3_4,
                    resString(R.string.ic_ig_ratio_facebook),
                    getDp(36),
                    getDp(48),
                    getDp(13)
                )
            )
            add(
                RatioInfo(
                    VideoAspectRatio.RATIO_16_9,
                    resString(R.string.ic_ig_ratio_youtube),
                    getDp(51),
                    getDp(28),
                    getDp(23)
                )
            )
        }
    }

    /**
     * Public because TabItemClickListener moves its selection when an entry is clicked.
     */
    val ratioAdapter: BaseRecyclerViewAdapter by lazy {
        BaseRecyclerViewAdapter(requireContext())
    }

    private val ratioLayoutManager: FastCenterScrollLayoutManager by lazy {
        FastCenterScrollLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    }

    private val ratioItemDecoration: RatioItemDecoration by lazy {
        RatioItemDecoration()
    }

    /**
     * Holds the timeline ratio at the time the tab opened. Only onBindingCreated assigns it, and
     * it stays null when that ratio is not one of the five entries.
     */
    private var selectedRatio: VideoAspectRatio? = null

    /**
     * The action runs first, then the container jumps bottomHeight down and animates back to 0
     * over 300 ms.
     */
    override fun animateIn(delayMillis: Long, action: () -> Unit) {
        action.invoke()
        //进场动画
        (binding as CategoryBaseBinding).fcContainer.translationY = VideoEditTabType.Frame.bottomHeight
        (binding as CategoryBaseBinding).fcContainer.animationTransition(
            300L,
            AccelerateDecelerateInterpolator()
        ) {
            (binding as CategoryBaseBinding).fcContainer.translationY = 0f
        }
    }

    /**
     * Slides the container down over 300 ms, and the caller's action waits for the transition to
     * end, so teardown does not cut the animation short.
     */
    override fun animateOut(delayMillis: Long, action: () -> Unit) {
        //出场动画
        (binding as CategoryBaseBinding).fcContainer.animationTransition(
            300L,
            AccelerateDecelerateInterpolator()
        ) {
            (binding as CategoryBaseBinding).fcContainer.translationY =
                VideoEditTabType.Frame.bottomHeight
            setOnTransitionEnd {
                action.invoke()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        binding.run {
            val container = this as CategoryBaseBinding

            // Reapplies the stored opening ratio, then leaves the tab.
            container.iconFirst.setOnClickListener {
                applySelectedRatio()
            }

            // Leaves the tab without reapplying anything, so the last clicked ratio stays in
            // effect.
            container.iconSecond.setOnClickListener {
                pageViewModel.switchEditTab(null)
            }

            with(container.recyclerView) {
                adapter = ratioAdapter
                layoutManager = ratioLayoutManager
                addItemDecoration(ratioItemDecoration)
            }

            // Creates one FrameRatioViewHolder row per RatioInfo, in list order.
            val adapterBuilder = AdapterDataBuilder.create()
                .addEntities(ratioInfos, FrameRatioViewHolder::class.java)
            ratioAdapter.updateItemEntities(adapterBuilder.build())

            // The 30 dp per gap matches the two 15 dp inner offsets of RatioItemDecoration. For
            // example, at 1 px per dp on a 360 px screen, if the widths summed to 194 then
            // itemWidth = 194 + 5×8 = 234 and edgeOffset = (360 − 234 − 4×30) / 2 = 3. That is
            // below 22, so the decoration falls back to its fixed 22 dp ends.
            val itemWidth = ratioInfos.sumBy { it.width } + getDp(8) * ratioInfos.size
            val edgeOffset =
                (DisplayUtils.getScreenWidth() * 1f - itemWidth - getDpf(30) * (ratioInfos.size - 1)) / 2
            ratioItemDecoration.edgeOffset = edgeOffset


            // A result of -1 becomes null, so nothing is highlighted or scrolled and selectedRatio
            // stays null.
            ratioInfos.indexOfFirst { it.ratio == studioViewModel.timelineInfoManager.timelineState.aspectRatio }
                .run {
                    if (this == -1) {
                        null
                    } else {
                        this
                    }
                }
                ?.also {
                    selectedRatio = ratioInfos[it].ratio
                    ratioAdapter.setCurrentSelectPosition(it)
                    container.recyclerView.smoothScrollToPosition(it)
                }
            // Type 0 selects the ratio branch of the listener, which casts this page, the
            // container and each RatioInfo.
            ratioAdapter.setOnEntityClickListener(RatioInfo::class.java, TabItemClickListener(this@FrameTabPage, container, 0))
        }
    }

    /**
     * When a ratio is stored, the coroutine applies it, refreshes the borders and only then
     * switches tabs, so the tab closes after the change. When nothing is stored, it just switches
     * tabs.
     */
    fun applySelectedRatio() {
        val ratio = selectedRatio
        if (ratio != null) {
            lifecycleScope.launch {
                studioViewModel.changeAspectRatio(ratio)
                studioViewModel.timelineInfoManager.applyAllBorder(false)
                pageViewModel.switchEditTab()
            }
        } else {
            pageViewModel.switchEditTab()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}

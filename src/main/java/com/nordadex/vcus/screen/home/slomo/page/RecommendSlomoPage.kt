/*
 * Shows one tag's templates as a vertical list that snaps one item at a time and previews the
 * active item. onBindingCreated sets up the list and starts one coroutine per flow, each handing
 * values to a collector that reads this page's fields, so those fields must be set before
 * collection starts. The scroll listener tracks the active position, with -1 meaning none, and
 * onPause, onResume and ConnectionStateCollector reset it before playback restarts.
 */
package com.nordadex.vcus.screen.home.slomo.page

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.XAnimator
import com.nordadex.uikit.animation.XAnimatorFraction
import com.nordadex.uikit.dpf
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.FastCenterScrollLayoutManager
import com.nordadex.vcus.VcusViewModel
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.screen.home.slomo.SlomoItemUiState
import com.nordadex.vcus.screen.home.slomo.SlomoViewModel
import app.databinding.NestedScrollBaseBinding
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import scroll.ItemVisibilityListener
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.util.CommonHelpers

class RecommendSlomoPage : BasicPage<ViewDataBinding>(R.layout.recommend_slomo_page) {

    /**
     * Obtained from screen rather than from this page, so it can be shared beyond this page; the
     * collectors therefore filter values by pageTag.
     */
    val slomoViewModel: SlomoViewModel by lazy { screen.getViewModel() }

    val vcusViewModel: VcusViewModel by sharedViewModel()

    lateinit var adapter: BaseRecyclerViewAdapter

    /**
     * Set in onBindingCreated; onPause and onResume read it, so they rely on that call having run
     * first.
     */
    lateinit var activeScrollListener: ItemVisibilityListener

    lateinit var pageTag: String

    /**
     * Held here so RefreshStateCollector can cancel a running animation before it starts a new one
     * or resets the offset.
     */
    var animator: XAnimator? = null

    val translationFraction = XAnimatorFraction(0f, (-75).dpf)

    override fun onBindingCreated(binding: ViewDataBinding, bundle: Bundle?) {
        binding as NestedScrollBaseBinding

        // 初始化时显示loading
        binding.dataMask.showMask("loading")

        // Defaults to an empty string when the argument is absent.
        pageTag = arguments?.getString("tag") ?: ""

        adapter = BaseRecyclerViewAdapter(requireContext())

        binding.innerList.adapter = adapter
        binding.innerList.layoutManager = FastCenterScrollLayoutManager(context!!, RecyclerView.VERTICAL, false)
        PagerSnapHelper().attachToRecyclerView(binding.innerList)

        adapter.setOnItemChildClickListener { _, item, _ ->
            slomoViewModel.requestDownload(item!!.entity as SlomoItemUiState)
        }

        // 当某一项成为可见项时播放它的预览
        activeScrollListener = object : ItemVisibilityListener(binding.innerList, CommonHelpers) {
            // Launched as a coroutine because playActiveItem suspends; a null holder is skipped.
            override fun onActive(holder: RecyclerView.ViewHolder?, position: Int) {
                holder?.let {
                    lifecycleScope.launch {
                        playActiveItem(it, position)
                    }
                }
            }
        }

        binding.innerList.addOnScrollListener(activeScrollListener)

        // A collect call suspends while its flow is active, so each flow needs its own coroutine;
        // a collect that does not finish would block the ones after it.
        lifecycleScope.launch {
            slomoViewModel.slomoUiStateFlow.collect(TemplateListCollector(this@RecommendSlomoPage, binding))
        }

        lifecycleScope.launch {
            vcusViewModel.isBootstrapStepsFinished
                .collect(ConnectionStateCollector(this@RecommendSlomoPage))
        }

        lifecycleScope.launch {
            slomoViewModel.impressionFlowRef.collect(EntityHighlightCollector(this@RecommendSlomoPage))
        }

        lifecycleScope.launch {
            slomoViewModel.requestDownloadFlowRef.collect(ItemClickCollector(this@RecommendSlomoPage))
        }

        lifecycleScope.launch {
            slomoViewModel.recommendGuideStateRef.collect(RefreshStateCollector(this@RecommendSlomoPage, binding))
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        enableViewInstanceSave()
    }

    override fun onPause() {
        super.onPause()
        val listener = activeScrollListener
        val position = listener.activePosition
        // Deactivates the playing item so nothing plays while paused; playActiveItem also refuses
        // to start unless the page is resumed.
        if (position != -1) {
            listener.inactivate(position)
            listener.activePosition = -1
        }
    }

    override fun onResume() {
        super.onResume()
        // 控制预览播放和暂停
        lifecycleScope.launch {
            // Restarts playback only if bootstrap is already finished; otherwise
            // ConnectionStateCollector does it when the flow becomes true.
            if (vcusViewModel.isBootstrapStepsFinished.first()) {
                val listener = activeScrollListener
                val position = listener.activePosition
                if (position != -1) {
                    listener.inactivate(position)
                    listener.activePosition = -1
                }
                listener.activateVisibleItem()
            }
        }
    }

}

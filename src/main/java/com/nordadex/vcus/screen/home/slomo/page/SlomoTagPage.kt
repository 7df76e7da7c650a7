/*
 * Shows the slomo templates of one tag in a vertical list, fed by a SlomoViewModel shared with the
 * host page. Three collectors run while the page is started: the UI-state flow fills the list and
 * restores a saved scroll position, the applied-item flow marks the selection and starts music
 * playback, and the impression flow refreshes one row's auto-apply flag. While resumed, a
 * child-attach listener reports each row that comes on screen; onPause removes it and pauses the
 * selected item's music.
 */
package com.nordadex.vcus.screen.home.slomo.page

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.miraclevision.vcus.R
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.getDp
import com.nordadex.uikit.setMargin
import com.nordadex.uikit.setSize
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.FastCenterScrollLayoutManager
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.extension.logDebug
import com.nordadex.vcus.screen.home.slomo.SlomoItemUiState
import com.nordadex.vcus.screen.home.slomo.SlomoMusicItemViewHolder
import com.nordadex.vcus.screen.home.slomo.SlomoPage
import com.nordadex.vcus.screen.home.slomo.SlomoViewModel
import com.nordadex.vcus.screen.video.edit.tab.music.MusicSelectPage
import com.nordadex.vcus.widget.media.music.XMusicPlayer
import app.databinding.RefreshListBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SlomoTagPage : BasicPage<ViewDataBinding>(R.layout.slomo_tag_page) {
    /**
     * Under a SlomoPage the view model comes from `screen`, otherwise from the parent fragment, so
     * this page reads and writes the same state as its host.
     */
    private val viewModelLazy = lazy {
        val screen = if (requireParentFragment() is SlomoPage) {
            this@SlomoTagPage.screen
        } else {
            requireParentFragment()
        }
        screen.getViewModel<SlomoViewModel>()
    }

    /**
     * Lazy so that requireContext, which throws while the fragment is detached, runs only on first
     * use.
     */
    private val layoutManagerLazy = lazy {
        FastCenterScrollLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    }
    lateinit var adapter: BaseRecyclerViewAdapter
    /**
     * One listener instance, so the object removed in onPause is the same one added in onResume.
     */
    private val attachListenerLazy = lazy {
        ChildAttachListener()
    }
    val viewModel
        get() = viewModelLazy.value
    private val layoutManager
        get() = layoutManagerLazy.value
    /**
     * Filled from the "tag" argument in onBindingCreated; the `!!` uses in onResume and the
     * listener depend on that having happened.
     */
    private var tag: String? = null/*通过Bundle传进来*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        val slomoBinding = binding as RefreshListBinding
        // Inside MusicSelectPage the title bar is 44dp high; elsewhere the status bar height is
        // added, and the list's top margin matches the title height.
        if (requireParentFragment() is MusicSelectPage) {
            slomoBinding.flTitle.setSize(getDp(44))
            slomoBinding.scroll.setMargin(top = getDp(44))
        } else {
            slomoBinding.flTitle.setSize(getDp(44) + DisplayUtils.getStatusHeight())
            slomoBinding.scroll.setMargin(top = getDp(44) + DisplayUtils.getStatusHeight())
        }
        adapter = BaseRecyclerViewAdapter(requireContext())
        slomoBinding.recyclerView.adapter = adapter
        slomoBinding.recyclerView.layoutManager = layoutManager
        //为recyclerView埋上是否是模板的东西
        adapter.addTag("isTemplate", requireParentFragment() is SlomoPage)


        // The loading mask stays up until the UI state first contains this page's tag.
        slomoBinding.dataMask.showMask("loading")

        tag = arguments?.getString("tag") ?: ""
        adapter.setOnEntityClickListener(SlomoItemUiState::class.java, SlomoTagClickListener(this))
        adapter.setOnItemChildClickListener { _, baseItem, view ->
            val itemData = baseItem?.entity as? SlomoItemUiState ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.apply -> {
                    // An item not selected yet is applied (played) first; then the project
                    // starts with it.
                    if (itemData != viewModel.applyItemStateRef.value) {
                        viewModel.applyItem(itemData, true)
                    }
                    viewModel.shootEditItem(itemData.tag, itemData.data)
                }
            }
        }
        /**
         * 监听标签页列表更新
         */
        repeatOnStarted {
            viewModel.slomoUiStateFlow.collect { uiState ->
                val tagUiData = uiState.tags.firstOrNull { it.tag.mId == tag } ?: return@collect
                slomoBinding.dataMask.hideAll()
                adapter.updateItemEntities(
                    AdapterDataBuilder.create().addEntities(tagUiData.templates, SlomoMusicItemViewHolder::class.java)
                        .build()
                )
                // lastTagPosition holds a (tag, position) pair. Only the page of that tag uses it,
                // and it is cleared before scrolling so later emissions don't scroll again. For
                // example ("a", 5) scrolls page "a" to row 5 once.
                val pair = viewModel.lastTagPosition
                if (pair == null || pair.first != tag) {
                    return@collect
                }
                //通知RecyclerView回到上次配置的值
                viewModel.lastTagPosition = null
                lifecycleScope.launch {
                    slomoBinding.recyclerView.smoothScrollToPosition(pair.second)
                }
            }
        }

        /**
         * 监听被选择的TemplateItem
         */
        repeatOnStarted {
            // Every page passes the applied item to its adapter, even when the item belongs to
            // another tag; only the owning page goes on to playback.
            viewModel.applyItemStateRef.collect {
                val uiData = it ?: return@collect
                logDebug("页面选中监听", "dev")
                adapter.setCurrentSelectEntity(uiData)
                if (uiData.tag.mId != tag) {
                    return@collect
                }
                // An item already attached to the player is not attached again.
                if (XMusicPlayer.isAttach(uiData)) {
                    return@collect
                }
                // The audio curve must be ready before attach; a missing one stops here with an
                // exception instead of reaching the player.
                if (uiData.audioVolumeInfo == null) {
                    throw IllegalArgumentException("需要在attach之前准备好音频曲线,保证音乐播放流程播放对UI组件友好".toString())
                }
                // Playback starts only when autoApply is on, but the click is still tracked.
                if (viewModel.autoApply) {
                    XMusicPlayer.attach(uiData)
                }
                if (adapter.currentSelectEntity != null) {
                    viewModel.analyticsRepository.trackSlomoClickEvent(
                        uiData.data,
                        requireParentFragment() is SlomoPage
                    )
                }
            }
        }
        /**
         * 记录已经被点击预览过来的数据
         */
        repeatOnStarted {
            viewModel.impressionFlowRef.collect { itemData ->
                val templateData = itemData ?: return@collect
                // The template is looked up in the current UI state by data id within this page's
                // tag; templates of other tags are skipped.
                val uiData = viewModel.slomoUiStateFlow.value.tags.firstOrNull { it.tag.mId == tag }?.templates?.firstOrNull {
                    it.data.mId == templateData.mId
                } ?: return@collect
                //更新该item的自动应用状态并刷新
                uiData.isAutoApply = uiData == viewModel.pendingApplyItem
                adapter.notifyItemChanged(uiData, 100)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        val uiBinding = binding as RefreshListBinding
        // Stops impression reports while the page is not resumed.
        uiBinding.recyclerView.removeOnChildAttachStateChangeListener(attachListenerLazy.value)
        val currentEntity = adapter.currentSelectEntity ?: return
        if (currentEntity is SlomoItemUiState) {
            XMusicPlayer.pause(currentEntity)
        }
    }

    override fun onResume() {
        super.onResume()
        //上报可见Item
        val start = layoutManager.findFirstVisibleItemPosition()
        val end = layoutManager.findLastVisibleItemPosition()
        viewModel.trackSlomoImpressionEvent(tag!!, start, end, requireParentFragment() is SlomoPage)
        val uiBinding = binding as RefreshListBinding
        uiBinding.recyclerView.addOnChildAttachStateChangeListener(attachListenerLazy.value)
    }

    /**
     * 子View attach时上报其所在位置
     */
    private inner class ChildAttachListener : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            val uiBinding = binding as RefreshListBinding

            // The layout position of the newly attached row is what gets reported as its
            // impression.
            val templatePosition = uiBinding.recyclerView.getChildLayoutPosition(view)
            viewModel.trackSlomoImpression(tag!!, templatePosition, requireParentFragment() is SlomoPage)
        }

        override fun onChildViewDetachedFromWindow(view: View) {

        }

    }
}

/*
 * Shows the fonts as a three-column grid fed by the text page view model's font list flow, and
 * highlights the font of the selected text clip. A click on a downloaded font applies it through
 * the timeline manager; otherwise the click marks the font as pending and requests its download.
 * Font impressions are tracked only while the font sub-tab is active. State is shared with the
 * parent fragment's TextPageViewModel and the grandparent fragment's VideoStudioViewModel, so this
 * page must be nested two fragments deep.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import com.nordadex.vcus.screen.video.edit.VideoEditDataObserver
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.datasource.database.entity.FontEntity
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.screen.video.edit.info.TextClipInfo
import app.databinding.RecyclerListBaseBinding
import kotlinx.coroutines.launch

class TextFontPage() :
    BasicPage<RecyclerListBaseBinding>(R.layout.text_font_page) {

    /**
     * Scoped to the parent fragment, so sibling text pages share the same sub-tab state and
     * pending font id.
     */
    private val textViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(TextPageViewModel::class.java)
    }

    private val studioViewModel: VideoStudioViewModel by lazy {
        // requireParentFragment throws IllegalStateException if either level of nesting is absent.
        ViewModelProvider(requireParentFragment().requireParentFragment()).get(VideoStudioViewModel::class.java)
    }

    private val fontAdapter by lazy { BaseRecyclerViewAdapter(requireContext()) }
    private val fontLayoutManager by lazy {
        GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
    }

    override fun onBindingCreated(binding: RecyclerListBaseBinding, savedInstanceState: Bundle?) {
        binding.recyclerView.run {
            adapter = fontAdapter
            layoutManager = fontLayoutManager
            addItemDecoration(TextItemDecoration())
        }

        binding.recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // Attach events that fire while another sub-tab is shown are ignored;
                // onSubTabChanged covers the rows already on screen when the user switches to the
                // font tab.
                if (textViewModel.subTabType.value == TextSubTabType.FONT) {
                    val position = binding.recyclerView.getChildLayoutPosition(view)
                    lifecycleScope.launch {
                        textViewModel.trackTextFontImpression(position)
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }
        })

        fontAdapter.setOnEntityClickListener(FontEntity::class.java) { position, font ->
            onFontClicked(position, font)
            true
        }

        // 字体列表
        lifecycleScope.launch {
            textViewModel.fontListState.collect {
                // An empty emission is skipped, so the grid keeps its previous items.
                if (it.fonts.isNotEmpty()) {
                    fontAdapter.updateItemEntities(
                        AdapterDataBuilder.create()
                            .addEntities(it.fonts, TextFontViewHolder::class.java).build()
                    )

                    // 选中当前文本片段的字体
                    studioViewModel.timelineInfoManager.selectedClipInfoLiveData.value?.let { clipInfo ->
                        if (clipInfo is TextClipInfo) {
                            // This runs after every non-empty emission, so the highlight follows
                            // the selected clip's font even when the list is rebuilt.
                            selectFont(clipInfo.textEffect.font)
                        }
                    }
                }
            }
        }

        // 刷新字体条目
        lifecycleScope.launch {
            textViewModel.selectedFontFlowView.collect {
                // Each emitted value is used directly as an adapter position.
                fontAdapter.notifyItemChanged(it)
            }
        }

        // 当前正在应用的字体
        textViewModel.appliedFont.observe(viewLifecycleOwner, VideoEditDataObserver(this, 4))

        // A null effect is ignored; otherwise any pending download id is dropped and the grid
        // moves to the effect's font.
        studioViewModel.timelineInfoManager.selectedTextEffectLiveData.observe(viewLifecycleOwner) {
            it?.let { textEffect ->
                textViewModel.selectedFontId = null
                selectFont(textEffect.font)
            }
        }

        textViewModel.subTabType.observe(viewLifecycleOwner) {
            onSubTabChanged(it)
        }
    }

    fun onSubTabChanged(type: TextSubTabType) {
        if (type == TextSubTabType.FONT) {
            // Both positions are read before the coroutine starts and are -1 when no item is
            // visible.
            val firstVisibleItemPosition = fontLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = fontLayoutManager.findLastVisibleItemPosition()
            lifecycleScope.launch {
                textViewModel.trackTextFontImpressions(
                    firstVisibleItemPosition,
                    lastVisibleItemPosition
                )
            }
        }
    }

    // 应用字体
    private fun applyFont(position: Int, font: FontEntity) {
        // Clears the pending download id, highlights the row, then hands the font to the timeline
        // manager.
        lifecycleScope.launch {
            textViewModel.selectedFontId = null
            fontAdapter.setCurrentSelectPosition(position)
            studioViewModel.timelineInfoManager.applyFont(font)
        }
    }

    // 选中字体
    fun selectFont(font: FontEntity) {
        fontAdapter.setCurrentSelectEntity(font)
        // currentPosition is negative when the font is not in the adapter, and then the list does
        // not scroll.
        fontAdapter.currentPosition.takeIf { it >= 0 }?.let { binding.recyclerView.smoothScrollToPosition(it) }
    }

    /** 字体列表点击事件
     * @param position 字体在列表的index
     * @param font 字体实体
     */
    fun onFontClicked(position: Int, font: FontEntity) {
        // If the font is not downloaded, its id is kept as pending, its download is requested, and
        // its row is redrawn. The click event is tracked in both branches.
        if (font.isDownloaded()) {
            applyFont(position, font)
        } else {
            textViewModel.selectedFontId = font.mId
            textViewModel.textRepository.requestDownloadFont(font, null)
            fontAdapter.notifyItemChanged(position)
        }
        textViewModel.analyticsRepository.trackTextFontClickEvent(font)
    }

    companion object {
        /**
         * Does nothing for a null font or for a font the adapter does not hold (position -1);
         * otherwise it applies the font like a click would, without tracking a click event.
         */
        fun applyFontIfPresent(page: TextFontPage, font: FontEntity?) {
            font ?: return
            val position = page.fontAdapter.getEntityPosition(font)
            if (position != -1) {
                page.applyFont(position, font)
            }
        }
    }
}

/*
 * Shows one sticker tag's stickers in a four-column grid, driven by the StickerPageViewModel of
 * the parent fragment. onBindingCreated reads the tag id from the "tagMid" argument and wires the
 * adapter, the impression listener and the collectors. The grid refills when stickerUiState emits
 * a tag with that id that has stickers. Impressions are sent per attached child, but only while
 * this page's tag is selected, and as a visible range from handleTagEntity. A sticker click
 * applies it through the grandparent's VideoStudioViewModel and stores the resulting clip.
 */
package com.nordadex.vcus.screen.video.edit.tab.sticker

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import com.nordadex.vcus.model.datasource.database.entity.StickerTagEntity
import com.nordadex.vcus.screen.album.page.DispatchingObserver
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.screen.video.edit.cover.CoverStateObserver
import com.nordadex.vcus.screen.video.edit.tab.music.PageEntityClickListener
import com.nordadex.vcus.util.ProcessUtil
import app.databinding.InnerRecyclerBaseBinding
import kotlinx.coroutines.launch

class StickerTagPage : BasicPage<ViewDataBinding>(R.layout.sticker_tag_page) {
    /**
     * Scoped to the parent fragment, so every page created under the same parent shares one
     * instance and its state.
     */
    val stickerViewModel by lazy { ViewModelProvider(requireParentFragment()).get(StickerPageViewModel::class.java) }
    /**
     * Stays empty until onBindingCreated reads the argument, so the tag comparisons below are only
     * meaningful after binding.
     */
    private var tagMid = ""
    private val layoutManager by lazy {
        GridLayoutManager(requireContext(), 4)
    }
    val adapter by lazy {
        BaseRecyclerViewAdapter(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        // Unchecked cast: the layout must inflate to InnerRecyclerBaseBinding, or this throws
        // ClassCastException.
        binding as InnerRecyclerBaseBinding
        tagMid = arguments?.getString("tagMid").orEmpty()
        
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(StickerGridDecoration())
        binding.recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // Children can attach while another tag is selected, and those attachments are not
                // counted.
                if (stickerViewModel.selectedTagLive.value?.mId == tagMid) {
                    val position = binding.recyclerView.getChildLayoutPosition(view)
                    lifecycleScope.launch {
                        stickerViewModel.trackStickerImpression(tagMid, position)
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }

        })
        adapter.setOnEntityClickListener(StickerEntity::class.java, PageEntityClickListener(this, 1))

        lifecycleScope.launch {
            stickerViewModel.stickerUiState.collect { uiState ->
                if (uiState.stickerTags.isNotEmpty()) {
                    // An emission that lacks this tag, or has no stickers for it, leaves the
                    // current items in place rather than clearing them.
                    uiState.stickerTags.firstOrNull { it.mId == tagMid }?.takeIf { it.stickers.isNotEmpty() }?.let { tagEntity ->
                        adapter.updateItemEntities(AdapterDataBuilder.create().addEntities(tagEntity.stickers, StickerViewHolder::class.java).build())
                    }
                }
            }
        }
        lifecycleScope.launch {
            stickerViewModel.selectedStickerState.collect { sticker ->
                // partial rebind of the changed sticker item
                adapter.notifyItemChanged(sticker, 123)
            }
        }
        stickerViewModel.selectedStickerLive.observe(viewLifecycleOwner, CoverStateObserver(this, 5))
        stickerViewModel.selectedTagLive.observe(viewLifecycleOwner, DispatchingObserver(this, 5))
    }

    fun handleTagEntity(tag: StickerTagEntity) {
        if (tag.mId == tagMid) {
            // Both positions are read before launching, so the range matches the layout at call
            // time; each is -1 when no item is visible.
            val firstPos = layoutManager.findFirstVisibleItemPosition()
            val lastPos = layoutManager.findLastVisibleItemPosition()
            lifecycleScope.launch {
                stickerViewModel.trackStickerRangeImpression(tagMid, firstPos, lastPos)
            }
        }
    }

    private val studioViewModel by lazy {
        // Two levels up: the studio view model belongs to the grandparent fragment, not the
        // parent.
        ViewModelProvider(requireParentFragment().requireParentFragment()).get(VideoStudioViewModel::class.java)
    }

    fun onStickerClick(entity: StickerEntity) {
        // A click that arrives while ProcessUtil reports processing is dropped, not queued.
        if (ProcessUtil.isProcessing()) return
        lifecycleScope.launch {
            // The pending id is cleared before the suspending applySticker call, and the clip is
            // recorded only after that call returns.
            stickerViewModel.pendingStickerId = null
            val clip = studioViewModel.timelineInfoManager.applySticker(entity)
            stickerViewModel.stickerClips.add(clip)
        }
    }
}

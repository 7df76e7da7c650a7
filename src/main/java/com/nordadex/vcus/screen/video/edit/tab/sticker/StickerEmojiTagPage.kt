/*
 * Shows the emoji stickers of one sticker tag in a seven-column grid and applies a tapped emoji to
 * the video timeline. The tag id comes from the fragment arguments, and the shared sticker UI
 * state is filtered down to that tag to fill the adapter. Impressions are sent to the
 * parent-scoped sticker view model only while this page's tag is the selected one. Clicks go to
 * the studio view model, which belongs to the grandparent fragment.
 */
package com.nordadex.vcus.screen.video.edit.tab.sticker

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.InnerRecyclerBindingBase
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import com.nordadex.vcus.model.datasource.database.entity.StickerTagEntity
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.util.ProcessUtil
import kotlinx.coroutines.launch

class StickerEmojiTagPage : BasicPage<ViewDataBinding>(R.layout.sticker_emoji_tag_page) {

    /**
     * Scoped to the grandparent fragment, so this page must be nested two fragments deep;
     * requireParentFragment throws otherwise.
     */
    private val studioViewModel by lazy {
        ViewModelProvider(this.requireParentFragment().requireParentFragment())[VideoStudioViewModel::class.java]
    }

    /**
     * Set in onBindingCreated before the listeners and collector that compare against it are
     * registered.
     */
    private var tagMid = ""

    private val stickerViewModel by lazy {
        ViewModelProvider(this.requireParentFragment())[StickerPageViewModel::class.java]
    }

    private val stickerAdapter by lazy {
        BaseRecyclerViewAdapter(requireContext())
    }

    private val gridLayoutManager by lazy {
        // Seven columns, vertical scrolling, not reversed.
        GridLayoutManager(requireContext(), 7, GridLayoutManager.VERTICAL, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        (binding as InnerRecyclerBindingBase).apply {
            tagMid = arguments?.getString("tagMid") ?: ""
            innerRecyclerView.adapter = stickerAdapter
            innerRecyclerView.layoutManager = gridLayoutManager
            innerRecyclerView.addItemDecoration(StickerGridDecoration())
            // Reports one impression per child view that becomes attached, using its layout
            // position, but only while the selected tag is this page's tag.
            innerRecyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener{
                override fun onChildViewAttachedToWindow(view: View) {
                    val currentStickerTag = stickerViewModel.selectedTagLive.value
                    if (currentStickerTag?.mId == tagMid){
                        val pos = innerRecyclerView.getChildLayoutPosition(view)
                        lifecycleScope.launch {
                            stickerViewModel.trackStickerImpression(tagMid,pos)
                        }
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {

                }

            })

        }

        stickerAdapter.setOnEntityClickListener(StickerEntity::class.java) { _, entity ->
            handleEmojiClick(entity)
            false
        }

        lifecycleScope.launch {
            stickerViewModel.stickerUiState.collect {
                // The adapter is only replaced when this tag is found, is an emoji tag and has
                // stickers; otherwise the items already shown stay unchanged.
                if (it.stickerTags.isNotEmpty()){
                    val tag = it.stickerTags.find { tag -> tag.mId == tagMid }
                    tag?.let {
                        if (it.stickers.isNotEmpty() && it.isEmoji()){
                            val builder = AdapterDataBuilder.create().apply {
                                addEntities(it.stickers, StickerEmojiViewHolder::class.java)
                            }
                            stickerAdapter.updateItemEntities(builder.build())
                        }
                    }
                }
            }
        }

        // Re-sends the visible range each time the selected tag changes, which covers items that
        // were attached before this tag became selected.
        stickerViewModel.selectedTagLive.observe(viewLifecycleOwner) { onStickerTagChanged(it) }
    }

    fun onStickerTagChanged(it: StickerTagEntity) {
        if (it.mId == tagMid){
            // Both indices can be RecyclerView.NO_POSITION (-1) when nothing is laid out yet, and
            // they are forwarded as they are.
            val firstVisibleItemIndex = gridLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemIndex = gridLayoutManager.findLastVisibleItemPosition()
            lifecycleScope.launch {
                stickerViewModel.trackStickerRangeImpression(tagMid,firstVisibleItemIndex,lastVisibleItemIndex)
            }
        }
    }

    fun handleEmojiClick(entity: StickerEntity) {
        // While processing is running the sticker is not applied, but the click is still tracked
        // below.
        if (!ProcessUtil.isProcessing()) {
            lifecycleScope.launch {
                // The clip returned by applySticker is kept in stickerClips on the shared sticker
                // view model.
                stickerViewModel.stickerClips.add(studioViewModel.timelineInfoManager.applySticker(entity))
            }
        }
        stickerViewModel.analyticsRepository.trackStickerClickEvent(entity)
    }

}

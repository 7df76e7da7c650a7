/*
 * Shows the timeline's clip slots in a horizontal list and keeps it in step with the album view
 * model. Each timeline event rebuilds the list, selects the first slot still lacking media, and
 * enables the container only when some slot holds media. Deleting a filled slot goes through the
 * view model's work repository. A later timeline event then redraws the list. Scrolling to the
 * selected slot happens only when the view model's fromAlbum is set.
 */
package com.nordadex.vcus.screen.album.page

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import app.click.PageClickListener
import com.miraclevision.vcus.R
import com.nordadex.uikit.getDp
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.FastCenterScrollLayoutManager
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.basic.launchOnMainThread
import com.nordadex.vcus.screen.album.AlbumViewModel
import com.nordadex.vcus.screen.album.EditMediaSelectViewHolder
import com.nordadex.vcus.screen.album.multi.ViewClickListener
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.widget.rv.SpaceHorizontalItemDecoration
import app.databinding.ClipListLayoutBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class EditMediaSelectPage : BasicPage<ViewDataBinding>(R.layout.edit_media_select_page) {

    /**
     * Assigned only in onBindingCreated. Code that reads it, including the block started in
     * onCreate, must not run before that.
     */
    lateinit var adapter: BaseRecyclerViewAdapter
    lateinit var albumViewModel: AlbumViewModel
    /**
     * True when at least one clip has media. It decides whether the container is enabled.
     */
    var hasSelectableMedia = false

    override fun onBindingCreated(customBinding: ViewDataBinding, savedInstanceState: Bundle?) {
        val binding = customBinding as ClipListLayoutBinding

        binding.cameraButton.setOnClickListener(
            PageClickListener(this, 1)
        )

        adapter = BaseRecyclerViewAdapter(requireContext())
        binding.clipList.adapter = adapter
        binding.clipList.layoutManager =
            FastCenterScrollLayoutManager(requireContext())
        binding.clipList.addItemDecoration(
            SpaceHorizontalItemDecoration(
                getDp(16),
                getDp(8)
            )
        )
        adapter.setOnEntityClickListener(VideoClipInfo::class.java, EditEntityClickListener(this, 0))
        // The only child listened to is a filled slot's delete button, which empties that slot.
        adapter.setOnItemChildClickListener { _, baseItem, _ ->
            albumViewModel.workRepository.deleteMediaInfo((baseItem!!.entity as VideoClipInfo).index)
        }

        // Taken from the parent fragment, so the parent shares this view model. The delete
        // listener set above reads it only on a click, after this assignment.
        albumViewModel =
            requireParentFragment().getViewModel<AlbumViewModel>()
        binding.container.setOnClickListener(ViewClickListener(this, 1))
        lifecycleScope.launch {
            // Null events are skipped. Each non-null event replaces the whole item list rather
            // than patching it.
            albumViewModel.timelineInfoEvents.filterNotNull().collect { timelineInfo ->
                val items =
                    AdapterDataBuilder.create()
                        .addEntities(timelineInfo.videoClips, EditMediaSelectViewHolder::class.java)
                        .build()
                // Select the first clip slot that has no media yet.
                val newSelectedEntity =
                    items.firstOrNull { (it.entity as VideoClipInfo).mediaInfo == null }?.entity
                // Items are replaced before the selection is set, so the selected entity belongs
                // to the current list. For slots [filled, empty, empty] the second slot is
                // selected. When every slot is filled the selection is null.
                adapter.updateItemEntities(items, false)
                adapter.setCurrentSelectEntity(newSelectedEntity)
                hasSelectableMedia = timelineInfo.videoClips.any { it.mediaInfo != null }
                // Posting defers this until the list has handled the update, so currentPosition
                // reflects the new items. A negative position means nothing is selected.
                binding.clipList.post {
                    if (adapter.currentPosition >= 0 && albumViewModel.fromAlbum) {
                        binding.clipList.smoothScrollToPosition(adapter.currentPosition)
                    }
                    if (hasSelectableMedia) {
                        binding.container.pressDelegate.isEnable = true
                        binding.container.alpha = 1f
                    } else {
                        binding.container.pressDelegate.isEnable = false
                        binding.container.alpha = 0.5f
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()

        // Scroll to selected item.
        launchOnMainThread {
            // A negative position means no slot is selected, so there is nothing to scroll to.
            val selectedPosition = adapter.currentPosition
            if (selectedPosition >= 0) {
                if (albumViewModel.fromAlbum) (binding as ClipListLayoutBinding).clipList.smoothScrollToPosition(
                    selectedPosition
                )
            }
        }
    }
}

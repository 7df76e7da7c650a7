/*
 * Shows the album's videos as a four-column grid inside a data mask that can show an empty state.
 * onBindingCreated fetches the AlbumViewModel from the parent fragment, builds the adapter and
 * wires the click listener and optional selection observer, both with kind 1. onCreate collects
 * the video list while the page is started, and the collector reads albumViewModel and adapter.
 * Both are lateinit, so the collector must not run before onBindingCreated has set them.
 */
package com.nordadex.vcus.screen.album.page

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.screen.album.AlbumViewModel
import com.nordadex.vcus.screen.album.MediaViewHolder
import app.databinding.DataMaskRecyclerBaseBinding
import app.files.FileUtils
import org.koin.androidx.viewmodel.ext.android.getViewModel

class VideoPage : BasicPage<ViewDataBinding>(R.layout.video_page) {

    lateinit var albumViewModel: AlbumViewModel

    lateinit var adapter: BaseRecyclerViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableViewInstanceSave()

        // Sizes are compared before updateItemEntities, while itemCount still holds the previous
        // list: growing from 10 to 12 items scrolls to the top, and shrinking or an equal size
        // does not.
        repeatOnStarted {
            // Refresh the grid and the empty mask whenever the video list changes
            albumViewModel.videoMediaListView.collect { list ->
                if (list.size > adapter.itemCount) {
                    (binding as DataMaskRecyclerBaseBinding).innerList.scrollToPosition(0)
                }
                // The "empty" key matches the mask registered in onBindingCreated.
                if (list.isEmpty()) {
                    (binding as DataMaskRecyclerBaseBinding).dataMask.showMask("empty")
                } else {
                    (binding as DataMaskRecyclerBaseBinding).dataMask.hideAll()
                }
                // Each emission replaces the adapter's whole entity list, with every item bound by
                // MediaViewHolder.
                adapter.updateItemEntities(
                    AdapterDataBuilder.create()
                        .addEntities(list, MediaViewHolder::class.java)
                        .build()
                )
            }
        }
    }

    override fun onBindingCreated(b: ViewDataBinding, savedInstanceState: Bundle?) {
        val binding = b as DataMaskRecyclerBaseBinding

        // The view model is scoped to the parent fragment, so sibling album pages share the same
        // selection and lists.
        albumViewModel = requireParentFragment().getViewModel<AlbumViewModel>()

        binding.dataMask.maskContainerHelper.newBuilder().setOnInflateViewListener(
            "empty", FileUtils(),
        ).build()

        adapter = BaseRecyclerViewAdapter(requireContext())

        binding.innerList.adapter = adapter
        // The grid uses four columns.
        binding.innerList.layoutManager = GridLayoutManager(requireContext(), 4)
        // Kind 1 sends taps to MediaClickListener's VideoPage branch.
        adapter.setOnEntityClickListener(MediaInfo::class.java, MediaClickListener(this, 1))
        // The selection is observed only when multiSettings is set; otherwise the adapter never
        // receives selection updates from mediaInfoLiveData.
        if (albumViewModel.multiSettings != null) {
            albumViewModel.mediaInfoLiveData.observe(viewLifecycleOwner, DispatchingObserver(this, 1))
        }
    }

    companion object {

        const val PAGE_ID = 0
    }
}

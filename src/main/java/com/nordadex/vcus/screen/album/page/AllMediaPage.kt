/*
 * Shows album media in a four-column grid. Tapping an item asks the shared AlbumViewModel to
 * select it, and on success opens the video studio in slow-motion mode. The view model and adapter
 * are set up once the binding exists. A flow collector started in onCreate then keeps the grid,
 * the empty mask and the scroll position in step with the view model's media list.
 */
package com.nordadex.vcus.screen.album.page

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.DataMaskRecyclerBinding
import app.files.FileUtils
import androidx.lifecycle.lifecycleScope
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import kotlinx.coroutines.launch
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.screen.album.AlbumViewModel
import com.nordadex.vcus.screen.album.MediaViewHolder
import com.nordadex.vcus.ToVideoStudioScreen
import com.nordadex.vcus.screen.video.edit.StudioEditType
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AllMediaPage : BasicPage<ViewDataBinding>(R.layout.all_media_page) {

    lateinit var adapter: BaseRecyclerViewAdapter
    lateinit var albumViewModel: AlbumViewModel

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        // The declared type is ViewDataBinding, so this cast smart-casts it for the rest of the
        // method and throws if the layout produces another binding class.
        binding as DataMaskRecyclerBinding

        binding.dataMask.maskContainerHelper.newBuilder()
            .setOnInflateViewListener("empty", FileUtils())
            .build()
        // The view model is shared with the parent fragment
        albumViewModel = requireParentFragment().getViewModel<AlbumViewModel>()
        adapter = BaseRecyclerViewAdapter(requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)

        // The listener gets the clicked MediaInfo as v and returns false straight away, before the
        // launched selection finishes.
        adapter.setOnEntityClickListener(MediaInfo::class.java) { _, v ->
            lifecycleScope.launch {
                // Navigation happens only when selectMediaInfo returns true, and the display mode
                // is reset before leaving.
                screen.showLoading {
                    val result = albumViewModel.selectMediaInfo(v)
                    if (result) {
                        albumViewModel.resetDisplayMode()
                        screen.navigate(
                            ToVideoStudioScreen(
                                StudioEditType.SLOMO
                            )
                        )
                    }
                }
            }
            false
        }

        // This observer is registered only when multiSettings is set, and it is tied to
        // viewLifecycleOwner.
        if (albumViewModel.multiSettings != null) {
            albumViewModel.mediaInfoLiveData.observe(viewLifecycleOwner, DispatchingObserver(this, 0))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
        // The collector reads albumViewModel and adapter, which are lateinit and only assigned in
        // onBindingCreated.
        repeatOnStarted {
            // The size check uses the adapter count from before the update: 10 new items against 6
            // shown scrolls to the top, while 6 against 10 keeps the position.
            albumViewModel.bucketMediaListView.collect { v->
                // Jump back to the top when new items arrive
                if (v.size > adapter.itemCount) {
                    (this@AllMediaPage.binding as DataMaskRecyclerBinding).recyclerView.scrollToPosition(
                        INITIAL_INDEX
                    )
                }
                val binding = this@AllMediaPage.binding as DataMaskRecyclerBinding
                // An empty list still reaches updateItemEntities, which clears the grid behind the
                // mask.
                if (v.isEmpty()) binding.dataMask.showMask("empty")
                else binding.dataMask.hideAll()
                adapter.updateItemEntities(
                    AdapterDataBuilder.create().addEntities(v, MediaViewHolder::class.java).build()
                )
            }
        }
    }


    companion object {
        const val INITIAL_INDEX = 0
    }
}

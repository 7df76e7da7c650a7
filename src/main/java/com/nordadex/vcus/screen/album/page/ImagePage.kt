/*
 * Shows image media from the shared album view model in a four-column grid. onBindingCreated
 * fetches the view model and sets up the empty mask, adapter and tap handling. onCreate collects
 * the image list through MediaListCollector, which uses the lateinit adapter and the binding, so
 * it relies on onBindingCreated having run first. Each tap launches an EntityClickCoroutine in the
 * lifecycle scope.
 */
package com.nordadex.vcus.screen.album.page

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.screen.album.AlbumViewModel
import app.databinding.DataMaskRecyclerLayoutBinding
import app.files.FileUtils
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ImagePage() : BasicPage<ViewDataBinding>(R.layout.image_page) {
    companion object {
        const val DEFAULT_POSITION = 0

        /**
         * Throws ClassCastException if the page's binding is not the list layout binding.
         */
        fun getBinding(page: ImagePage): DataMaskRecyclerLayoutBinding {
            return page.binding as DataMaskRecyclerLayoutBinding
        }
    }

    lateinit var albumViewModel: AlbumViewModel

    lateinit var adapter: BaseRecyclerViewAdapter

    override fun onBindingCreated(binding: ViewDataBinding, bundle: Bundle?) {
        binding as DataMaskRecyclerLayoutBinding
        // Throws IllegalStateException when this page is not hosted inside a parent fragment.
        // the view model is shared with the parent fragment and created through its Koin scope
        albumViewModel = requireParentFragment().getViewModel<AlbumViewModel>()

        // Registers the "empty" mask that MediaListCollector shows when the list has no items.
        binding.dataMask.maskContainerHelper.newBuilder()
            .setOnInflateViewListener("empty", FileUtils())
            .build()

        adapter = BaseRecyclerViewAdapter(requireContext())
        binding.innerList.adapter = adapter
        binding.innerList.layoutManager = GridLayoutManager(requireContext(), 4)
        // The coroutine is only launched, not awaited, so the listener returns false at once while
        // selection and navigation continue.
        adapter.setOnEntityClickListener(MediaInfo::class.java) { _, entity ->
            lifecycleScope.launch {
                EntityClickCoroutine(this@ImagePage, entity).run()
            }
            false
        }
        // Only when multiSettings is set does each change to mediaInfoLiveData redraw every item;
        // observing with viewLifecycleOwner ties the observer to the view's lifetime.
        if (albumViewModel.multiSettings != null) {
            albumViewModel.mediaInfoLiveData.observe(viewLifecycleOwner) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        enableViewInstanceSave()

        // Each emitted image list is handed to a new MediaListCollector that updates the grid.
        repeatOnStarted {
            albumViewModel.imageMediaListView.collect(MediaListCollector(this@ImagePage))
        }
    }
}

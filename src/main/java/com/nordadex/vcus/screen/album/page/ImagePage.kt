package com.nordadex.vcus.screen.album.page

import android.os.Bundle
import androidx.camera.core.impl.utils.executor.e
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.basic.launchCoroutine
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.screen.album.AlbumViewModel
import app.databinding.DataMaskRecyclerLayoutBinding
import ui.BackNavigator
import app.util.CommonHelpers

class ImagePage() : BasicPage<ViewDataBinding>(R.layout.image_page) {
    companion object {
        const val DEFAULT_POSITION = 0

        /**
         * Throws ClassCastException if the page's layout binding is not a
         * DataMaskRecyclerLayoutBinding.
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
        val parentFragment = requireParentFragment()
        val ownerProducer = { parentFragment }
        val scope = CommonHelpers.getScope(parentFragment)
        // the view model is shared with the parent fragment and created through its Koin scope
        albumViewModel = parentFragment.createViewModelLazy(
            AlbumViewModel::class,
            { ownerProducer().viewModelStore },
            { e.y(ownerProducer(), AlbumViewModel::class, null, null, null, scope) }
        ).value

        // The "empty" key must match the mask name that MediaListCollector shows for an empty
        // list.
        binding.dataMask.maskContainerHelper.newBuilder()
            .setOnInflateViewListener("empty", BackNavigator())
            .build()

        adapter = BaseRecyclerViewAdapter(requireContext())
        binding.innerList.adapter = adapter
        binding.innerList.layoutManager = GridLayoutManager(requireContext())
        // Each click launches its own coroutine, so rapid clicks can run several selections at
        // once.
        adapter.setOnEntityClickListener(MediaInfo::class.java) { _, entity ->
            launchCoroutine {
                EntityClickCoroutine(this@ImagePage, entity).run()
            }
        }
        // Only when multiSettings is set does every mediaInfoLiveData change redraw all items.
        if (albumViewModel.multiSettings != null) {
            albumViewModel.mediaInfoLiveData.observe(viewLifecycleOwner) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        enableViewInstanceSave()

        // albumViewModel is assigned only in onBindView, so this body must not run before the view
        // is bound.
        launchCoroutine {
            albumViewModel.imageMediaListView.collect(MediaListCollector(this@ImagePage))
        }
    }
}

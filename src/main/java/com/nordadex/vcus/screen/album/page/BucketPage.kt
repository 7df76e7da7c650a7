/*
 * BucketPage shows a vertical list of BucketInfo entries driven by the shared AlbumViewModel.
 * onBindingCreated treats the binding as InnerListBaseBinding, sets up the adapter, layout manager
 * and click listeners, then starts two collectors bound to the view lifecycle: one rebuilds the
 * adapter items on each media list emission, the other marks the selected bucket. animateIn and
 * animateOut slide the list vertically and fade the anchor view.
 */
package com.nordadex.vcus.screen.album.page

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.dpf
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.FastCenterScrollLayoutManager
import com.nordadex.vcus.basic.BasicPage
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.nordadex.vcus.dialog.ClickActionListener
import com.nordadex.vcus.model.repository.album.BucketInfo
import com.nordadex.vcus.screen.album.AlbumViewModel
import com.nordadex.vcus.screen.album.BucketViewHolder
import app.databinding.InnerListBaseBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class BucketPage : BasicPage<ViewDataBinding>(R.layout.bucket_page) {

    /**
     * Both animate methods reach their views through this cast of the inflated binding.
     */
    private val innerListBaseBinding: InnerListBaseBinding
        get() = binding as InnerListBaseBinding

    lateinit var adapter: BaseRecyclerViewAdapter

    lateinit var albumViewModel: AlbumViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
    }

    override fun onBindingCreated(
        binding: ViewDataBinding,
        saveInstanceState: Bundle?
    ) {
        val ibb = binding as InnerListBaseBinding
        adapter = BaseRecyclerViewAdapter(requireContext())
        // The view model is shared with the parent fragment.
        albumViewModel = requireParentFragment().getViewModel()
        ibb.innerRecycler.layoutManager = FastCenterScrollLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        ibb.innerRecycler.adapter = adapter
        ibb.anchorView.setOnClickListener(ClickActionListener(this, 2))
        adapter.setOnEntityClickListener(BucketInfo::class.java, PageEntityClickListener(this, 0))
        // Running in viewLifecycleOwner's scope cancels collection when the view is destroyed;
        // each emitted list replaces all adapter entities.
        viewLifecycleOwner.lifecycleScope.launch {
            albumViewModel.mediaListSharedFlow.collect { list ->
                adapter.updateItemEntities(AdapterDataBuilder.create().addEntities(list, BucketViewHolder::class.java).build())
            }
        }
        // A separate launch is needed because collect suspends indefinitely, so a collector placed
        // after the first in the same coroutine would never start.
        viewLifecycleOwner.lifecycleScope.launch {
            albumViewModel.selectedBucketState.collect { bucketInfo ->
                adapter.setCurrentSelectEntity(bucketInfo)
            }
        }
    }

    /**
     * The callback runs first, then the list is placed 350dp above its rest position and the
     * anchor made transparent before both animate back.
     */
    override fun animateIn(uptimeMillis: Long, action: () -> Unit) {
        action()
        innerListBaseBinding.innerRecycler.translationY = (-350).dpf
        innerListBaseBinding.anchorView.alpha = 0f
        binding.root.animationTransition {
            innerListBaseBinding.innerRecycler.translationY = 0f
            innerListBaseBinding.anchorView.alpha = 1f
        }
    }

    override fun animateOut(uptimeMillis: Long, action: () -> Unit) {
        binding.root.animationTransition {
            innerListBaseBinding.innerRecycler.translationY = (-350).dpf
            innerListBaseBinding.anchorView.alpha = 0f
            // The callback is deferred until the slide-out finishes, so the caller continues only
            // after the list has left.
            setOnTransitionEnd { action() }
        }
    }

    companion object {
        const val DEFAULT_OFFSET = 0
    }
}

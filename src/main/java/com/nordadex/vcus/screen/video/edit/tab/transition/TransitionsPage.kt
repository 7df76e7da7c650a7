/*
 * Shows a vertical list of transition tags, one TransitionTagViewHolder per tag. Tags come from
 * TransitionPageViewModel's UI-state flow. The selected transition comes from its LiveData, is
 * applied to the current edit state and is then passed to VideoStudioViewModel's timeline manager.
 * The view models are scoped to the parent and grandparent fragments, so this page shares them
 * with its hosts, and the lazy getters work only once the page is attached inside that nesting.
 */
package com.nordadex.vcus.screen.video.edit.tab.transition

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.TransitionsPageBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.datasource.database.entity.TransitionEntity
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import kotlinx.coroutines.launch

class TransitionsPage : BasicPage<ViewDataBinding>(R.layout.transitions_page) {
    private val videoStudioViewModel: VideoStudioViewModel by lazy {
        // Calling requireParentFragment twice reaches the grandparent. It throws
        // IllegalStateException if the page is not nested two levels deep.
        ViewModelProvider(requireParentFragment().requireParentFragment()).get(
            VideoStudioViewModel::class.java
        )
    }

    private val transitionViewModel: TransitionPageViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(TransitionPageViewModel::class.java)
    }

    private val tagAdapter: BaseRecyclerViewAdapter by lazy {
        BaseRecyclerViewAdapter(requireContext()).apply { setTag(requireParentFragment()) }
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        // The cast throws ClassCastException if the inflated layout's binding is not
        // TransitionsPageBinding.
        binding as TransitionsPageBinding
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = tagAdapter

        // The collection runs in the fragment's lifecycleScope rather than the view's, so it lasts
        // until the fragment itself is destroyed.
        lifecycleScope.launch {
            transitionViewModel.transitionUiState.collect {
                // An empty tag list leaves the adapter's current rows in place instead of clearing
                // them.
                if (it.transitionTags.isNotEmpty()) {
                    tagAdapter.updateItemEntities(
                        AdapterDataBuilder.create()
                            .addEntities(it.transitionTags, TransitionTagViewHolder::class.java)
                            .build()
                    )
                }
            }
        }

        transitionViewModel.selectedTransitionInfo.observe(viewLifecycleOwner) {
            onTransitionChanged(it)
        }
    }

    fun onTransitionChanged(transition: Triple<String, Int, TransitionEntity>) {
        // Only the TransitionEntity from the triple is used. The string and the integer are read
        // but not passed on.
        val (first: String, second: Int, third: TransitionEntity) = transition
        lifecycleScope.launch {
            // With no current edit state the selection is dropped and the timeline is left
            // unchanged.
            videoStudioViewModel.editStateLiveData.value?.let {
                val state = transitionViewModel.applyTransition(it, third)
                videoStudioViewModel.timelineInfoManager.applyTransitionTemplate(state)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
    }
}

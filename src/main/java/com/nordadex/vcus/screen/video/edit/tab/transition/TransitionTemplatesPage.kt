/*
 * Shows a horizontal list of transition templates and applies the chosen one to the video
 * timeline. Templates arrive two ways: the UI-state flow, collected by TemplateListCollector to
 * fill the adapter, and a templates LiveData that refreshes rows and finishes pending downloads.
 * Tapping a ready template applies it at once. Tapping one that is not downloaded stores its id
 * and starts a download, and onTemplatesChanged applies it once that entity reports downloaded.
 */
package com.nordadex.vcus.screen.video.edit.tab.transition

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.RecyclerBaseBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.FastCenterScrollLayoutManager
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.datasource.database.entity.TransitionTempEntity
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.screen.video.edit.tab.MultiPageObserver
import kotlinx.coroutines.launch

class TransitionTemplatesPage : BasicPage<ViewDataBinding>(R.layout.transition_templates_page) {

    companion object {
        /**
         * Exposed so TemplateListCollector can reach the private studio view model; the first call
         * triggers its lazy lookup.
         */
        fun resolveStudioViewModel(page: TransitionTemplatesPage): VideoStudioViewModel {
            return page.studioViewModel.value
        }

        fun onTemplateClicked(
            page: TransitionTemplatesPage,
            position: Int,
            entity: TransitionTempEntity,
        ) {
            page.getTransitionViewModel().isDataLoaded = true

            // Downloaded templates and the none entry are applied at once and clear any pending
            // id, so a download that finishes later will not replace this choice.
            if (entity.isDownloaded() || entity.isNone()) {
                page.getTransitionViewModel().apply {
                    lastTransitionId = null
                    lastTemplateId = null
                    page.lifecycleScope.launch {
                            // The playing state is read before the template is applied.
                            // seekToTime(0, true) previews from the start, and playback is stopped
                            // afterwards only if it was playing before the click.
                            val isPlaying = resolveStudioViewModel(page).isPlaying()
                            resolveStudioViewModel(page).timelineInfoManager.applyTransitionTemplate(entity)
                            page.getTemplateAdapter().setCurrentSelectPosition(position)

                            (page.binding as RecyclerBaseBinding).recyclerView.smoothScrollToPosition(position)

                            resolveStudioViewModel(page).seekToTime(0L, true)
                            if (isPlaying)
                                resolveStudioViewModel(page).stopPlayer()
                        }
                }
            } else {
                // Storing the id lets onTemplatesChanged apply this template after its download;
                // only the most recently tapped id is kept, so an earlier pending template is
                // never applied.
                page.getTransitionViewModel().apply {
                    lastTransitionId = entity.mId
                    lastTemplateId = null
                    transitionRepository.requestDownloadTransitionTemplate(entity)
                }
                // Redraws the row so the view holder can show the new download state.
                page.getTemplateAdapter().notifyItemChanged(position)
            }

            // Tracked for every click, whether the template was applied or queued for download.
            page.getTransitionViewModel().analyticsRepository.trackTransitionTemplateClickEvent(entity)
        }
    }

    fun getTemplateAdapter() = templateAdapter.value

    fun getTransitionViewModel() = transitionViewModel.value

    /**
     * Resolved from the grandparent fragment, so the instance is shared with other fragments under
     * that grandparent.
     */
    private val studioViewModel: Lazy<VideoStudioViewModel> = lazy {
        ViewModelProvider(requireParentFragment().requireParentFragment()).get(VideoStudioViewModel::class.java)
    }

    private val transitionViewModel: Lazy<TransitionPageViewModel> = lazy {
        ViewModelProvider(requireParentFragment()).get(TransitionPageViewModel::class.java)
    }

    private val templateAdapter: Lazy<BaseRecyclerViewAdapter> =
        lazy { BaseRecyclerViewAdapter(requireContext()) }

    val templateLayoutManager: Lazy<FastCenterScrollLayoutManager> = lazy {
        FastCenterScrollLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableViewInstanceSave()
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        binding as RecyclerBaseBinding
        with(binding.recyclerView) {
            layoutManager = templateLayoutManager.value
            // With no item animator, the notifyItemChanged calls made during downloads redraw rows
            // without a change animation.
            itemAnimator = null
            addItemDecoration(TransitionItemSpacing(1))
            adapter = getTemplateAdapter()
            addOnChildAttachStateChangeListener(
                TransitionTemplateImpressionListener(
                    binding,
                    this@TransitionTemplatesPage
                )
            )
        }

        getTemplateAdapter().setOnEntityClickListener(TransitionTempEntity::class.java) { position, template ->
            onTemplateClicked(this@TransitionTemplatesPage, position, template)
            true
        }

        // Collection runs in the fragment lifecycleScope, while the LiveData observers below use
        // viewLifecycleOwner.
        lifecycleScope.launch {
            getTransitionViewModel().transitionUiState.collect(TemplateListCollector(this@TransitionTemplatesPage))
        }

        getTransitionViewModel().templates.observe(viewLifecycleOwner) { onTemplatesChanged(it) }

        studioViewModel.value.undoStateLiveData.observe(
            viewLifecycleOwner,
            MultiPageObserver(this, binding, 2)
        )
    }

    /**
     * Called on each templates update; a null or empty list does nothing.
     */
    fun onTemplatesChanged(entities: List<TransitionTempEntity>?) {
        if (!entities.isNullOrEmpty()) {
            entities.forEach { entity ->
                getTemplateAdapter().notifyItemChanged(entity)

                // Only the entity matching the pending id is applied, and only once it is
                // downloaded; a match that is still downloading stays pending.
                if (getTransitionViewModel().lastTransitionId == entity.mId) {
                    if (entity.isDownloaded()) {
                        // The position comes from the UI-state list, not from entities; if the
                        // template is absent there, nothing is applied and the pending id stays
                        // set.
                        val selectedIndex =
                            getTransitionViewModel().transitionUiState.value.transitionTemps.indexOfFirst { it.mId == entity.mId }
                                .takeIf { it != -1 }

                        selectedIndex?.let { index ->
                            lifecycleScope.launch {
                                val isPlaying = resolveStudioViewModel(this@TransitionTemplatesPage).isPlaying()
                                resolveStudioViewModel(this@TransitionTemplatesPage).timelineInfoManager.applyTransitionTemplate(entity)

                                getTemplateAdapter().setCurrentSelectPosition(index)
                                (binding as RecyclerBaseBinding).recyclerView.smoothScrollToPosition(index)

                                resolveStudioViewModel(this@TransitionTemplatesPage).seekToTime(0, true)
                                if (isPlaying) {
                                    resolveStudioViewModel(this@TransitionTemplatesPage).stopPlayer()
                                }
                            }

                            // Clearing the ids right after launching keeps a later templates
                            // update from applying the same template again.
                            getTransitionViewModel().apply {
                                lastTransitionId = null
                                lastTemplateId = null
                            }
                        }

                    }
                }
            }
        }
    }
}

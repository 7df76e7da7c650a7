/*
 * Runs the video editor's filter tab. On binding, it snapshots each clip's filter and opacity,
 * then wires both rows, the segment group and the seek bar to the studio view model. Each filter
 * pick goes through selectFilter into VideoStudioViewModel, which applies it to the clip in hand
 * or, in all-clips mode, to every clip. The companion functions take the page as an argument and
 * forward listener events to its private steps.
 */
package com.nordadex.vcus.screen.video.edit.tab.filter

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.click.PageClickListener
import app.databinding.EditPanelBase
import com.miraclevision.vcus.R
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.FastCenterScrollLayoutManager
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.dialog.ClickRouter
import com.nordadex.vcus.model.datasource.database.entity.FilterEntity
import com.nordadex.vcus.screen.album.page.DispatchingObserver
import com.nordadex.vcus.screen.album.page.EditEntityClickListener
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.screen.video.edit.cover.CoverItemClickListener
import com.nordadex.vcus.screen.video.edit.cover.CoverStateObserver
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The filter tab: the clips on top (one, or all at once), the filters below, and the opacity of
 * the filter of the clip in hand. Cancel puts back the filters the clips had when the tab opened.
 */
class FilterTabPage : BasicPage<EditPanelBase>(R.layout.filter_tab_page) {

    /**
     * Static entry points that receive the page as an argument, so outside listener classes can
     * reach private members such as onConfirm, onCancel and showClips.
     */
    companion object {
        @JvmField
        val tabInitMarker = 0

        fun onConfirmClick(page: FilterTabPage) = page.onConfirm()

        fun onCancelClick(page: FilterTabPage) = page.onCancel()

        fun onStudioDataChanged(page: FilterTabPage, info: VideoStudioTimelineInfo) = page.showClips(info.videoClips)

        fun onFilterClicked(page: FilterTabPage, position: Int, entity: FilterEntity) = page.selectFilter(position, entity)

        // The studio's selected clip (index, clip) becomes the clip in hand.
        fun onAnimationInCompleted(page: FilterTabPage, selected: Pair<*, *>) {
            // A pair whose second value is not a VideoClipInfo, null included, does nothing.
            val clip = selected.second as? VideoClipInfo ?: return
            // Looks the clip up by equality among the FilterClipInfo wrappers; a clip not in the
            // row leaves the selection and the seek bar unchanged.
            page.filterViewModel.filterClipInfos.firstOrNull { it.clipInfo == clip }?.let {
                page.filterClipAdapter.setCurrentSelectEntity(it)
                page.showFilterOf(clip)
            }
        }
    }

    /**
     * Scoped to the parent fragment, so this is the same instance the parent and its other
     * children get from that provider.
     */
    val studioViewModel by lazy { ViewModelProvider(requireParentFragment()).get(VideoStudioViewModel::class.java) }
    private val pageViewModel by lazy { ViewModelProvider(requireParentFragment()).get(PageViewModel::class.java) }
    /**
     * Scoped to this page, unlike the two above; it holds the filter list, the clip wrappers and
     * the pending download id.
     */
    val filterViewModel by viewModel<FilterPageViewModel>()
    val clipItemDecoration = FilterItemDecoration()
    val filterClipAdapter by lazy { BaseRecyclerViewAdapter(requireContext()) }
    private val filterAdapter by lazy { BaseRecyclerViewAdapter(requireContext()) }

    // Each clip's filter and opacity when the tab opened.
    private val originFilters = HashMap<VideoClipInfo, Pair<FilterEntity?, Int>>()

    override fun onBindingCreated(binding: EditPanelBase, savedInstanceState: Bundle?) {
        binding.cancelButton.setOnClickListener(ClickRouter(this, 7))
        binding.confirmButton.setOnClickListener(PageClickListener(this, 9))
        binding.segmentGroup.setOnSelectListener(FilterTabSegmentListener(this))
        binding.segmentGroup.setSelected(if (studioViewModel.editState.applyToAll) 0 else 1)
        binding.seekBar.addOnProgressChangeListener(FilterProgressListener(this, binding))
        binding.clipsRecyclerView.layoutManager = FastCenterScrollLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.clipsRecyclerView.addItemDecoration(clipItemDecoration)
        binding.clipsRecyclerView.adapter = filterClipAdapter
        filterClipAdapter.setOnEntityClickListener(FilterClipInfo::class.java, CoverItemClickListener(this, 1))
        binding.filtersRecyclerView.layoutManager = FastCenterScrollLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.filtersRecyclerView.addItemDecoration(FilterEdgeDecoration())
        binding.filtersRecyclerView.addOnChildAttachStateChangeListener(FilterImpressionListener(this))
        binding.filtersRecyclerView.adapter = filterAdapter
        filterAdapter.setOnEntityClickListener(FilterEntity::class.java, EditEntityClickListener(this, 2))
        // Taken before the observers below are registered, so the saved values are those in effect
        // when the tab opened, not ones applied here.
        studioViewModel.editState.videoClips.forEach { originFilters[it] = it.filterInfo.filter to it.filterInfo.alpha }
        studioViewModel.editStateLiveData.observe(viewLifecycleOwner, DispatchingObserver(this, 4))
        studioViewModel.selectedClipLiveData.observe(viewLifecycleOwner, CoverStateObserver(this, 4))
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted filter list replaces the row's items; the studio's current filter, if
            // there is one, is then highlighted again.
            filterViewModel.filterState.collect {
                filterAdapter.setSingleItemEntities(it.filters, FilterViewHolder::class.java)
                studioViewModel.currentFilterInfo()?.filter?.let { filter -> filterAdapter.setCurrentSelectEntity(filter) }
            }
        }
        // View-model selection events carry a position and an entity and go through selectFilter
        // like a tap, so the download check runs again.
        filterViewModel.filterSelectionEvent.observe(viewLifecycleOwner) { selectFilter(it.first, it.second) }
    }

    /**
     * Clears and refills the list shared through the view model, so the companion's lookup sees
     * the same wrappers the adapter shows.
     */
    private fun showClips(clips: List<VideoClipInfo>) {
        val infos = filterViewModel.filterClipInfos
        infos.clear()
        // Together the clips fill the row when they stand for all clips.
        val widthInFull = (DisplayUtils.getScreenWidth() - getDpf(32)) / clips.size.coerceAtLeast(1)
        clips.forEach { infos.add(FilterClipInfo(studioViewModel.editState.applyToAll, widthInFull, it)) }
        filterClipAdapter.setSingleItemEntities(infos, FilterClipViewHolder::class.java)
    }

    /**
     * A null clip clears the highlight and puts the seek bar at full opacity, 100.
     */
    fun showFilterOf(clip: VideoClipInfo?) {
        val filterInfo = clip?.filterInfo
        filterAdapter.setCurrentSelectEntity(filterInfo?.filter)
        getBinding().seekBar.setProgress(filterInfo?.alpha ?: 100)
    }

    fun selectFilter(position: Int, entity: FilterEntity) {
        // A filter not on the device is fetched first; its download selects it when done.
        if (!entity.isNone() && !entity.isDownloaded()) {
            filterViewModel.pendingAutoSelectId = entity.mId
            filterViewModel.requestDownloadFilter(entity)
            return
        }
        filterAdapter.setCurrentSelectPosition(position)
        studioViewModel.analyticsRepository.trackFilterClickEvent(entity)
        // The clip in hand is the selected wrapper's clip, or else the first clip; with no clips
        // in one-clip mode, only the seek bar is reset.
        val clip = (filterClipAdapter.currentSelectEntity as? FilterClipInfo)?.clipInfo ?: studioViewModel.editState.videoClips.firstOrNull()
        lifecycleScope.launch {
            if (studioViewModel.editState.applyToAll) {
                studioViewModel.applyAllFilter(entity)
            } else if (clip != null) {
                studioViewModel.applyFilter(clip, entity)
            }
            // Runs after the apply call returns, so it reads the clip's filter info after the
            // change.
            showFilterOf(clip)
        }
    }

    fun switchToAllClip() = lifecycleScope.launch {
        studioViewModel.editState.applyToAll = true
        clipItemDecoration.isFull = true
        filterViewModel.setAllSelected(true)
        filterClipAdapter.notifyAllItemChange(0x7b)
        // The clip in hand gives its filter to every clip.
        val clip = (filterClipAdapter.currentSelectEntity as? FilterClipInfo)?.clipInfo ?: studioViewModel.editState.videoClips.firstOrNull()
        // Copies the clip in hand's filter and opacity to every clip; when there are no clips,
        // nulls are passed.
        studioViewModel.applyAllFilter(clip?.filterInfo?.filter, clip?.filterInfo?.alpha)
        studioViewModel.playClipSegment(0)
    }

    /**
     * Reports the filters in use (clips without one are skipped) together with the mode, then
     * calls switchEditTab(null) without restoring anything, so the edits stay.
     */
    private fun onConfirm() {
        val filters = studioViewModel.editState.videoClips.mapNotNull { it.filterInfo.filter }
        studioViewModel.analyticsRepository.trackFilterConfirmEvent(filters, studioViewModel.editState.applyToAll)
        pageViewModel.switchEditTab(null)
    }

    /**
     * Restores every clip in the snapshot, filter first and then opacity, all in one coroutine
     * before the tab switch; clips not in the snapshot keep what they have.
     */
    private fun onCancel() {
        lifecycleScope.launch {
            originFilters.forEach { (clip, origin) ->
                studioViewModel.applyFilter(clip, origin.first)
                studioViewModel.updateFilterIntensity(clip, origin.second)
            }
            pageViewModel.switchEditTab(null)
        }
    }

    /**
     * Back always restores the originals and reports the press as handled.
     */
    override fun onBackPressed(): Boolean {
        onCancel()
        return true
    }
}

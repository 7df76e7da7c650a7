/*
 * Reacts to LiveData changes for two pages, with `type` choosing the branch. With type 0, the
 * value is a pair whose second element is a `VideoClipInfo`, and video clips scroll the curve list
 * to the clip's curve. With any other type, the value is the studio timeline. While the transition
 * tab is resumed, the adapter's positions are rebuilt, and then the selection that
 * `SpeedItemClickListener` stored in `selectedPosition` is restored. Restoring means highlighting
 * the item, scrolling to it, replaying its preview and writing the refreshed pair back.
 */
package com.nordadex.vcus.screen.video.edit.tab.speed

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo
import com.nordadex.vcus.screen.video.edit.tab.transition.TransitionTabPage
import com.nordadex.vcus.screen.video.edit.tab.transition.TransitionTransPosViewHolder
import app.databinding.RecyclerBinding
import app.databinding.SegmentPagerBinding
import app.transition.TransitionPosInfo

class SpeedPageChangeObserver(
    private val page: BasicPage<*>,
    private val binding: ViewDataBinding,
    private val type: Int,
) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (type) {
            0 -> {
                val fragment = page as SpeedCurveFragment
                val recyclerBinding = binding as RecyclerBinding
                val videoClipInfo = (value as Pair<*, *>).second as VideoClipInfo
                // A null `mediaInfo` makes this comparison false, so non-video clips and clips
                // without media info leave the list where it is.
                if (videoClipInfo.mediaInfo?.mediaType == MediaType.VIDEO) {
                    fragment.lifecycleScope.launch {
                        fragment.scrollToCurrentCurve(videoClipInfo, recyclerBinding)
                    }
                }
            }

            else -> {
                val tabPage = page as TransitionTabPage
                val segmentBinding = binding as SegmentPagerBinding
                val timelineInfo = value as VideoStudioTimelineInfo
                // `isResumed` is false while the tab is paused or hidden. Timeline changes
                // arriving then are dropped, including the selection restore.
                if (tabPage.isResumed) {
                    // With two or fewer positions, the adapter keeps its previous entities, but
                    // the selection below is still restored.
                    if (timelineInfo.transitionPositions.size > 2) {
                        val list = if (tabPage.studioViewModel.editState.editType != StudioEditType.SLOMO) {
                            // `subList(0, size)` is a view of the whole list. For example, 5
                            // positions give 5 items here, while in a slow-motion edit the other
                            // branch gives indices 1 to 3, which is 3 items.
                            timelineInfo.transitionPositions.subList(0, timelineInfo.transitionPositions.size)
                        } else {
                            // slow-motion edits leave out the first and the last position
                            timelineInfo.transitionPositions.subList(1, timelineInfo.transitionPositions.size - 1)
                        }
                        val builder = AdapterDataBuilder.create()
                            .addEntities(list, TransitionTransPosViewHolder::class.java)
                        tabPage.transPosAdapter.updateItemEntities(builder.build())
                        // `updateItemEntities` only replaces the data, and this call is what
                        // redraws the rows.
                        tabPage.transPosAdapter.notifyAllItemChange()
                    }
                    tabPage.transitionViewModel.selectedPosition.value?.let { selected ->
                        // restore the previous selection unless the slow-motion pager is not on its last page
                        val position = selected.first.takeIf {
                            // This check reads the edit type from the timeline, while the list
                            // choice above reads it from `editState`.
                            timelineInfo.editType != StudioEditType.SLOMO || segmentBinding.selectGroup.getPosition() == 1f
                        }
                        if (position != null) {
                            tabPage.transPosAdapter.setCurrentSelectPosition(position)
                            segmentBinding.secondRecyclerView.smoothScrollToPosition(position)
                            // After the list is rebuilt, the entity at the stored index may differ
                            // from the stored one. If the entity is not a `TransitionPosInfo`,
                            // `as?` yields null, and both the preview and the write-back are
                            // skipped.
                            val transPosInfo = tabPage.transPosAdapter.currentSelectEntity as? TransitionPosInfo
                            if (transPosInfo != null) {
                                tabPage.studioViewModel.playTransitionPreview(transPosInfo)
                                // The stored pair is replaced by the entity now found at that
                                // index, keeping the index and the entity consistent.
                                tabPage.transitionViewModel.selectedPosition.value = Pair(position, transPosInfo)
                            }
                        }
                    }
                }
            }

        }


    }

}

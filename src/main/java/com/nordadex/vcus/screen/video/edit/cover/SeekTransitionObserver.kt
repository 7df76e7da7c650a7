/*
 * Dispatches LiveData values by kind to six handlers: seek-bar enabling, timeline rebuilds when
 * the last clip lacks media info, and forwarding a filter click. The others sync a text effect
 * into a search bar, forward a template tag, and refresh a transition page's adapters. Kinds 5 and
 * above all reach the transition branch. Each branch casts target and value to its own types, so a
 * mismatch throws at the cast.
 */
package com.nordadex.vcus.screen.video.edit.cover

import android.view.Gravity
import androidx.lifecycle.Observer
import com.nordadex.vcus.model.datasource.database.entity.FilterEntity
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateTagEntity
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.edit.VideoStudioDisplayMode
import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo
import com.nordadex.vcus.screen.video.edit.info.TextEffect
import com.nordadex.vcus.screen.video.edit.tab.filter.FilterTabPage
import com.nordadex.vcus.screen.video.edit.tab.text.TextTemplateGridPage
import com.nordadex.vcus.screen.video.edit.tab.transition.TransitionClipViewHolder
import com.nordadex.vcus.screen.video.edit.tab.transition.TransitionTabPage
import com.nordadex.vcus.screen.video.edit.tab.transition.TransitionTransPosViewHolder
import app.databinding.SearchBarBaseBinding
import kotlinx.coroutines.launch

/**
 * Observer shared by several screens; [kind] picks the handler and [target] is the object it works on.
 */
class SeekTransitionObserver(val target: Any, val kind: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                val cover = target as VideoControllCover
                val enabled = it as Boolean
                cover.binding.seekBar.setSeekEnable(enabled)
            }
            1 -> {
                val cover = target as VideoSubBottomCover
                val mode = it as VideoStudioDisplayMode?
                // SingleSegmentTrim only checks the last clip's media info. Every other mode, null
                // included, must also pass the display-mode check.
                if (mode != VideoStudioDisplayMode.SingleSegmentTrim) {
                    // Only a saving or previewing page without media info of the last clip goes on
                    if (!cover.pageViewModel.isDisplayMode(VideoStudioDisplayMode.VideoSave) &&
                        !cover.pageViewModel.isDisplayMode(VideoStudioDisplayMode.Preview) ||
                        cover.studioViewModel.editState.videoClips.last().mediaInfo != null
                    ) {
                        return
                    }
                    // The rebuild runs on the cover's lifecycle scope, so it is tied to that
                    // lifecycle.
                    cover.lifecycleScope.launch { cover.studioViewModel.buildTimeline() }
                } else {
                    // videoClips must be non-empty here and in the branch above, because last()
                    // throws on an empty list.
                    if (cover.studioViewModel.editState.videoClips.last().mediaInfo != null) {
                        return
                    }
                    cover.lifecycleScope.launch {
                        // In trim mode the rebuild applies pip info, and only then is the
                        // watermark updated, in that order within one coroutine.
                        cover.studioViewModel.buildTimeline(applyPipInfo = true)
                        cover.studioViewModel.updateWatermark(100)
                    }
                }
            }
            2 -> {
                (it as Pair<Int, FilterEntity>).let { (position, entity) -> FilterTabPage.onFilterClicked(target as FilterTabPage, position, entity) }
            }
            3 -> {
                val binding = target as SearchBarBaseBinding
                val effect = it as TextEffect?
                if (effect != null) {
                    binding.searchInput.setText(effect.text)
                    binding.segmentGroup.setSelected(
                        when (effect.hGravity) {
                            0 -> 0
                            2 -> 2
                            else -> 1
                        }
                    )
                    // The input gravity is read back from the segment group's position, not from
                    // the effect. Position 0 gives start, 1 gives center, and anything else gives
                    // end, so hGravity 5 ends as CENTER.
                    binding.searchInput.gravity = when (binding.segmentGroup.getForwardPosition()) {
                        0 -> Gravity.START or Gravity.CENTER_VERTICAL
                        1 -> Gravity.CENTER
                        else -> Gravity.END or Gravity.CENTER_VERTICAL
                    }
                }
            }
            4 -> {
                (target as TextTemplateGridPage).onTagEntityChanged(it as TextTemplateTagEntity)
            }
            else -> {
                val page = target as TransitionTabPage
                val info = it as VideoStudioTimelineInfo
                // The clip list is always replaced by the timeline's videoClips.
                val builder = AdapterDataBuilder.create().addEntities(info.videoClips, TransitionClipViewHolder::class.java)
                page.clipAdapter.updateItemEntities(builder.build())
                // Transition positions are refreshed only when there are more than two. With two
                // or fewer, the adapter keeps its previous list.
                if (info.transitionPositions.size > 2) {
                    val pos = if (page.studioViewModel.editState.editType == StudioEditType.SLOMO) {
                        // In SLOMO the first and last positions are dropped. For example, [a, b,
                        // c, d] becomes [b, c].
                        info.transitionPositions.subList(1, info.transitionPositions.size - 1)
                    } else {
                        info.transitionPositions
                    }
                    page.transPosAdapter.updateItemEntities(AdapterDataBuilder.create().addEntities(pos, TransitionTransPosViewHolder::class.java).build())
                }
            }
        }
    }
}

/*
 * Starts and stops playback in the slomo recommend list as items change visibility. For an active
 * position it looks up the SlomoRecommendMusicViewHolder in the inner list and asks the page to
 * play it. For an inactive position it detaches that holder's visualizer and video container. Any
 * position with no bound holder of that type is skipped, and findItemView then returns null
 * instead of the holder's root view.
 */
package com.nordadex.vcus.screen.home.slomo.page

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.nordadex.vcus.screen.home.slomo.SlomoRecommendMusicViewHolder
import com.nordadex.vcus.widget.rv.InnerRecyclerView
import app.databinding.NestedScrollBaseBinding
import kotlinx.coroutines.launch
import app.util.CommonHelpers
import scroll.ItemVisibilityListener

class SlomoItemVisibilityHelper (val binding: NestedScrollBaseBinding,
                                 val page: RecommendSlomoPage,
                                 listView: InnerRecyclerView,
                                 helper: CommonHelpers): ItemVisibilityListener(listView, helper) {

    override fun onActive(position: Int) {
        // findViewHolderForAdapterPosition returns null when the position has no laid-out holder,
        // and the safe cast also drops other holder types, so both cases simply return.
        val viewHolder = binding.innerList.findViewHolderForAdapterPosition(position) as? SlomoRecommendMusicViewHolder ?: return
        // playActiveItem runs in the page's lifecycleScope, so the launched work is cancelled when
        // the page's lifecycle is destroyed.
        page.lifecycleScope.launch {
            page.playActiveItem(viewHolder, position)
        }
    }

    override fun onInactive(position: Int) {
        val viewHolder = binding.innerList.findViewHolderForAdapterPosition(position) as? SlomoRecommendMusicViewHolder ?: return
        // Only the two views are detached; the holder stays bound and can be played again by a
        // later onActive.
        viewHolder.binding.visualizeView.detach()
        viewHolder.binding.videoContainer.detach()
    }

    override fun findItemView(position: Int): View? {
        val viewHolder = binding.innerList.findViewHolderForAdapterPosition(position) as? SlomoRecommendMusicViewHolder ?:  return null
        return viewHolder.binding.root
    }


}

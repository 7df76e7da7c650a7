/*
 * Routes recycler item clicks by kind, casting target and item to the types each branch expects.
 * Kind 0 treats target as a VideoTabsCover: a click on the Vmake guide tab logs the click, stops
 * the player and opens the guide dialog. Any other kind treats target as a FilterTabPage and
 * selects the clicked clip. The caller must pair kind with a matching target and item type,
 * because a mismatch fails at the cast with ClassCastException.
 */
package com.nordadex.vcus.screen.video.edit.cover

import androidx.navigation.ActionOnlyNavDirections
import androidx.lifecycle.viewModelScope
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.screen.video.edit.VideoEditGuideTabType
import com.nordadex.vcus.screen.video.edit.tab.filter.FilterClipInfo
import com.nordadex.vcus.screen.video.edit.tab.filter.FilterTabPage
import kotlinx.coroutines.launch

/**
 * Click listener shared by several screens; [kind] picks the handler and [target] is the object it works on.
 */
class CoverItemClickListener<T>(val target: Any, val kind: Int) : BaseRecyclerViewAdapter.OnEntityClickListener<T> {
    override fun onClick(position: Int, item: T): Boolean {
        when (kind) {
            0 -> {
                val cover = target as VideoTabsCover
                val type = item as VideoEditGuideTabType?
                if (type == VideoEditGuideTabType.Vmake) {
                    // The three steps run in order inside one coroutine on the view model's scope.
                    cover.studioViewModel.viewModelScope.launch {
                        cover.studioViewModel.analyticsRepository.trackVmakeGuideButtonClick(0)
                        cover.studioViewModel.stopPlayer()
                        cover.coverGroup.fragment.showDialog(ActionOnlyNavDirections(R.id.to_vmake_guide_dialog))
                    }
                }
            }
            else -> {
                val page = target as FilterTabPage
                val info = item as FilterClipInfo
                // While the edit state is locked, a clip click does nothing at all.
                if (!page.studioViewModel.editState.locked) {
                    // The selection is published as a (position, clip) pair. The same position
                    // then drives playback, the adapter highlight and the scroll.
                    page.studioViewModel.selectedClipLiveData.value = Pair(position, info.clipInfo)
                    page.studioViewModel.playClipSegment(position)
                    page.filterClipAdapter.setCurrentSelectPosition(position)
                    page.binding.clipsRecyclerView.smoothScrollToPosition(position)

                    // The clicked clip's filter drives both the picker selection and the seek bar.
                    page.showFilterOf(info.clipInfo)
                }
            }
        }
        // Every branch returns false, whatever the kind or item.
        return false
    }
}

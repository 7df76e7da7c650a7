/*
 * Handles item clicks for two pages, with the `type` argument choosing the branch. With type 0,
 * the page is a `SpeedCurveFragment` and the click restores the chosen curve in a coroutine on the
 * fragment's lifecycle scope. With any other type, the page is a `TransitionTabPage` and the click
 * does four things: it stores the clicked position and entity in the transition view model,
 * highlights and scrolls to the item, and plays a preview of it. The page, binding and entity must
 * match the type, or the casts throw `ClassCastException`.
 */
package com.nordadex.vcus.screen.video.edit.tab.speed

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.edit.tab.transition.TransitionTabPage
import app.databinding.RecyclerBinding
import app.databinding.SegmentPagerBinding
import app.transition.TransitionPosInfo
import kotlinx.coroutines.launch

class SpeedItemClickListener<T>(
    private val page: BasicPage<*>,
    private val binding: ViewDataBinding,
    private val type: Int,
) : BaseRecyclerViewAdapter.OnEntityClickListener<T> {

    override fun onClick(position: Int, entity: T): Boolean {
        when (type) {
            0 -> {
                val fragment = page as SpeedCurveFragment
                val recyclerBinding = binding as RecyclerBinding
                // `lifecycleScope` cancels this coroutine when the fragment's lifecycle is
                // destroyed, so a late restore never touches a dead fragment.
                fragment.lifecycleScope.launch {
                    fragment.restoreSelectedCurve(recyclerBinding, position)
                }
            }

            else -> {
                val tabPage = page as TransitionTabPage
                val segmentBinding = binding as SegmentPagerBinding
                val transPosInfo = entity as TransitionPosInfo
                // in slow-motion edits positions can only be picked on the last pager page
                if (tabPage.studioViewModel.editState.editType != StudioEditType.SLOMO || segmentBinding.selectGroup.getPosition() == 1f) {
                    // The stored pair is what `SpeedPageChangeObserver` reads back after the
                    // timeline changes, to restore this selection.
                    tabPage.transitionViewModel.selectedPosition.value = Pair(position, transPosInfo)
                    tabPage.transPosAdapter.setCurrentSelectPosition(position)
                    segmentBinding.secondRecyclerView.smoothScrollToPosition(position)
                    // The preview is only played when the selection was accepted by the check
                    // above. In a slow-motion edit whose pager is not at position 1, the click is
                    // ignored entirely.
                    tabPage.studioViewModel.playTransitionPreview(transPosInfo)
                }
            }

        }
        // Both branches return false; what that value means is decided by
        // `BaseRecyclerViewAdapter`.
        return false
    }
}

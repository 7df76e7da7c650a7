/*
 * Observes a selection value for two pages, with `type` choosing the branch. With type 0, the
 * value is a pair of a clip and a flag. When that clip is the clip currently selected in the
 * studio (equal, or with the same index) and the flag is false, the curve list resets to its first
 * entry and scrolls to the top. With any other type, the value is passed unchanged to
 * `TransitionTagViewHolder.onPositionSelected`.
 */
package com.nordadex.vcus.screen.video.edit.tab.speed

import androidx.lifecycle.Observer
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.screen.video.edit.tab.transition.TransitionTagViewHolder
import com.nordadex.vcus.model.datasource.database.entity.TransitionEntity
import app.databinding.RecyclerBinding

class SpeedSelectionObserver(private val target: Any, private val holder: Any, private val type: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val fragment = target as SpeedCurveFragment
                val recyclerBinding = holder as RecyclerBinding
                val pair = value as Pair<*, *>
                // If no clip is selected, `selectedClip` is null, the whole condition is false and
                // nothing resets.
                val selectedClip = fragment.studioViewModel.selectedClipLiveData.value?.second
                // reset to the first curve when the selected clip changed without a curve
                if ((selectedClip == pair.first ||
                            (selectedClip != null && selectedClip.index == (pair.first as VideoClipInfo).index))
                    && !(pair.second as Boolean)
                ) {
                    // Example: the selected clip has index 3, and the pair is (a clip with index
                    // 3, false), so the selection moves to position 0. If the pair's flag is true,
                    // it is left alone.
                    fragment.curveAdapter.setCurrentSelectPosition(0)
                    recyclerBinding.recyclerView.smoothScrollToPosition(0)
                }
            }

            else -> {
                // Generic arguments are erased, so this cast only checks that the value is a
                // `Triple`; a wrong element type fails later inside `onPositionSelected`.
                TransitionTagViewHolder.onPositionSelected(
                    target as BaseItem<*>, holder as TransitionTagViewHolder,
                    value as Triple<String, Int, TransitionEntity>
                )
            }
        }
    }
}

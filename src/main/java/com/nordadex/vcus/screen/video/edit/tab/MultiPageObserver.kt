/*
 * Routes one LiveData observer to one of three unrelated reactions, chosen by the integer type
 * given at construction. Both targets are held as Any and cast inside onChanged, so the caller
 * must pair each type with matching target objects and value type, or a cast throws
 * ClassCastException. Type 0 updates the studio toolbar's split icon, type 1 forwards to
 * UniformSpeedFragment, and every other type syncs the transition template list.
 */
package com.nordadex.vcus.screen.video.edit.tab

import androidx.lifecycle.Observer
import app.databinding.BaseSeekBarBinding
import app.databinding.RecyclerBaseBinding
import app.databinding.StudioToolbarBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.resString
import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.screen.video.edit.tab.speed.UniformSpeedFragment
import com.nordadex.vcus.screen.video.edit.tab.transition.TransitionTemplatesPage

class MultiPageObserver(private val firstTarget: Any, private val secondTarget: Any, private val type: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                val binding = firstTarget as StudioToolbarBinding
                val page = secondTarget as VideoTimelinePage
                // A null value fails this non-null cast, so the source must emit Booleans.
                t as Boolean
                if (t) {
                    binding.iconSplit.text = resString(R.string.ic_all_pause)
                    // A true value also clears the timeline's current selection; false only swaps
                    // the icon text.
                    page.studioViewModel.timelineInfoManager.setCurrentSelect(null)
                } else {
                    binding.iconSplit.text = resString(R.string.ic_all_play)
                }
            }

            1 -> {
                UniformSpeedFragment.onSelectedClipChanged(
                    firstTarget as UniformSpeedFragment, secondTarget as BaseSeekBarBinding, (t as Pair<Int, VideoClipInfo>)
                )
            }
            else -> {
                val page = firstTarget as TransitionTemplatesPage
                val binding = secondTarget as RecyclerBaseBinding
                t as VideoStudioTimelineInfo
                page.getTemplateAdapter().setCurrentSelectEntity(t.transitionTemp)

                // The list scrolls only when currentPosition is zero or more, so a negative
                // position leaves it where it is.
                page.getTemplateAdapter().currentPosition.takeIf { it >= 0 }
                    ?.let { binding.recyclerView.smoothScrollToPosition(it) }
            }
        }
    }
}

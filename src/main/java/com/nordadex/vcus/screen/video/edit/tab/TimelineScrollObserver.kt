/*
 * Observer that reacts according to its construction type: type 0 turns a progress value into a
 * timeline scroll, and other types pass a selected clip pair to SpeedTabPage.onClipSelected.
 */
package com.nordadex.vcus.screen.video.edit.tab

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import app.databinding.SpeedCurveBinding
import app.databinding.StudioToolbarBinding
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.screen.video.edit.tab.speed.SpeedTabPage

class TimelineScrollObserver(
    private val page: BasicPage<*>,
    private val binding: ViewDataBinding,
    private val type: Int,
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                val page = page as VideoTimelinePage
                val binding = binding as StudioToolbarBinding
                t as Float
                // The value is scaled by the total duration. For example, 0.25 of a 40000 ms video
                // gives 10000 ms, which calculateScrollX turns into a horizontal offset.
                val millis = page.studioViewModel.getDuration() * t
                // No scroll happens while the timeline reports isInControll, and the jump is made
                // without animation.
                if (!binding.timelineView.isInControll) {
                    binding.timelineView.timelineScrollTo(
                        scrollX = binding.timelineView.calculateScrollX(millis.toLong()),
                        withAnim = false
                    )
                }
            }

            else -> {
                (page as SpeedTabPage).onClipSelected(binding as SpeedCurveBinding, t as Pair<Int, VideoClipInfo?>?)
            }
        }
    }
}

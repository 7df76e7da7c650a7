/*
 * Click handler whose action depends on the type given at construction: type 0 deletes the clip
 * selected in the timeline, and any other type asks TextStylePage to bind its text color state.
 * The page and binding are cast on each click, so they must match the type.
 */
package com.nordadex.vcus.screen.video.edit.tab

import android.view.View
import androidx.databinding.ViewDataBinding
import app.databinding.SeekBarBaseBinding
import app.databinding.StudioToolbarBinding
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.screen.video.edit.tab.text.TextStylePage

class TimelineClickListener(private val page: BasicPage<*>, private val binding: ViewDataBinding, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val page = page as VideoTimelinePage
                val binding = binding as StudioToolbarBinding
                // With no clip selected nothing is deleted, but the timeline still checks its
                // scroll position below.
                page.studioViewModel.timelineInfoManager.selectedClipInfoLiveData.value?.let {
                    page.studioViewModel.timelineInfoManager.deleteClip(it)
                }
                binding.timelineView.checkScrollToValidPosition()
            }
            else -> {
                (page as TextStylePage).bindTextColorState(binding as SeekBarBaseBinding)
            }
        }
    }
}

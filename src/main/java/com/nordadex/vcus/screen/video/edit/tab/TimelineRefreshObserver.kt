/*
 * Whenever timeline info changes, this points the toolbar's timeline view at the view model's
 * manager and redraws its track group and video track.
 */
package com.nordadex.vcus.screen.video.edit.tab

import androidx.lifecycle.Observer
import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo
import app.databinding.StudioToolbarBinding

class TimelineRefreshObserver(val binding: StudioToolbarBinding, val timelinePage: VideoTimelinePage) :
    Observer<VideoStudioTimelineInfo?> {

    override fun onChanged(info: VideoStudioTimelineInfo?) {
        val timelineView = binding.timelineView
        val manager = timelinePage.studioViewModel.timelineInfoManager
        // The emitted value, even null, goes unused; only the manager is read.
        timelineView.timelineInfoManager = manager
        binding.timelineView.invalidateTrackGroup()
        binding.timelineView.invalidateVideoTrack()
    }
}

/*
 * Routes each LiveData value to one of seven UI reactions selected by kind, with target cast to
 * the matching screen, cover or binding. Kind 0 runs the studio screen's view binding step once a
 * true value comes in. The others update controller visibility, the gesture view's decoration
 * clip, the title, the speed-curve tab tag, the timeline tracks and the record overlay. A kind and
 * target that don't match throw ClassCastException on the first value.
 */
package com.nordadex.vcus.screen.video.edit

import android.view.View
import androidx.camera.view.PreviewView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.screen.video.edit.cover.VideoControllCover
import com.nordadex.vcus.screen.video.edit.cover.VideoMediaCover
import com.nordadex.vcus.screen.video.edit.cover.VideoStudioTitleBarCover
import com.nordadex.vcus.screen.video.edit.cover.VideoTabsCover
import com.nordadex.vcus.screen.video.record.VideoRecordScreen
import app.databinding.StudioToolbarBinding
import kotlinx.coroutines.launch

/**
 * Shared observer; [kind] selects which handler runs and what [target] is.
 */
class VideoEditObserver(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                target as VideoStudioScreen
                // Only true does anything; a false value is ignored.
                val show = value as Boolean
                if (show) {
                    // onBindView4Action runs in a coroutine on the screen's lifecycleScope, which
                    // is cancelled if that lifecycle is destroyed before it finishes.
                    target.lifecycleScope.launch {
                        target.onBindView4Action()
                    }
                    // showEvent is set back to false right after the coroutine is scheduled, not
                    // after it completes; setting value this way must happen on the main thread.
                    target.pageViewModel.showEvent.value = false
                }
            }
            1 -> {
                target as VideoControllCover
                val editType = value as VideoEditTabType?
                target.showContent(
                    editType == null && target.pageViewModel.isEditTab(null),
                    true
                )
            }
            2 -> {
                target as VideoMediaCover
                val clipInfo = value as BaseClipInfo?
                // Non-decoration clips leave the gesture view untouched; null clears it
                val decorateClipInfo = if (clipInfo == null) null else clipInfo as? DecorateClipInfo ?: return
                target.binding.gestureView.decorateClipInfo = decorateClipInfo
            }
            3 -> {
                target as VideoStudioTitleBarCover
                target.showTitle(true)
            }
            4 -> {
                target as VideoTabsCover
                (value as Pair<*, VideoClipInfo?>?)?.let {
                    // The return leaves onChanged entirely, so a null pair or a null clip info
                    // changes no tag.
                    val info = it.second ?: return
                    target.tabAdapter.addTag(
                        "SpeedCurveEnable",
                        info.mediaInfo?.mediaType == MediaType.VIDEO
                    )
                    // Every tab item is rebound so each one reads the new tag.
                    target.tabAdapter.notifyAllItemChange()
                }
            }
            5 -> {
                // Here the target is the toolbar binding itself rather than a screen.
                target as StudioToolbarBinding
                target.timelineView.apply {
                    invalidateTrackGroup()
                    invalidateVideoTrack()
                }
            }
            else -> {
                target as VideoRecordScreen
                // Only STREAMING hides the overlay; other states and null leave it as it is, and
                // nothing here shows it again.
                if ((value as PreviewView.StreamState?) == PreviewView.StreamState.STREAMING) {
                    target.getBinding().bottomOverlay.visibility = View.GONE
                }
            }
        }
    }
}

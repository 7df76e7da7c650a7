/*
 * Replaces one video clip's media through the work repository. On failure an error toast is shown
 * on the main dispatcher and the method returns. On success the timeline is rebuilt at the current
 * position, the video preview track is refreshed from the timeline's video clips, and a segment
 * update is posted.
 */
package com.nordadex.vcus.screen.video.edit

import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.album.RotateType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReplaceMediaInfoAction(
    private val resetClipInfo: Boolean,
    private val videoClipInfo: VideoClipInfo,
    private val viewModel: VideoStudioViewModel,
    private val mediaInfo: MediaInfo,
) {

    suspend fun run() {
        // The reset runs before the repository call, so the clip keeps these defaults even when
        // the replacement fails.
        if (resetClipInfo) {
            videoClipInfo.mediaStartTime = 0
            videoClipInfo.reversed = false
            videoClipInfo.rotate = RotateType.ROTATE_0
            videoClipInfo.horizontalFlip = false
            videoClipInfo.verticalFlip = false
        }

        if (!viewModel.workRepository.replaceMediaInfo(videoClipInfo, mediaInfo)) {

            withContext(Dispatchers.Main) {
                ReplaceMediaInfoErrorAction().run()
            }

            return
        }

        viewModel.buildTimeline(
            applyTimelineSnippet = true,
            position             = viewModel.currentPosition()
        )
        with(viewModel.timelineInfoManager) {
            videoTrackPreviewFramesManager.refreshVideoPreviewTrack(
                timelineState.title,
                TrackInfo(TrackType.Video).apply {
                    clips.addAll(timelineState.videoClips)
                })
        }
        viewModel.segmentUpdateLiveData.postValue(viewModel.editState)
    }
}

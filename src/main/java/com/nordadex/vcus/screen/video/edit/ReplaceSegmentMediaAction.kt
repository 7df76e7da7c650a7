/*
 * Sets a clip's reversed flag and mirrors its trim window within the source media. It then
 * rebuilds the clip, swaps it into the media editor, reapplies transitions, posts a segment
 * update, and seeks to the clip start with the player stopped.
 */
package com.nordadex.vcus.screen.video.edit

class ReplaceSegmentMediaAction(
    private val videoClipInfo: VideoClipInfo,
    private val reversed: Boolean,
    private val viewModel: VideoStudioViewModel,
) {

    suspend fun run() {

        val mediaDuration           = videoClipInfo.mediaInfo!!.duration
        // For example, a duration of 10000, a start of 2000 and a segment of 3000 give 5000, the
        // same window measured from the media's end.
        val nextReversedStartTime   = mediaDuration - videoClipInfo.mediaStartTime - videoClipInfo.segmentDuration

        if (nextReversedStartTime !in 0 until mediaDuration) {
            return
        }

        videoClipInfo.mediaStartTime  = nextReversedStartTime
        videoClipInfo.reversed        = reversed
        val oldClipId            = videoClipInfo.clip!!.clipId
        videoClipInfo.buildClip(
            viewModel.editState.canvasWidth,
            viewModel.editState.canvasHeight
        )

        viewModel.mediaEditor.replaceMediaClip(
            oldClipId,
            videoClipInfo.clip
        )

        viewModel.timelineInfoManager.applyAllTransition(false)

        viewModel.segmentUpdateLiveData.postValue(viewModel.editState)

        viewModel.seekToTime(videoClipInfo.startTime, true)
        viewModel.stopPlayer()

    }
}

/*
 * Sets a speed curve on a video clip, or a flat 1x curve when the curve is null. It then tells the
 * media editor and republishes the clip as selected.
 */
package com.nordadex.vcus.screen.video.edit

import com.nordadex.vcus.model.repository.curve.CurveEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TimelineInfoManager.applySpeedCurve(
        videoClipInfo: VideoClipInfo,
        curveEntity: CurveEntity?
) {
    // Both fields are needed, because loadCurve reads the frame rate through !!.
    if (videoClipInfo.clip == null || videoClipInfo.mediaPropertyInfo == null) return
    videoClipInfo.slomoFlag = true
    videoClipInfo.curve = curveEntity
    if (curveEntity == null) {
        // Two points at positions 0 and 1, both at speed 1, give a constant 1x.
        videoClipInfo.clip?.setSpeed(arrayListOf(0f, 1f), arrayListOf(1f, 1f))
        videoClipInfo.clip?.clipId?.let {
            studioViewModel.mediaEditor.changeMediaClipSpeedByClipId(it)
        }
        selectedVideoClipLiveData.value = Pair(videoClipInfo, true)
        return
    }
    // A uniform speed other than 1 is reset and the segment rebuilt before the curve is set.
    if (videoClipInfo.speed != 1f) {
        videoClipInfo.speed = 1f
        studioViewModel.rebuildSegmentClip(videoClipInfo)
    }
    // Reading and parsing the asset run on the IO dispatcher.
    val curve = withContext(Dispatchers.IO) {
        loadCurve(curveEntity, videoClipInfo)
    }
    videoClipInfo.clip?.setSpeed(curve.percent, curve.speeds)
    videoClipInfo.clip?.clipId?.let {
        studioViewModel.mediaEditor.changeMediaClipSpeedByClipId(it)
    }
    selectedVideoClipLiveData.value = Pair(videoClipInfo, true)
}

/*
 * Each stage of a video recording is modelled as an immutable value: start, pause, resume and
 * progress updates, then stop and a final success, failure or cancel outcome. Durations are Long
 * and progress is a Float.
 */
package com.nordadex.vcus.screen.video.record

import android.net.Uri
import androidx.camera.core.CameraInfo

interface VideoRecordState {
    data class Start(
        val targetDuration: Long,
        val progress: Float
    ) : VideoRecordState
    data class Pause(
        val targetDuration: Long,
        val progress: Float
    ) : VideoRecordState
    data class Resume(
        val targetDuration: Long,
        val progress: Float
    ) : VideoRecordState
    data class Update(
        val targetDuration: Long,
        val recordedDuration: Long,
        val progress: Float
    ) : VideoRecordState
    data class Stop(
        val targetDuration: Long,
        val recordedDuration: Long,
    ) : VideoRecordState
    /**
     * Only this outcome carries the file's size, dimensions, rotation and camera info; fps is
     * nullable, so a missing frame rate is allowed.
     */
    data class Success(
        val uri: Uri,
        val targetDuration: Long,
        val recordedDuration: Long,
        val size: Long,
        val width: Int,
        val height: Int,
        val fps: Float?,
        val rotation: Int,
        val cameraInfo: CameraInfo
    ) : VideoRecordState
    data class Failure(
        val uri: Uri,
        val code: Int,
        val message: String
    ) : VideoRecordState
    data class Cancel(
        val uri: Uri,
        val progress: Float
    ) : VideoRecordState
}

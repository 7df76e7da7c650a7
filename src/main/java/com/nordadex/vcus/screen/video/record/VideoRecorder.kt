/*
 * Drives one CameraX recording at a time and turns its events into VideoRecordState values on a
 * shared flow. start resets the flags, prepares the music and starts the recording from a
 * coroutine. onRecordEvent starts the music on Start and tracks progress on Status, where it stops
 * the clip once the target is reached. On Finalize it deletes the file, reports a failure, or
 * reads back the file's metadata.
 */
package com.nordadex.vcus.screen.video.record

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import androidx.camera.core.Camera
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Records one clip of a given duration with CameraX, playing the clip's music meanwhile, and
 * reports each phase as a [VideoRecordState].
 */
class VideoRecorder(private val context: Context, private val scope: CoroutineScope) :
    DefaultLifecycleObserver {

    /**
     * tryEmit runs from the main-executor callback; the 64-slot extra buffer lets it succeed
     * without suspending while collectors lag, and with no subscriber an event is dropped.
     */
    private val eventFlow = MutableSharedFlow<VideoRecordState>(extraBufferCapacity = 64)

    val readOnlyEventFlow = eventFlow.asSharedFlow()

    val musicPlayer = MediaPlayer()

    var recording: Recording? = null

    var recordJob: Job? = null

    var isCanceled = false

    private var progress = 0f

    private var isStopped = false

    @SuppressLint("MissingPermission")
    fun start(
        camera: Camera,
        recorder: Recorder,
        targetDuration: Long,
        musicPath: String,
        musicStartTime: Long,
        outputOptions: FileOutputOptions
    ) {
        // All three values are reset per clip, so a cancel or stop of the previous clip cannot
        // carry over into this one.
        isCanceled = false
        isStopped = false
        progress = 0f
        // Creates the output folder, if there is one, before CameraX opens the file.
        outputOptions.file.parentFile?.mkdirs()
        recordJob = scope.launch {
            // reset clears the previous clip's source; an empty musicPath records without music
            // and leaves the player unprepared.
            musicPlayer.reset()
            if (musicPath.isNotEmpty()) {
                musicPlayer.setDataSource(musicPath)
                musicPlayer.prepare()
                musicPlayer.seekTo(musicStartTime.toInt())
            }
            recording = recorder.prepareRecording(context, outputOptions)
                .start(ContextCompat.getMainExecutor(context)) { event ->
                    onRecordEvent(event, camera, targetDuration, musicPath.isNotEmpty())
                }
        }
    }

    private fun onRecordEvent(event: VideoRecordEvent, camera: Camera, targetDuration: Long, hasMusic: Boolean) {
        // Nanoseconds to milliseconds; for example, 3_250_000_000 ns gives 3250 ms.
        val recordedDuration = event.recordingStats.recordedDurationNanos / 1_000_000
        when (event) {
            is VideoRecordEvent.Start -> {
                if (hasMusic) musicPlayer.start()
                eventFlow.tryEmit(VideoRecordState.Start(targetDuration, 0f))
            }
            is VideoRecordEvent.Status -> {
                // For example, 3250 ms of a 5000 ms target gives 0.65; any later status past the
                // target still reports 1.
                progress = (recordedDuration.toFloat() / targetDuration).coerceIn(0f, 1f)
                eventFlow.tryEmit(VideoRecordState.Update(targetDuration, recordedDuration, progress))
                // The clip ends by itself once its duration is recorded.
                if (recordedDuration >= targetDuration && !isCanceled && !isStopped) {
                    recording?.stop()
                    isStopped = true
                    if (hasMusic) musicPlayer.pause()
                    eventFlow.tryEmit(VideoRecordState.Stop(targetDuration, recordedDuration))
                }
            }
            is VideoRecordEvent.Finalize -> {
                // Cleared first, so onDestroy no longer touches the finished recording.
                recording = null
                recordJob = null
                val uri = event.outputResults.outputUri
                val file = (event.outputOptions as FileOutputOptions).file
                when {
                    // Cancel takes precedence over an error: the partial file is deleted and the
                    // progress reached is reported.
                    isCanceled -> {
                        file.delete()
                        eventFlow.tryEmit(VideoRecordState.Cancel(uri, progress))
                    }
                    // On error the file is kept, and the error code and cause message are
                    // reported, the message being empty when there is no cause.
                    event.hasError() -> {
                        if (hasMusic && musicPlayer.isPlaying) musicPlayer.pause()
                        eventFlow.tryEmit(
                            VideoRecordState.Failure(uri, event.error, event.cause?.message ?: "")
                        )
                    }
                    else -> {
                        // On success the written file is read back; a missing or unparseable
                        // width, height or rotation becomes 0, and a missing frame rate stays
                        // null.
                        val retriever = MediaMetadataRetriever().apply { setDataSource(file.path) }
                        fun read(key: Int) = retriever.extractMetadata(key)
                        val success = VideoRecordState.Success(
                            uri,
                            targetDuration,
                            recordedDuration,
                            file.length(),
                            read(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0,
                            read(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0,
                            read(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE)?.toFloatOrNull(),
                            read(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toIntOrNull() ?: 0,
                            camera.cameraInfo
                        )
                        retriever.release()
                        eventFlow.tryEmit(success)
                    }
                }
                isCanceled = false
            }
        }
    }

    /**
     * Cancels a pending start and closes an active recording when the owner is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        recordJob?.cancel()
        recording?.close()
    }
}

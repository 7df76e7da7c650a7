/*
 * Adapts player and save events from the editor to the video studio view model and its optional
 * cover container. Status changes keep the playing flag and the progress animator in step with the
 * player, but only while no save is running. Playback ticks resync the view model's position and
 * restart the animator when it has stopped. Save completion and cancel record analytics, then run
 * the view model's follow-up steps on the main dispatcher.
 */
package com.nordadex.vcus.screen.video.edit

import androidx.lifecycle.viewModelScope
import app.garsario.listener.PlayerListener
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus
import com.nordadex.vcus.extension.LogUtils
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GarsaRioPlayerCallbacks(private val viewModel: VideoStudioViewModel) : PlayerListener {
    fun onPlayerSaveStart() {
        viewModel.coverContainer?.onVideoReverseStart()
    }

    /**
     * Forwards the save error codes to the cover container's size-change callback and logs them.
     */
    override fun onSaveError(errorType: Int, errorCode: Int) {
        viewModel.coverContainer?.onVideoSizeChanged(errorType, errorCode)
        LogUtils.logDebug("onPlayerSaveError errorType = $errorType, errorCode = $errorCode", "tag1")
    }

    override fun onTimeUpdate(current: Long, total: Long) {
        viewModel.coverContainer?.onVideoReverseProgressUpdate(current, total)
    }

    fun onPlayerStopped() {
        viewModel.coverContainer?.onVideoPause()
        viewModel.videoPlayFractionAnimator.cancel()
    }

    fun onPlayerStarted() {
        viewModel.coverContainer?.onVideoReverseComplete()
        viewModel.onReverseFinish(true)
    }

    fun onPlayerPaused() {
        viewModel.coverContainer?.onVideoReverseCancel()
        viewModel.onReverseFinish(false)
    }

    /**
     * The cover container is told of every status first. The early return while saving leaves the
     * flag and the animator untouched during export.
     */
    override fun onPlayerStatusChanged(status: MTMediaPlayerStatus) {
        viewModel.coverContainer?.onPlayerStatusChanged(status)
        if (viewModel.isSaving()) {
            return
        }
        status?.let {
            when (status) {
                // The flag is true only when the player is locked and playing. In that case the
                // animator starts from the current position over the full duration.
                MTMediaPlayerStatus.MTMediaPlayerStatusOnStart, MTMediaPlayerStatus.MTMediaPlayerStatusRenderStart -> {
                    val isPlaying = viewModel.videoPlayer?.playerLocked == true && viewModel.isPlaying()
                    viewModel.flagLiveData.value = isPlaying
                    if (isPlaying) {
                        viewModel.startPlayProgress(viewModel.currentPosition(), viewModel.getDuration())
                    }
                }

                // Stop, pause and prepare all clear the flag and cancel the animator, so no stale
                // progress keeps running.
                MTMediaPlayerStatus.MTMediaPlayerStatusOnStop, MTMediaPlayerStatus.MTMediaPlayerStatusOnPause, MTMediaPlayerStatus.MTMediaPlayerStatusOnPrepare -> {
                    viewModel.videoPlayFractionAnimator.cancel()
                    viewModel.flagLiveData.value = false
                }

                else -> {

                }
            }
        }
    }

    /**
     * Logs an unsuccessful save with the current edit state. The cancel flow then runs on the main
     * dispatcher.
     */
    override fun onSaveCancel() {
        viewModel.analyticsRepository.videoSaveFinish(
            false,
            viewModel.editState
        )
        viewModel.viewModelScope.launch {
            withContext(Main) {
                viewModel.onPlayerSaveCancelFlow(viewModel)
            }
        }
    }

    override fun onPlaybackTime(
        playerTime: Long,
        totalDuration: Long,
        fps: Long,
        status: Long
    ) {
        // Moves the view model to the reported time unless a user seek is in progress or there is
        // no play barrier.
        if (!viewModel.isSeeking && viewModel.mediaPlayBarrier != null) {
            viewModel.seekToTime(playerTime, false)
        }
        // If playback is active but the animator has stopped, it restarts from the player's time.
        // For example, after a cancel it resumes from 1200 of 5000 ms instead of from zero.
        if (viewModel.isPlaying() && !viewModel.videoPlayFractionAnimator.isRunning) {
            if (!viewModel.isSeeking) {
                viewModel.startPlayProgress(playerTime, totalDuration)
            }
        }
        viewModel.coverContainer?.onTimelineChanged(playerTime, totalDuration, fps, status)
    }

    /**
     * The success analytics go out first. Inside the coroutine, the saving state is reset and the
     * saved notice shown on Main before the preview is recovered and the cover container hears the
     * video ended.
     */
    override fun onSaveComplete(path: String) {
        viewModel.analyticsRepository.videoSaveFinish(
            true,
            viewModel.editState
        )
        viewModel.viewModelScope.launch {
            withContext(Main) {
                viewModel.resetSavingOnComplete()
                PreviewSavedNotifier(viewModel).run()
            }
            viewModel.recoverPreview(true)
            viewModel.coverContainer?.onVideoEnd()
        }
    }

    override fun onPerformance() {}
    override fun onPlayStateChanged() {}
    override fun onProgress(positionMs: Long, durationMs: Long) {
        viewModel.coverContainer?.onVideoProgressUpdate(positionMs, durationMs)
    }
    override fun onPlayError() {}
    override fun onViewSizeChanged(width: Int, height: Int) {}
    override fun onVolumeChanged() {}
    override fun onRefresh() {}
    override fun onSeekComplete() {
        viewModel.coverContainer?.onVideoReady()
    }
}

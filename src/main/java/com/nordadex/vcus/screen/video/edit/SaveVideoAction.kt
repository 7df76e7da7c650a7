/*
 * Starts exporting the edited video to a file. It sets the screen size and reports a save start to
 * analytics. If the editor status check passes, it pauses the player, enables save mode, prepares
 * the application for saving, posts a start notice and queues the save on the offscreen thread;
 * otherwise it logs an error and saves nothing.
 */
package com.nordadex.vcus.screen.video.edit

import android.graphics.Point
import com.renvozo.library.mtmediakit.core.MTMediaStatus
import com.renvozo.media.mtmvcore.MTMVConfig
import events.EventBus
import logging.Logger
import java.io.File

class SaveVideoAction(
    private val size: Point,
    private val viewModel: VideoStudioViewModel,
    private val file: File
) {

    suspend fun run() {
        MTMVConfig.setScreenMVSize(size.x, size.y)

        // The resolution falls back to 720 when none has been chosen.
        val resolution = viewModel.saveResolutionLiveData.value?.resolution ?: VideoResolution.Resolution720

        viewModel.analyticsRepository.videoSaveStart(
            viewModel.editState,
            viewModel.exportInfo,
            viewModel.editState.aspectRatio,
            resolution
        )

        val mediaEditor = viewModel.mediaEditor
        val path = file.path
        val player = mediaEditor.player

        if (!player.editorManager.checkStatus(true, MTMediaStatus.PREVIEW, MTMediaStatus.SAVE)) {
            Logger.error("MTGarsaRioPlayer", "cannot save Video")
        } else {
            Logger.info("MTGarsaRioPlayer", "before to save video, path:$path")
            player.pausePlayer()
            player.setSaveMode(true)
            player.getEditor().application.prepareSave(true)

            val notifier = player.eventHelper
            if (notifier != null) {
                // the start notice runnable is created lazily and reused; it shows the save
                // cover at 0% (onPlayerStopped; onPlayerSaveStart shows the reversal's cover)
                if (notifier.saveStartRunnable == null) {
                    notifier.saveStartRunnable = Runnable {
                        notifier.listeners.forEach { (it as? GarsaRioPlayerCallbacks)?.onPlayerStopped() }
                    }
                }
                // The notice is posted through the event bus on each save; a null event helper
                // skips it.
                EventBus.post(notifier.saveStartRunnable)
            }

            val saveCallback = Runnable { player.save(path) }

            // a non-positive configured size is passed on as -1 x -1
            val config = player.getEditor().resourceConfig
            val outputSize = intArrayOf(config.width, config.height)
            var width = -1
            var height = -1
            if (outputSize[0] > 0 && outputSize[1] > 0) {
                width = outputSize[0]
                height = outputSize[1]
            }

            val saveTask = saveCallback
            val editor = player.getEditor()
            // Setting the output size and saving run in one offscreen runnable, so the size is in
            // place before the save starts.
            editor.application.runRunnableInOffscreenThread {
                config.setOutputWidth(width)
                config.setOutputHeight(height)
                saveTask.run()
            }
        }
    }
}

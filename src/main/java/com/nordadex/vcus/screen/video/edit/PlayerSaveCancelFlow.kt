package com.nordadex.vcus.screen.video.edit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Clears the saving state on the main thread, recovers the preview and
 * restarts the cover container.
 */
internal suspend fun VideoStudioViewModel.onPlayerSaveCancelFlow(viewModel: VideoStudioViewModel) {
    // isSaving is written on Main. The preview recovery then runs on the caller's context.
    withContext(Dispatchers.Main) {
        isSavingVideo = false
    }
    recoverPreview(false)
    viewModel.coverContainer?.onVideoPlayStart()
}

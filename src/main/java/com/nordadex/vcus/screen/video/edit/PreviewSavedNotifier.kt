/*
 * Refreshes the cover layout when a cover container exists, then posts the export-saved string to
 * the view model's path LiveData.
 */
package com.nordadex.vcus.screen.video.edit

import com.miraclevision.vcus.R
import com.nordadex.uikit.resString

internal class PreviewSavedNotifier(
    private val viewModel: VideoStudioViewModel,
) {

    suspend fun run() {
        viewModel.coverContainer?.let {
            it.onCoverLayoutChanged()
        }

        viewModel.pathLiveData.value = resString(R.string.video_export_saved)
    }
}

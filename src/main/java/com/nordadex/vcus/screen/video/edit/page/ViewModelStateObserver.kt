/*
 * Forwards each save resolution emitted by the studio view model to the save page. The call is
 * launched on the page's lifecycle scope with the Main dispatcher, so the update runs on the UI
 * thread and is cancelled along with that scope.
 */
package com.nordadex.vcus.screen.video.edit.page

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import app.databinding.SeekBarPanelBaseBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewModelStateObserver(
    private val page: VideoSavePage,
    private val binding: SeekBarPanelBaseBinding
) : Observer<VideoStudioViewModel.VideoSaveResolution> {

    override fun onChanged(value: VideoStudioViewModel.VideoSaveResolution) {
        this.page.lifecycleScope.launch(Dispatchers.Main) {
            page.onSaveResolutionChanged(value, binding)
        }
    }
}

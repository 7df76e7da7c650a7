/*
 * When the user releases the seek bar, it snaps to the nearest entry of the page's progressValues.
 * It then animates to that frame rate's progress and passes the rate to the studio view model.
 * progressValues and frameRates are read with the same index.
 */
package com.nordadex.vcus.screen.video.edit.page

import com.nordadex.uikit.seek.XSeekBar
import app.databinding.SeekBarPanelBaseBinding
import kotlin.math.abs

class FrameSeekListener(
    private val page: VideoSavePage,
    private val binding: SeekBarPanelBaseBinding
) : XSeekBar.OnProgressChangeListener {

    override fun onStopTracking(progress: Int, percent: Float, fromUser: Boolean) {
        super.onStopTracking(progress, percent, fromUser)
        if (fromUser) {
            var forwardIndex = 0
            // Starting at 100 means an entry more than 100 away never wins. If none is that close,
            // index 0 is used.
            var nearestDeltaValue = 100

            // Snap to the closest progress value; on ties the later one wins
            this.page.progressValues.forEachIndexed { index, value ->
                val delta = abs(progress - value)
                if (nearestDeltaValue >= delta) {
                    forwardIndex = index
                    nearestDeltaValue = delta
                }
            }

            val frameRate = this.page.frameRates[forwardIndex]
            val seekBar = binding.seekBar
            seekBar.setProgress(this.page.fpsToProgress(frameRate), true, 100L)
            this.page.studioViewModel.selectSaveFps(frameRate)
        }
    }
}

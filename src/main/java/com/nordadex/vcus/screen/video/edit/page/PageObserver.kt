/*
 * One observer serves two screens, chosen by kind. With kind 0, target is the save page's seek
 * panel binding and arg is the page. With any other kind, target is the uniform speed fragment and
 * arg is its seek bar binding. How value is cast depends on kind, so kind must match what the
 * observed data emits.
 */
package com.nordadex.vcus.screen.video.edit.page

import androidx.lifecycle.Observer
import com.miraclevision.vcus.R
import com.nordadex.uikit.resString
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.screen.video.edit.tab.speed.UniformSpeedFragment
import app.databinding.BaseSeekBarBinding
import app.databinding.SeekBarPanelBaseBinding

class PageObserver(
    private val target: Any?,
    private val arg: Any?,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // Save page: selected export frame rate
                val binding = target as SeekBarPanelBaseBinding
                val page = arg as VideoSavePage
                val selectedFps = value as Int
                binding.seekBar.setProgress(page.fpsToProgress(selectedFps), true, 100L)
                // Any frame rate other than 24, 25, 30 or 50 shows the 60 label.
                binding.startText.text = resString(
                    when (selectedFps) {
                        24 -> R.string.video_export_fps_24
                        25 -> R.string.video_export_fps_25
                        30 -> R.string.video_export_fps_30
                        50 -> R.string.video_export_fps_50
                        else -> R.string.video_export_fps_60
                    }
                )
            }
            else -> {
                // Uniform speed tab: reset the seek bar for the selected clip
                val fragment = target as UniformSpeedFragment
                val binding = arg as BaseSeekBarBinding
                // Here value is expected to be a Pair of a clip and an editable flag.
                val (clipInfo, editable) = value as Pair<*, *>
                val selectedClip = fragment.studioViewModel.selectedClipLiveData.value?.second
                val seek = binding.seekBar
                // The clip matches when it equals the selected one or shares its index. The bar is
                // reset only on a match with editable set to true.
                if ((selectedClip == clipInfo ||
                            (selectedClip != null && selectedClip.index == (clipInfo as VideoClipInfo).index)) &&
                    editable as Boolean
                ) {
                    // The bar's progress is reset to 10.
                    seek.progress = 10
                }
            }
        }
    }
}

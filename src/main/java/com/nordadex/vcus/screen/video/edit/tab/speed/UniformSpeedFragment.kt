/*
 * A page with a seek bar that sets a uniform playback speed for the selected clip, where progress
 * counts tenths of a speed (10 means 1.0x). The bar starts at 1 to 40, which is 0.1x to 4x. When a
 * video clip is selected, `onSelectedClipChanged` narrows the maximum to how far the media can be
 * sped up within its segment, and it sets the progress to the clip's speed. When the user releases
 * the thumb, the speed is applied through `timelineInfoManager`. Then the clip's segment is played
 * and the player is stopped, in that order, inside one coroutine.
 */
package com.nordadex.vcus.screen.video.edit.tab.speed

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.miraclevision.vcus.R
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.resColor
import com.nordadex.uikit.seek.XSeekBar
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.screen.video.edit.page.PageObserver
import com.nordadex.vcus.screen.video.edit.tab.MultiPageObserver
import app.databinding.BaseSeekBarBinding
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt

class UniformSpeedFragment : BasicPage<ViewDataBinding>(R.layout.uniform_speed_page) {

    companion object {

        const val tabIndex = 0

        @JvmStatic
        fun onSelectedClipChanged(
            page: UniformSpeedFragment,
            binding: BaseSeekBarBinding,
            it: Pair<Int, VideoClipInfo>
        ) {
            val clipInfo = it.second
            // Non-video clips, and clips without media info, leave the seek bar as it was.
            if (clipInfo.mediaInfo?.mediaType == MediaType.VIDEO) {
                page.lifecycleScope.launch {
                    // A missing duration counts as 0, which leaves the maximum at 10.
                    val duration = clipInfo.mediaInfo?.duration ?: 0L
                    val segmentDuration = clipInfo.segmentDuration
                    if (duration > segmentDuration) {
                        // the clip can be sped up at most until it fills its segment, capped at 4x
                        val speed = page.speedFormat.format(duration * 1f / segmentDuration).toFloat()
                        val maxSpeed = if (speed > 4f) 4f else speed
                        binding.seekBar.maxProgress = (10 * maxSpeed).toInt()
                    } else {
                        binding.seekBar.maxProgress = 10
                    }

                    // A clip with a curve shows 1.0x on this bar.
                    if (clipInfo.curve != null) {
                        binding.seekBar.progress = 10
                    } else {
                        // `toInt` truncates, so a speed of 1.55 shows as 15.
                        binding.seekBar.progress = (clipInfo.speed * 10).toInt()
                    }
                }
            }
        }

    }

    val studioViewModel by lazy {
        // The model is fetched with `screen` as owner, so every page using the same owner gets the
        // same `VideoStudioViewModel` instance.
        ViewModelProvider(screen)[VideoStudioViewModel::class.java]
    }

    private val speedFormat by lazy {
        // `Locale.ENGLISH` keeps '.' as the decimal separator, so `toFloat` can parse the output
        // on any device locale. `FLOOR` with "0.#" cuts the value to one decimal, never rounding
        // it up.
        DecimalFormat("0.#", DecimalFormatSymbols(Locale.ENGLISH)).apply {
            1f.roundToInt()
            roundingMode = RoundingMode.FLOOR
        }
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        val seekBinding = binding as BaseSeekBarBinding

        // The label shows progress divided by 10, for example 15 becomes "1.5x".
        seekBinding.seekText.bind(seekBinding.seekBar, true) {
            "${it / 10f}x"
        }

        seekBinding.seekBar.apply {
            mBackgroundPaint.color = resColor(R.color.line_a)
            thumbPart.thumbRadius = getDpf(8f)
            // A marker at 10 shows where normal speed (1.0x) sits.
            defaultPositionPart.defaultPositions = arrayListOf(10)
            maxProgress = 40
            minProgress = 1

            addOnProgressChangeListener(object : XSeekBar.OnProgressChangeListener {
                // Only the end of a user drag applies a speed, and programmatic progress changes
                // are ignored. `it.first` selects the segment to play.
                override fun onStopTracking(progress: Int, progressFloat: Float, fromUser: Boolean) {
                    if (fromUser) {
                        studioViewModel.selectedClipLiveData.value?.let {
                            lifecycleScope.launch {
                                studioViewModel.timelineInfoManager.applyUniformSpeed(it.second, (progress / 10f))
                                studioViewModel.playClipSegment(it.first)
                                studioViewModel.stopPlayer()
                            }
                        }
                    }
                }

                override fun onPositionChange(progress: Int, progressFloat: Float, fromUser: Boolean) {
                    super.onPositionChange(progress, progressFloat, fromUser)
                    // The gradient is rebuilt on every move so that it spans from 0 to the current
                    // thumb position; `REPEAT` tiles it beyond that span.
                    mProgressPaint.shader = LinearGradient(
                        0f,
                        0f,
                        progressFloat,
                        0f,
                        intArrayOf(
                            Color.parseColor("#55C2FF"),
                            Color.parseColor("#9779FF"),
                            Color.parseColor("#F665AB")
                        ),
                        floatArrayOf(0f, 0.5f, 1f),
                        Shader.TileMode.REPEAT
                    )
                }
            })

        }

        // Both observers get this page, the seek binding and type 1, and they are removed with the
        // view's lifecycle.
        studioViewModel.selectedClipLiveData.observe(viewLifecycleOwner, MultiPageObserver(this@UniformSpeedFragment, seekBinding, 1))
        studioViewModel.timelineInfoManager.selectedVideoClipLiveData.observe(viewLifecycleOwner, PageObserver(this@UniformSpeedFragment, seekBinding, 1))

    }

}

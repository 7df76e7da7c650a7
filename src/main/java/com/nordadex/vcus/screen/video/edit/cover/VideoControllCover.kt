/*
 * Runs the edit screen's playback controls: a seek bar, a scrolling strip of clip thumbnails and,
 * layered over it, the transition buttons. The controls and the player in studioViewModel stay in
 * sync both ways. Drags on either control become a fraction of the whole timeline and go to the
 * seek and gesture calls. Player callbacks move the strip and seek bar back to the current time
 * and refresh the time label. Both conversions walk videoList.dataList, adding up each clip's
 * clipDuration. The seekPending and resumeAfterSeek flags on studioViewModel are shared with the
 * adapters and consumed in onVideoReady.
 */
package com.nordadex.vcus.screen.video.edit.cover

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.miraclevision.vcus.R
import com.nordadex.uikit.dp
import com.nordadex.uikit.dpf
import com.nordadex.uikit.gone
import com.nordadex.uikit.resColor
import com.nordadex.uikit.resString
import com.nordadex.uikit.setMargin
import com.nordadex.uikit.visible
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.corner.FrameContainer
import com.nordadex.uikit.seek.XSeekBar
import com.nordadex.vcus.screen.album.multi.MultiAlbumViewModel
import com.nordadex.vcus.screen.album.multi.LiveDataObserver
import com.nordadex.vcus.screen.album.page.DispatchingObserver
import com.nordadex.vcus.screen.album.page.LiveDataObserver as PageLiveDataObserver
import com.nordadex.vcus.screen.video.edit.ScreenChangeObserver
import com.nordadex.vcus.screen.video.edit.VideoEditDataObserver
import com.nordadex.vcus.screen.video.edit.VideoEditObserver
import com.nordadex.vcus.screen.video.edit.VideoEditUiObserver
import com.nordadex.vcus.util.DateFormatUtils
import app.databinding.VideoControlBinding
import app.click.PageClickListener
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.math.roundToLong

class VideoControllCover :
    BaseCover<VideoControlBinding>(R.layout.video_edit_clip_track_cover) {
    /**
     * This is the seek bar's integer range; dividing progress by it gives a timeline fraction, so
     * 25000 maps to 0.25.
     */
    val maxProgress = 100000
    val videoList by lazy { VideoClipAdapter(this) }
    /**
     * The scene list shares the cover so its taps can reach the cover's view models and lifecycle
     * scope.
     */
    val sceneList by lazy { SceneListAdapter(this, (-12).dp) }

    override fun initViews() {
        coverGroup.fragment.getViewModel<MultiAlbumViewModel>()
        binding.videoSeekBar.setMargin(
            bottom = pageViewModel.progressFraction.value.toInt()
        )
        // The seek bar is set up with maxProgress before its listener is attached, so every
        // reported progress maps into 0..1.
        binding.seekBar.apply {
            setEnableStroke(false)
            setMaxProgress(this@VideoControllCover.maxProgress)
            thumbPart.thumbRadius = 8f.dpf
            mBackgroundPaint.color = resColor(R.color.white_40)
            updateInvalidate(true)
        }
        binding.playControl.apply {
            delegate.isZoomIn = true
            setOnClickListener(PageClickListener(this@VideoControllCover, 5))
        }

        binding.seekBar.addOnProgressChangeListener(object : XSeekBar.OnProgressChangeListener {
            // The third argument tells the view model whether the seek bar's own progress
            // animation, rather than a drag, is moving it.
            override fun onProgressChange(progress: Int, fraction: Float, fromUser: Boolean) {
                super.onProgressChange(progress, fraction, fromUser)
                studioViewModel.seekToProgress(
                    progress / maxProgress.toFloat(),
                    fromUser,
                    binding.seekBar.progressAnimator.isRunning
                )
            }

            override fun onStartTracking(progress: Int, fraction: Float) {
                super.onStartTracking(progress, fraction)
                studioViewModel.gestureStartTracking(progress / maxProgress.toFloat(), false)
            }

            override fun onStopTracking(progress: Int, fraction: Float, fromUser: Boolean) {
                super.onStopTracking(progress, fraction, fromUser)
                studioViewModel.gestureStopTracking(progress / maxProgress.toFloat(), true, true)
            }

        })
        // The clip strip drives scrolling; a 3dp by 76dp white rounded bar is centred over it, and
        // the scene list is layered on top.
        binding.videoScrollGroup.run {
            addMainScrollList(videoList)
            addView(FrameContainer(coverGroup.fragment.requireContext()).apply {
                setBackground(ColorDrawable(resColor(com.nordadex.uikit.R.color.white)))
                corner(3.dpf)
            }, FrameLayout.LayoutParams(3.dp, 76.dp).apply {
                gravity = Gravity.CENTER
            })
            addViewList(sceneList)
            // The strip reports a clip index plus a fraction within that clip, and timeAtProgress
            // turns these into a fraction of the whole timeline.
            onStartTracking = { index, discrete ->
                studioViewModel.gestureStartTracking(
                    timeAtProgress(
                        index, discrete
                    ),
                    true
                )
            }
            // The second argument is true when the strip reaches either end or is flinging, and
            // the third is true only while flinging.
            onScrollFractionChange = { index, percent, isLeftMax, isRightMax, isFlying ->
                studioViewModel.seekToProgress(
                    timeAtProgress(index, percent),
                    isLeftMax || isRightMax || isFlying,
                    isFlying
                )
            }
            onStopTracking = { index, discrete ->
                studioViewModel.gestureStopTracking(
                    timeAtProgress(index, discrete), false, false
                )
            }

        }

        // Each LiveData is observed with the fragment as lifecycle owner, so the cover stops
        // getting updates after that lifecycle is destroyed.
        coverGroup.fragment.apply {
            pageViewModel.progress.observe(this, VideoEditUiObserver(this@VideoControllCover, 1))
            pageViewModel.displayModeData.observe(this, ScreenChangeObserver(this@VideoControllCover, 1))
            pageViewModel.editTabType.observe(this, VideoEditObserver(this@VideoControllCover, 1))
            studioViewModel.run {
                editStateLiveData.observe(this@apply, VideoEditDataObserver(this@VideoControllCover, 1))
                segmentUpdateLiveData.observe(
                    this@apply, LiveDataObserver(this@VideoControllCover, 2)
                )
                undoStateLiveData.observe(this@apply, PageLiveDataObserver(this@VideoControllCover, 1))
                progressLiveData.observe(this@apply, CoverStateObserver(this@VideoControllCover, 0))
                flagLiveData.observe(this@apply, DispatchingObserver(this@VideoControllCover, 2))
                readyLiveData.observe(this@apply, SeekTransitionObserver(this@VideoControllCover, 0))
            }
        }
    }

    /**
     * A non-animated call still runs a 1 ms transition, so both paths end in the same final state.
     */
    fun showContent(show: Boolean, animatable: Boolean) {
        if (show) {
            binding.scrollContent.visible()
            binding.scrollContent.animationTransition(
                if (animatable) 300L else 1L,
                AccelerateDecelerateInterpolator()
            ) {
                binding.scrollContent.translationY = 0f
                binding.scrollContent.alpha = 1f
            }
        } else {
            // Hiding slides the content down 90dp and fades it out; the view is marked gone only
            // when the transition ends.
            binding.scrollContent.animationTransition(
                if (animatable) 300L else 1L,
                AccelerateDecelerateInterpolator()
            ) {
                binding.scrollContent.translationY = 90.dpf
                binding.scrollContent.alpha = 0f
                setOnTransitionEnd {
                    binding.scrollContent.gone()
                }
            }
        }
    }

    override fun onVideoReady() {
        // A pending seek is consumed once: the strip and seek bar jump to the player's position.
        // For example, 2500 ms of a 10000 ms video sets progress to 25000.
        if (studioViewModel.seekPending) {
            studioViewModel.seekPending = false
            val targetTime = studioViewModel.currentPosition()
            val scrollX = timeToScrollX(targetTime)
            binding.videoScrollGroup.scrollToTargetX(scrollX, true)
            binding.seekBar.setProgress((targetTime / studioViewModel.getDuration().toFloat() * maxProgress).toInt())
        }

        // Cleared after starting, so playback is resumed once per pending resume.
        if (studioViewModel.resumeAfterSeek) {
            // Playback is started once and the flag is cleared, so the next ready callback won't
            // restart it.
            studioViewModel.startPlayer()
            studioViewModel.resumeAfterSeek = false
        }
    }

    /**
     * Cancels the running animators so none of them updates the player or views after detach.
     */
    override fun onDetach() {
        studioViewModel.videoPlayFractionAnimator.cancel()
        binding.seekBar.progressAnimator.cancel()
        binding.videoScrollGroup.cancelAllAnimator()
    }

    /**
     * Returns how far through the whole timeline a point lies, given as a clip index and a
     * fraction within that clip. With clips of 2000, 3000 and 5000 ms, index 1 at 0.5 gives 2000 +
     * 1500 = 3500, so the result is 0.35.
     */
    private fun timeAtProgress(index: Int, discrete: Float): Float {
        var accumulatedDuration = 0L
        var clipIndex = 0
        for (info in videoList.dataList) {
            // The post-increment means clipIndex - 1 is the current clip's index in the else
            // branch. Earlier clips add their full duration, and the target clip adds only its
            // fraction.
            if (clipIndex++ < index) {
                accumulatedDuration += info.clipDuration
            } else if (clipIndex - 1 == index) {
                accumulatedDuration += (discrete * info.clipDuration).toLong()
                break
            }
        }
        // The divisor is held at 1 or more, so a zero-length timeline never divides by zero.
        return accumulatedDuration.toFloat() / studioViewModel.getDuration().coerceAtLeast(1)
    }

    /**
     * Finds the clip that contains the time, then scales its index plus the fraction within it by
     * the item width. With clips of 2000, 3000 and 5000 ms, time 3500 lands halfway into clip 1,
     * giving 1.5 widths. A time at or past the end gives the index one past the last clip.
     */
    fun timeToScrollX(time: Long): Int {
        var accumulatedDuration = 0L
        var scrollProgress = 0f
        var index = 0
        for (info in videoList.dataList) {
            accumulatedDuration += info.clipDuration
            // The comparison is strict, so a time exactly on a boundary maps to the start of the
            // next clip.
            if (accumulatedDuration > time) {
                scrollProgress = (time - (accumulatedDuration - info.clipDuration)) / info.clipDuration.toFloat()
                break
            }
            index++
        }
        return ((index + scrollProgress) * videoList.width).toInt()
    }

    fun updateTimeText(current: Long, total: Long) {
        // total is rounded to whole seconds
        val totalRounded = (total / 1000f).roundToLong() * 1000
        // Total is rounded to the nearest second; for example, 12499 becomes 12000 and 12500
        // becomes 13000. Half a second is added to current before it is formatted.
        binding.videoTimeText.text =
            "${DateFormatUtils.convertTimeMillis(current + 500)}/${DateFormatUtils.convertTimeMillis(totalRounded)}"
    }

    override fun onTimelineChanged(
        currentTime: Long, totalDuration: Long, clipDuration: Long, clipStartTime: Long
    ) {
        // The time label stays unchanged while the project is being saved.
        if (!studioViewModel.isSaving()) {
            updateTimeText(currentTime, totalDuration)
        }
    }

    /**
     * A pause resets the label, seek bar, time text and strip to the start of the timeline, not to
     * the paused position.
     */
    override fun onVideoPause() {
        binding.playControl.text = resString(R.string.ic_all_play)
        binding.seekBar.setProgress(0)
        updateTimeText(0, studioViewModel.getDuration())
        binding.videoScrollGroup.scrollToTargetX(timeToScrollX(0))
    }
}

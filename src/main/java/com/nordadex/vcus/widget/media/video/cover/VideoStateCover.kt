/*
 * Drives a playback fraction from a linear animator rather than by polling the player. When
 * playback runs, the current fraction and 1f are marked on playFractionValuer. The animator then
 * runs for the remaining milliseconds, so it ends with the media. Each frame writes the mapped
 * value to videoStateHolder.playFraction and sends "PositionChange" to every cover in the group.
 * Player events 0 and 6 start or cancel the animator, 9 re-marks it from the new position, and 12
 * calls onPlayEnd. Detaching cancels it.
 */
package com.nordadex.vcus.widget.media.video.cover

import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import com.miraclevision.vcus.R
import app.databinding.PlainViewBinding
import com.nordadex.uikit.animation.XAnimator
import com.nordadex.uikit.animation.XAnimatorFraction
import com.nordadex.uikit.animation.animationListener
import com.nordadex.videokit.cover.BasePlayerCover
import com.nordadex.videokit.cover.CoverGestureAdapter
import com.nordadex.videokit.view.PlayerCoverContainer
import com.nordadex.vcus.widget.media.XVideoStateHolder

class VideoStateCover : BasePlayerCover<PlainViewBinding, XVideoStateHolder>(R.layout.video_seek_cover) {

  companion object {
    const val MAXPROGRESS = 10000
  }

  val playFractionValuer = XAnimatorFraction()
  /**
   * Each update maps the animator value, which runs from 0 to 1, through playFractionValuer before
   * publishing it.
   */
  val seekAnimator = animationListener(XAnimator.ofFloat(0f, 1f).interpolator(LinearInterpolator())) {
    onUpdate = { value, fraction ->
      playFractionValuer.calculateValue(value).run {
        videoStateHolder.playFraction = this
        val uiPackage = group.uiPackage
        // 将进度变化分发给所有 cover
        uiPackage.covers.forEach {
          // Every cover in uiPackage is cast to CoverGestureAdapter, so a cover of another type
          // makes this cast throw; this cover also receives the event.
          @Suppress("UNCHECKED_CAST") (it as CoverGestureAdapter<com.nordadex.videokit.VideoKitBase>)
            .onEventChange("PositionChange", uiPackage.stateHolder)
        }
      }
    }
  }
  var isStartTrackingPlaying = false


  override fun onTap(downEvent: MotionEvent?, upEvent: MotionEvent?): Boolean {
    // Taps are consumed without any action.
    return true
  }

  override fun onAttach(uiGroup: PlayerCoverContainer) {
    super.onAttach(uiGroup)
    createCover()
  }

  override fun onEventChange(payload: Any, stateHolder: XVideoStateHolder) {
    super.onEventChange(payload, stateHolder)
    // createCover runs before each payload is handled.
    createCover()
    when (payload) {
      "PositionChange" -> updateDuration(stateHolder.playFraction)
    }
  }

  private fun updateDuration(playFraction: Float) {
    player.duration
  }

  override fun onDetach() {
    super.onDetach()
    // Stops frames, and with them the "PositionChange" broadcasts, once the cover leaves the
    // container.
    seekAnimator.cancel()
  }

  override fun onPlayerEventChange(state: Int) {
    super.onPlayerEventChange(state)
    when (state) {
      0, 6 -> {
        if (player.isPlaying) {
          videoStateHolder.onPlayStart?.invoke(player)
          tryStartSeekAnimator()
        } else {
          // On a pause the fraction stays at its last animated value.
          seekAnimator.cancel()
        }
      }
      9 -> {
        videoStateHolder.playFraction.let {
          // Example: position 30000 ms of 120000 ms marks 0.25; the duration is coerced to at
          // least 1 so a zero duration cannot divide by zero.
          playFractionValuer.mark(player.currentPosition.toFloat() / player.duration.toFloat().coerceAtLeast(1f), 1f)
          // The old run is cancelled first, and a paused player is only re-marked, not restarted.
          seekAnimator.cancel()
          if (player.isPlaying) {
            // Runs for the remaining 90000 ms in the example; coerceAtLeast(1) keeps the duration
            // positive when the position is at or past the end.
            seekAnimator.duration((player.duration - player.currentPosition).coerceAtLeast(1)).start()
          }
        }
      }
      12 -> videoStateHolder.onPlayEnd?.invoke()
    }
  }

  override fun initView() {
    if (mViewBinding != null) {
      // Covers created while the player is already playing start tracking at once instead of
      // waiting for an event.
      if (player.isPlaying) {
        tryStartSeekAnimator()
      }
    }
  }

  private fun tryStartSeekAnimator() {
    if (player.isPlaying) {
      seekAnimator.cancel()
      // Same marking as event 9: start fraction is position over duration, end fraction is 1.
      playFractionValuer.mark(player.currentPosition.toFloat() / player.duration.toFloat().coerceAtLeast(1f), 1f)
      seekAnimator.duration((player.duration - player.currentPosition).coerceAtLeast(1)).start()
    }
  }

}

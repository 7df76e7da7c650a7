/*
 * Reacts to LiveData changes for several album and editor views, picking the branch by key and
 * casting target to the class that branch expects. The branches toggle the album confirm button,
 * finish a studio animation, refresh timeline clips, move the gesture view, switch the
 * sub-function, show a timed tip, select a font, or pass transition templates on. Because every
 * branch casts with as, each key must be paired with its matching target type when the observer is
 * created.
 */
package com.nordadex.vcus.screen.album.multi

import android.view.View
import androidx.lifecycle.Observer
import app.databinding.BaseFrameTextBinding
import app.databinding.ComplexPanelBinding
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.vcus.model.datasource.database.entity.TransitionTempEntity
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.screen.video.edit.SubFunction
import com.nordadex.vcus.screen.video.edit.VideoStudioScreen
import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo
import com.nordadex.vcus.screen.video.edit.cover.VideoControllCover
import com.nordadex.vcus.screen.video.edit.cover.VideoMediaCover
import com.nordadex.vcus.screen.video.edit.cover.VideoSubBottomCover
import com.nordadex.vcus.screen.video.edit.cover.VideoTipsCover
import com.nordadex.vcus.screen.video.edit.info.TextEffect
import com.nordadex.vcus.screen.video.edit.tab.text.TextFontPage
import com.nordadex.vcus.screen.video.edit.tab.transition.TransitionTemplatesPage

/**
 * Observer shared by several screens; [key] selects how [target] reacts to a new value.
 */
class LiveDataObserver(
    val target: Any,
    val key: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (key) {
            0 -> {
                val panel = target as ComplexPanelBinding
                val media: MediaInfo? = value as MediaInfo?
                // The confirm button is only shown while a media item is selected.
                media ?: run {
                    panel.flConfirm.animationTransition {
                        panel.flConfirm.visibility = View.GONE
                    }
                    return
                }
                panel.flConfirm.animationTransition {
                    panel.flConfirm.visibility = View.VISIBLE
                }
            }
            1 -> {
                target as VideoStudioScreen
                // Key 1 ignores value; it builds an AnimationListener with true and reports the
                // screen's animation as finished.
                target.AnimationListener(true).onAnimationFinished(target)
            }
            2 -> {
                // Each clip in the timeline info is notified one by one; value is cast without a
                // null check, so it must be a VideoStudioTimelineInfo.
                target as VideoControllCover
                (value as VideoStudioTimelineInfo).videoClips.let { clips ->
                    clips.forEach {
                        target.videoList.notifyItemChange(it)
                    }
                }
            }
            3 -> {
                // Value is a fraction of the duration: progress 0.5 with a duration of 10000 gives
                // position 5000, truncated by toLong; a null value skips the update.
                target as VideoMediaCover
                (value as Float?)?.let { progress: Float ->
                    target.binding.gestureView.onCurrentPositionChange((progress * target.studioViewModel.getDuration()).toLong())
                }
            }
            4 -> {
                target as VideoSubBottomCover
                // A null value passes null and skips stopPlayer; otherwise playback stops before
                // AlbumSelect is set.
                target.pageViewModel.setSubFunction(
                    (value as AlbumSelectSettings?)?.let {
                        target.studioViewModel.stopPlayer()
                        SubFunction.AlbumSelect
                    }
                )
            }
            5 -> {
                // The pending hide is removed and the running animation cancelled first, so each
                // new tip restarts the 300 ms fade-in and gets a full 2000 ms before hideTipsTask
                // runs; a null value leaves the current tip untouched.
                target as VideoTipsCover
                (value as String?)?.let { tips ->
                    (target.binding as BaseFrameTextBinding).frame.removeCallbacks(target.hideTipsTask)
                    (target.binding as BaseFrameTextBinding).text.text = tips
                    (target.binding as BaseFrameTextBinding).frame.animate()
                        .cancel()
                    (target.binding as BaseFrameTextBinding).frame.animate()
                        .setDuration(300L)
                        .alpha(1f)
                        .start()
                    (target.binding as BaseFrameTextBinding).frame.postDelayed(
                        target.hideTipsTask,
                        2000L
                    )
                }
            }
            6 -> {
                target as TextFontPage
                // A null effect, or an effect with no font, returns without changing the selected
                // font.
                val effect= value as TextEffect? ?:return
                target.selectFont(effect.font?:return)
            }
            else -> {
                target as TransitionTemplatesPage
                // Any key not matched above, negative ones included, lands here; the template list
                // is passed on even when it is null.
                target.onTemplatesChanged(value as List<TransitionTempEntity>?)
            }
        }
    }
}

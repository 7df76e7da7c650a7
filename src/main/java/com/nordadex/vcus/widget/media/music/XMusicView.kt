/*
 * Shows one music item as a scrolling amplitude timeline, with a left column for the play position
 * and clip count and a centred beat animation. The controller keeps the timeline in step with the
 * shared XMusicPlayer. On attach and on player events it starts, resets or cancels the timeline's
 * scroll animation, but only while this view's item is the current one. In the other direction,
 * dragging the timeline pauses and seeks the player. Scroll updates write the position back into
 * the item's currentPosition and the duration label, so a later attach can restore it.
 */
package com.nordadex.vcus.widget.media.music

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.miraclevision.vcus.R
import com.nordadex.uikit.getDp
import com.nordadex.uikit.resColor
import com.nordadex.vcus.screen.home.slomo.SlomoItemUiState
import com.nordadex.vcus.util.DateFormatUtils
import com.nordadex.vcus.widget.media.video.AmplitudeTimeLineView
import com.nordadex.vcus.widget.media.video.OnProgressChangeListener
import com.nordadex.uikit.visible
import kotlin.math.abs

class XMusicView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * attach and detach run the PlayController versions first and then adjust the timeline; player
     * events are handled here directly.
     */
    val controller: PlayController by lazy {
        object : PlayController() {
            override fun attach(slomoItemUiState: SlomoItemUiState, fromUser: Boolean) {
                super.attach(slomoItemUiState, fromUser)
                val player = player
                player?.let {
                    // When this item is already the one playing, the timeline sets its length and
                    // scrolls from the live position. Otherwise it stops and jumps to the item's
                    // saved currentPosition.
                    if (it.isPlaying() && isAttachCurrent()) {
                        amplitudeTimeLineView.setTotalDuration(it.getDuration())
                        amplitudeTimeLineView.startScroll(it.getCurrentPosition())
                    } else {
                        amplitudeTimeLineView.scrollAnimator.cancel()
                        amplitudeTimeLineView.focusCurrentPosition(slomoItemUiState.currentPosition)
                    }
                    // For an attach the user triggered, the label is left alone; otherwise it
                    // shows the saved position.
                    if (!fromUser) {
                        duration.text = DateFormatUtils.convertTimeMillis(slomoItemUiState.currentPosition)
                    }
                }
            }

            override fun detach() {
                super.detach()
                amplitudeTimeLineView.scrollAnimator.cancel()
            }

            override fun onPlayerEventChange(state: Int) {
                when (state) {
                    // Refreshes the label from the live position, only for this view's item.
                    7 -> {
                        if (isAttachCurrent()) {
                            player?.let {
                                duration.text = DateFormatUtils.convertTimeMillis(it.getCurrentPosition())
                            }
                        }
                    }

                    // Rewinds the timeline to its origin and scrolls again from 0, only for this
                    // view's item.
                    9 -> {
                        if (isAttachCurrent()) {
                            amplitudeTimeLineView.apply {
                                scrollOrigin()
                                startScroll(0L)
                            }
                        }
                    }

                    // Same check as in attach: scroll from the live position while this item
                    // plays, or else stop the animation.
                    0 -> {
                        player?.let {
                            if (it.isPlaying() && isAttachCurrent()) {
                                amplitudeTimeLineView.setTotalDuration(it.getDuration())
                                amplitudeTimeLineView.startScroll(it.getCurrentPosition())
                            } else {
                                amplitudeTimeLineView.scrollAnimator.cancel()
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    val amplitudeTimeLineView: AmplitudeTimeLineView by lazy {
        AmplitudeTimeLineView(context).apply {
            setOnProgressChangeListener(object : OnProgressChangeListener {
                // Remembers whether playback was running when a drag began, so that releasing
                // resumes playback only in that case.
                var isStartPlay = false
                override fun onProgressChange(position: Long, scrollX: Int, fromUser: Boolean) {

                }

                override fun onStartTracking(position: Long, scrollX: Int) {
                    // A null player counts as not playing, so nothing is paused or resumed.
                    isStartPlay = controller.player?.isPlaying() ?: false
                    if (isStartPlay) {
                        controller.player?.pause()
                    }
                }

                override fun onStopTracking(position: Long, scrollX: Int, fromUser: Boolean) {
                    // Seeks to where the drag ended, then resumes if playback was running before
                    // the drag.
                    controller.player?.seekTo(position)
                    if (isStartPlay) {
                        controller.player?.start()
                    }
                }
            })
            // Plays the beat animation from lottie/beat.json once each time this fires, because
            // repeatCount is 0.
            setOnStickingChange {
                visible()
                beatLottie.setAnimation("lottie/beat.json")
                beatLottie.playAnimation()
            }
            // Last position written out; every scroll callback of this timeline shares it.
            var oldPosition = 0L
            setOnScrollFractionChange {fraction: Float ->
                if (!controller.isAttachCurrent()) return@setOnScrollFractionChange
                // Reads the shared XMusicPlayer directly rather than going through
                // controller.player.
                val p = XMusicPlayer.player.getCurrentPosition()
                // Writes happen only for moves of more than 100 ms. For example, with oldPosition
                // at 1000, a position of 1080 is skipped, while 1150 updates the label and the
                // item and becomes the new oldPosition.
                if (abs(p - oldPosition) > 100L) {
                    duration.text = DateFormatUtils.convertTimeMillis(p)
                    controller.slomoItemUiState?.currentPosition = p
                    oldPosition = p
                }
            }
        }
    }
    val beatLottie by lazy {
        LottieAnimationView(context).apply {
            repeatCount = 0
        }
    }

    val clips by lazy {
        TextView(context).apply {
            setPadding(25.getDp(), 0, 0, 10.getDp())
            textSize = 10f
            // Starts with a count of 0 filled into the common_clips string.
            text = context.getString(R.string.common_clips, "0")
            gravity = Gravity.CENTER
            setTextColor(com.nordadex.uikit.R.color.white.resColor())
        }
    }
    val duration by lazy {
        TextView(context).apply {
            setPadding(25.getDp(), 10.getDp(), 0, 0)
            textSize = 12f
            gravity = Gravity.CENTER
            setTextColor(R.color.gray_b.resColor())
        }
    }

    init {
        // Added first, so the label column and beat animation added below are drawn over the
        // timeline.
        addView(amplitudeTimeLineView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(LinearLayout(context).apply {
            setBackgroundColor(R.color.background.resColor())
            orientation = LinearLayout.VERTICAL
            // Height 0 with weight 1 on both labels splits the 68 dp column into equal top and
            // bottom halves.
            addView(duration, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0
            ).apply {
                weight = 1f
            })
            addView(clips, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0
            ).apply {
                weight = 1f
            })
        }, LayoutParams(
            68.getDp(), LayoutParams.MATCH_PARENT,
            Gravity.LEFT
        ))
        // 20 dp wide, centred horizontally over the timeline.
        addView(beatLottie, LayoutParams(
            20.getDp(), LayoutParams.MATCH_PARENT,
            Gravity.CENTER_HORIZONTAL
        ))
    }
}

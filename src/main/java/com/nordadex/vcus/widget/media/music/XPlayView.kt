/*
 * A round play/pause button that stacks a looping Lottie animation, a play glyph, a pause image
 * and a loading spinner, all centred in one FrameLayout. A PlayController subclass keeps the
 * visuals in step with a player: attach, detach and player events all end in setPlayState. Clicks
 * either toggle that player, attach the stored item to XMusicPlayer, or fall through to the
 * caller's listener when no player exists. Changes the user triggered are animated over 200 ms,
 * and all others jump straight to their end values.
 */
package com.nordadex.vcus.widget.media.music

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.airbnb.lottie.LottieAnimationView
import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.dp
import com.nordadex.uikit.dpf
import com.nordadex.uikit.gone
import com.nordadex.uikit.resColor
import com.nordadex.uikit.resString
import com.nordadex.uikit.visible
import com.nordadex.uikit.widget.PressDelegate
import com.nordadex.vcus.screen.home.slomo.SlomoItemUiState
import com.nordadex.vcus.util.GradientDrawableFactory
import com.nordadex.vcus.widget.IconFontView
import com.nordadex.vcus.widget.RotateLoadingView

class XPlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val controller by lazy {
        object : PlayController() {
            /**
             * When the attached item is the current one, an attach the user did not trigger shows
             * the player's real state without animation. An attach the user triggered is left to
             * the player's event callback, and an attach of any other item resets the button to
             * paused.
             */
            override fun attach(slomoItemUiState: SlomoItemUiState, fromUser: Boolean) {
                super.attach(slomoItemUiState, fromUser)
                if (isAttachCurrent()) {
                    if (!fromUser) {
                        setPlayState(player?.isPlaying() == true, false)
                    }
                } else {
                    setPlayState(false, false)
                }
            }

            override fun detach() {
                super.detach()
                setPlayState(false, false)
            }

            /**
             * Only event 0 updates the UI, and it shows playing only if the player plays and this
             * view's item is current. Other event values are ignored.
             */
            override fun onPlayerEventChange(state: Int) {
                if (state == 0) {
                    setPlayState(player?.isPlaying() == true && isAttachCurrent(), true)
                }
            }
        }
    }

    /**
     * Idle look: a white glyph on a gray circle. In the playing state its text is cleared and its
     * background turns black, so it becomes the dark disc behind pauseIcon.
     */
    val playIcon by lazy {
        IconFontView(context).apply {
            text = resString(R.string.ic_all_play)
            setTextSize(20f)
            gravity = Gravity.CENTER
            setTextColor(resColor(com.nordadex.uikit.R.color.white))
            background = GradientDrawableFactory.createDrawable(resColor(R.color.gray_c), 20.dpf)
        }
    }

    val pauseIcon by lazy {
        AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER
            setImageResource(R.drawable.ic_music_pause)
            gone()
        }
    }

    val loading: RotateLoadingView by lazy {
        RotateLoadingView(context).apply {
            gone()
        }
    }

    val delegate: PressDelegate by lazy {
        PressDelegate(this)
    }

    val playLottie by lazy {
        LottieAnimationView(context).apply {
            repeatCount = ValueAnimator.INFINITE
            gone()
        }
    }

    /**
     * Children are added bottom to top, so the spinner draws over everything and the 80dp
     * animation sits behind the 40dp icons.
     */
    init {
        addView(
            playLottie,
            LayoutParams(80.dp, 80.dp, Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
        )
        addView(
            playIcon,
            LayoutParams(40.dp, 40.dp, Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
        )
        addView(
            pauseIcon, LayoutParams(40.dp, 40.dp, Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
        )
        addView(
            loading,
            LayoutParams(24.dp, 24.dp, Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
        )
        // Keeps the 1.1x scaled icons from being cut off at the container's bounds.
        clipChildren = false
        clipToPadding = false
    }

    /**
     * End values of the play transition: icons enlarged to 1.1x and the animation fully shown at
     * normal size.
     */
    private fun endPlayUiState(view: XPlayView) {
        view.playIcon.scaleX = 1.1f
        view.playIcon.scaleY = 1.1f
        view.pauseIcon.scaleX = 1.1f
        view.pauseIcon.scaleY = 1.1f
        view.playLottie.alpha = 1f
        view.playLottie.scaleX = 1f
        view.playLottie.scaleY = 1f
    }

    /**
     * End values of the pause transition: icons back to 1x and the animation shrunk to half size
     * and fully transparent.
     */
    private fun endPauseUiState(view: XPlayView) {
        view.playIcon.scaleX = 1f
        view.playIcon.scaleY = 1f
        view.pauseIcon.scaleX = 1f
        view.pauseIcon.scaleY = 1f
        view.playLottie.scaleX = 0.5f
        view.playLottie.scaleY = 0.5f
        view.playLottie.alpha = 0f
    }

    /**
     * Press feedback is set before normal dispatch, so it shows no matter which child handles the
     * touch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when {
            ev.action == MotionEvent.ACTION_DOWN -> {
                delegate.pressed = true
            }
            ev.action == MotionEvent.ACTION_CANCEL || ev.action == MotionEvent.ACTION_UP -> {
                delegate.pressed = false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private var isLoading: Boolean = false
    fun setLoadingState(isLoading: Boolean) {
        // Repeated calls with the same value do nothing. The spinner drawable and its background
        // are only set when loading turns on.
        if (this.isLoading == isLoading) return
        this.isLoading = isLoading
        if (isLoading) {
            loading.setImageResource(R.drawable.item_loading)
            loading.background = GradientDrawableFactory.createDrawable(resColor(R.color.gray_c), 20.dpf)
            loading.visible()
        } else {
            loading.gone()
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The caller's listener runs only while the controller has no player. With a player, the
        // current item toggles pause and start. Any other item is attached at its saved position,
        // or at 0 when that is null, and nothing happens if there is no item.
        super.setOnClickListener {
            if (controller.player != null) {
                if (controller.isAttachCurrent()) {
                    controller.player?.apply {
                        if (this.isPlaying()) {
                            this.pause()
                        } else {
                            this.start()
                        }
                    }
                } else {
                    controller.slomoItemUiState?.apply {
                        XMusicPlayer.attach(this, startPosition = controller.slomoItemUiState?.currentPosition ?: 0L)
                    }
                }
            } else {
                l?.onClick(it)
            }
        }
    }

    /**
     * For a user-triggered play, the animation starts at alpha 0 and half scale, then transitions
     * to endPlayUiState. Starting to play also hides the spinner.
     */
    fun setPlayState(isPlay: Boolean, fromUser: Boolean) {
        if (isPlay) {
            playLottie.apply {
                this.imageAssetsFolder = "lottie/images"
                this.setAnimation("lottie/play.json")
                playLottie.playAnimation()
            }
            playIcon.text = ""
            pauseIcon.visible()
            playIcon.background = GradientDrawableFactory.createDrawable(resColor(com.nordadex.uikit.R.color.black), 20.dpf)
            setLoadingState(false)
            playLottie.visible()
            if (fromUser) {
                playLottie.alpha = 0f
                playLottie.scaleX = 0.5f
                playLottie.scaleY = 0.5f
                animationTransition(200) {
                    endPlayUiState(this@XPlayView)
                }
            } else {
                endPlayUiState(this@XPlayView)
            }
        } else {
            playLottie.cancelAnimation()
            playIcon.setTextSize(20f)
            playIcon.text = resString(R.string.ic_all_play)
            pauseIcon.gone()
            playIcon.background = GradientDrawableFactory.createDrawable(resColor(R.color.gray_c), 20.dpf)
            // The animation is hidden only when the transition ends, so its fade-out stays
            // visible.
            if (fromUser) {
                animationTransition(200) {
                    endPauseUiState(this@XPlayView)
                    setOnTransitionEnd {
                        playLottie.gone()
                    }
                }
            } else {
                endPauseUiState(this@XPlayView)
                playLottie.gone()
            }
        }
    }

    /**
     * Mirrors presses set in code onto the delegate too.
     */
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        delegate.pressed = pressed
    }
}

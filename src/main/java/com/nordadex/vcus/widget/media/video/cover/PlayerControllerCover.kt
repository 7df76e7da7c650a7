/*
 * Toggles playback when the cover is tapped and animates the centre icon to match. A tap while
 * playing sets fromUser and pauses; any other tap starts playback. When the player reports event
 * 0, onPlayerStateChange runs an animated transition. Playing hides and enlarges the icon. A pause
 * that came from a tap shows the icon at normal size and clears the flag.
 */
package com.nordadex.vcus.widget.media.video.cover

import android.view.MotionEvent
import com.miraclevision.vcus.R
import app.databinding.IconFontBaseBinding
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.videokit.cover.BasePlayerCover
import com.nordadex.videokit.view.PlayerCoverContainer
import com.nordadex.vcus.widget.media.XVideoStateHolder
import com.nordadex.vcus.widget.media.video.XPlayer

class PlayerControllerCover : BasePlayerCover<IconFontBaseBinding, XVideoStateHolder>(R.layout.cover_video_controller) {

    override fun initView() {

    }

    override fun onAttach(uiGroup: PlayerCoverContainer) {
        super.onAttach(uiGroup)
        // Builds the cover's views only after the base class has attached it to the container.
        createCover()
    }

    private fun onPlayerStateChange() {
        mViewBinding?.run {
            iconFont.animationTransition {
                if (group.player.isPlaying()) {
                    XPlayer.tryUpVolumeUpdate()
                    // 播放
                    iconFont.alpha = 0f
                    iconFont.scaleX = 1.5f
                    iconFont.scaleY = 1.5f
                } else if (fromUser) {
                    iconFont.alpha = 1f
                    iconFont.scaleX = 1f
                    iconFont.scaleY = 1f
                    fromUser = false
                }
            }
        }
    }

    /**
     * Set only by onTap, and cleared the first time the icon is shown for that pause.
     */
    private var fromUser = false

    override fun onTap(downEvent: MotionEvent?, upEvent: MotionEvent?): Boolean {
        if (player.isPlaying()) {
            fromUser = true
            group.player.pause()
        } else {
            group.player.start()
        }
        // The tap is always reported as handled.
        return true
    }

    override fun onPlayerEventChange(state: Int) {
        super.onPlayerEventChange(state)
        when (state) {
            // Event 0 is the only player event that updates the icon here.
            0 -> {
                onPlayerStateChange()
            }
        }
    }

}

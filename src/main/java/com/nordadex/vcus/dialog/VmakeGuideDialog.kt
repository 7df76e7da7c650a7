/*
 * Shows a centered, non-cancelable guide dialog that loops a bundled guide video in an ExoPlayer
 * bound to a texture view. The player is created lazily, attached and prepared in onViewCreated,
 * played and paused in step with onResume and onPause, and released in onDestroy. A cover view
 * hides the video area until the first frame is rendered, and two click listeners handle the close
 * and the get actions.
 */
package com.nordadex.vcus.dialog

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.miraclevision.vcus.R
import com.nordadex.vcus.basic.BaseDataBindingLayout
import com.nordadex.vcus.basic.DialogPosition
import com.nordadex.vcus.model.repository.analytics.AnalyticsRepository
import app.databinding.VmakeDialogBaseBinding
import org.koin.android.ext.android.inject

class VmakeGuideDialog :
    BaseDataBindingLayout<VmakeDialogBaseBinding>(R.layout.vmake_guide_dialog) {

    /**
     * The media item points to a path under the app's assets, so no network access is involved.
     */
    val guideVideo: MediaItem = MediaItem.fromUri(Uri.parse("/android_asset/vmake/vmake_guide.mp4"))

    /**
     * The player is built only on first access because it needs requireContext, which is available
     * only while the dialog is attached.
     */
    private val player: ExoPlayer by lazy {
        ExoPlayer.Builder(requireContext()).build()
    }

    val analyticsRepository: AnalyticsRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPosition(DialogPosition.CENTER)
        // With cancel disabled, the dialog cannot be dismissed by cancelling it, so closing is
        // left to the close button's listener.
        setCancelable(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun onPause() {
        super.onPause()
        // Pausing here keeps the video from playing while the dialog is not in the foreground.
        // onResume starts playback again.
        player.pause()
    }

    override fun onResume() {
        super.onResume()
        player.play()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ifvClose.setOnClickListener(DialogClickListener(this, 0))

        binding.tvGetVmake.setOnClickListener(ActionClickListener(this, 0))

        player.setVideoTextureView(binding.videoView)
        player.setMediaItem(guideVideo)
        // REPEAT_MODE_ONE loops the single guide video without stopping.
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.prepare()
        // The first rendered frame is the point at which the video can be seen, so the placeholder
        // cover is hidden then rather than as soon as the player is prepared.
        player.addListener(object : Player.Listener {
            override fun onRenderedFirstFrame() {
                // Hide the cover once the video shows
                binding.videoCover.isVisible = false
            }
        })
    }
}

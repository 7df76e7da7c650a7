/*
 * Shows one onboarding page, with a cover drawable behind a looping video read from the app's
 * assets. The ExoPlayer is created lazily when onBindingCreated first uses it. It plays on resume,
 * pauses on pause and is released on destroy.
 */
package com.nordadex.vcus.screen.onboarding

import android.net.Uri
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.databinding.ViewDataBinding
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.miraclevision.vcus.R
import com.nordadex.vcus.basic.BasicPage
import app.databinding.BaseVideoBinding

class OnboardingPage(
    @DrawableRes private val coverResId: Int,
    videoFile: String
) : BasicPage<ViewDataBinding>(R.layout.onboarding_page) {
    /**
     * Builds the asset path from the file name. For example, "slomo_video.mp4" becomes
     * /android_asset/onboarding/slomo_video.mp4.
     */
    private val mediaSource = MediaItem.fromUri(Uri.parse("/android_asset/onboarding/$videoFile"))
    /**
     * Deferred because requireContext() throws until the fragment is attached.
     */
    private val playerLazy = lazy {
        ExoPlayer.Builder(requireContext()).build()
    }

    private val player: ExoPlayer get() = playerLazy.value

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        binding as BaseVideoBinding

        binding.cover.setBackgroundResource(coverResId)

        player.setVideoTextureView(binding.video)
        player.setMediaItem(mediaSource)
        // Repeat mode 1: loop the current video
        player.repeatMode = 1
        player.prepare()
        player.addListener(OnboardingHideViewListener(binding))
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }

    override fun onResume() {
        super.onResume()
        player.play()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }
}

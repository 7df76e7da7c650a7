/*
 * Runs the two later steps of the low-tips animation as a chain of animator listeners. When the
 * earlier animation ends, the second step starts on the same view.
 */
package com.nordadex.vcus.screen.home.slomo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.databinding.LineSelectBaseBinding
import com.nordadex.uikit.dpf
import com.nordadex.uikit.gone

// After the tips appear, fades them out and slides them up, then hides them.
class TipsFadeOutListener(private val binding: LineSelectBaseBinding) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Waits 1000 ms, then spends 300 ms fading flLowTips to alpha 0 while moving it up by 30
        // dp. Its end callback hides the view through TipsHideListener.
        binding.flLowTips.animate()
            .setDuration(300)
            .alpha(0.0f)
            .setListener(TipsHideListener(binding))
            .translationY(-30.dpf)
            .setStartDelay(1000)
            .start()
    }

    class TipsHideListener(private val binding: LineSelectBaseBinding) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // Hiding the view after the fade means the faded tips no longer take up layout space.
            binding.flLowTips.gone()
        }
    }
}

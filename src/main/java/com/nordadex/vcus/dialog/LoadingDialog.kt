/*
 * Shows a progress bar that runs from 0 to 100 while the dialog is in the foreground: a 1200 ms
 * animator built with a -1 repeat count in restart mode maps each value through the 0 to 100
 * fraction and truncates it into progressBar.
 */
package com.nordadex.vcus.dialog

import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.XAnimator
import com.nordadex.uikit.animation.XAnimatorFraction
import com.nordadex.uikit.animation.animationListener
import com.nordadex.vcus.basic.BaseDataBindingLayout
import app.databinding.ProgressBinding

class LoadingDialog : BaseDataBindingLayout<ProgressBinding>(R.layout.loading_dialog) {

    private val fraction = XAnimatorFraction(0f, 100f)

    private val animator = animationListener(
        XAnimator.ofFloat(0f, 1f).repeatCount(-1).restartMode().duration(1200L)
    ) {
        setOnUpdate { value, _ ->
            val step = fraction.calculateValue(value)
            binding.progressBar.progress = step.toInt()
        }
    }

    override fun onResume() {
        super.onResume()
        // Cancelling first makes each resume restart from zero rather than start an animator that
        // is already running.
        animator?.cancel()
        animator?.start()
    }

    override fun onPause() {
        super.onPause()
        animator?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        animator?.cancel()
    }
}

/*
 * Drives the refresh view's vertical offset from the recommend-guide state: true starts a bounce
 * animation stored on the page, and false cancels it and transitions the offset back to zero.
 */
package com.nordadex.vcus.screen.home.slomo.page

import android.view.animation.AccelerateDecelerateInterpolator
import com.nordadex.uikit.animation.XAnimator
import com.nordadex.uikit.animation.animationListener
import com.nordadex.uikit.animation.animationTransition
import app.databinding.NestedScrollBaseBinding
import kotlinx.coroutines.flow.FlowCollector

internal class RefreshStateCollector(private val page: RecommendSlomoPage, private val binding: NestedScrollBaseBinding) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            // The previous animator is cancelled first, so it stops writing translationY before
            // the new one starts.
            page.animator?.cancel()
            page.animator = XAnimator.ofFloat(0f, 1f, 0f)
                .restartMode()
                .repeatCount(2 - 1)
                .interpolator(AccelerateDecelerateInterpolator())
                .duration(600)
                .animationListener {
                    // The animated value runs 0, 1, 0 and is mapped by translationFraction,
                    // declared with 0 and -75 dp, onto refresh's translationY.
                    onUpdate = { _, fraction ->
                        binding.refresh.translationY = page.translationFraction.calculateValue(fraction)
                    }
                }
            page.animator?.start()
        } else {
            page.animator?.cancel()
            binding.refresh.animationTransition {
                binding.refresh.translationY = 0F
            }
        }
    }

}

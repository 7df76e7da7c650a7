/*
 * Shows the recommend guide when the flag is true and hides it when false. Showing inflates the
 * stub on first use, sets ActionClickListener on its root and schedules a click 3 seconds later.
 * onGuideClick clears the guide flag in the shared view-model from the page's lifecycle scope.
 */
package com.nordadex.vcus.screen.home.slomo

import androidx.lifecycle.lifecycleScope
import com.nordadex.uikit.gone
import com.nordadex.uikit.visible
import com.nordadex.vcus.dialog.ActionClickListener
import app.databinding.LineSelectBaseBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class RecommendGuideCollector(private val binding: LineSelectBaseBinding, private val page: SlomoPage) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            val guideStub = binding.recommendGuide
            if (!guideStub.isInflated) {
                val viewStub = guideStub.viewStub
                // Making a ViewStub visible inflates it, which gives root a value below.
                viewStub?.visible()
            }
            val root = guideStub.root
            root.visible()
            root.setOnClickListener(ActionClickListener(page, 3))

            // Dismiss the guide automatically after 3 seconds.
            page.lifecycleScope.launch {
                delay(3000)
                // performClick runs the listener set above, so the timed dismissal takes the same
                // path as a tap.
                binding.recommendGuide.root.performClick()
            }
        } else {
            // root stays null until the stub is inflated, so nothing is hidden if the guide never
            // showed.
            binding.recommendGuide.root?.gone()
        }
    }

    companion object {

        @JvmStatic
        fun onGuideClick(page: SlomoPage) {
            page.lifecycleScope.launch {
                SlomoPage.getSlomoViewModel(page).clearSlomoRecommendGuide()
            }
        }
    }
}

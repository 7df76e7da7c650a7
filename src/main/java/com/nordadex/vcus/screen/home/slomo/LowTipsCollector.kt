/*
 * Fades in the low-volume tips over 300 ms when the flag is true, with TipsFadeOutListener
 * attached; false does nothing here.
 */
package com.nordadex.vcus.screen.home.slomo

import com.nordadex.uikit.getDpf
import com.nordadex.uikit.visible
import app.databinding.LineSelectBaseBinding
import kotlinx.coroutines.flow.FlowCollector

class LowTipsCollector(private val binding: LineSelectBaseBinding) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            binding.flLowTips.visible()
            // The view's animator keeps its listener and start delay between animate() calls, so
            // both are reset before cancel, sparing an earlier listener the cancel callback.
            binding.flLowTips.animate().setListener(null).setStartDelay(0).cancel()
            binding.flLowTips.animate().setDuration(300).alpha(1f).translationY(getDpf(0))
                .setListener(TipsFadeOutListener(binding)).start()
        }
    }
}

/*
 * Reacts to each true value of the bootstrap flow by loading templates on the IO dispatcher,
 * restarting preview playback from the visible item, and checking the recommend guide; false
 * values are ignored.
 */
package com.nordadex.vcus.screen.home.slomo.page

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class ConnectionStateCollector(private val page: RecommendSlomoPage) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onConnectionChanged(value)
    }

    private suspend fun onConnectionChanged(isConnected: Boolean) {
        when (isConnected) {
            true -> {
                withContext(Dispatchers.IO) {
                    page.slomoViewModel.loadTemplates()
                }
                // withContext returns only after loadTemplates finishes, so the active item is
                // reset and the visible one activated after loading; -1 means no active item.
                val listener = page.activeScrollListener
                val position = listener.activePosition
                if (position != -1) {
                    listener.inactivate(position)
                    listener.activePosition = -1
                }
                listener.activateVisibleItem()
                page.slomoViewModel.checkSlomoRecommendGuide()
            }
            else -> return
        }
    }

}

/*
 * Moves each selection view to the index the view-model publishes: the line indicator, the tag
 * highlight, the tag strip's scroll and the pager, the last two animated.
 */
package com.nordadex.vcus.screen.home.slomo

import app.databinding.LineSelectBaseBinding
import kotlinx.coroutines.flow.FlowCollector

class SelectIndexCollector(private val binding: LineSelectBaseBinding, private val page: SlomoPage) :
    FlowCollector<Int?> {

    override suspend fun emit(value: Int?) {
        // A null index leaves all four views unchanged.
        value ?: return
        val index = value.toInt()
        binding.lineSelectView.setSelectIndex(index)
        page.tagAdapter.setCurrentSelectPosition(index)
        binding.recyclerView.smoothScrollToPosition(index)
        binding.viewPager.setCurrentItem(index, true)
    }
}

/*
 * On each SlomoUiState, rebuilds the tag strip from its tags, reapplies the view-model's selected
 * page to strip and indicator without animation, sets the pager's count and hides the loading mask
 * once any tag exists.
 */
package com.nordadex.vcus.screen.home.slomo

import androidx.lifecycle.lifecycleScope
import com.nordadex.uikit.rv.AdapterDataBuilder
import app.databinding.LineSelectBaseBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class TagsCollector(private val page: SlomoPage, private val binding: LineSelectBaseBinding) :
    FlowCollector<SlomoUiState> {

    override suspend fun emit(value: SlomoUiState) {

        page.tagAdapter.updateItemEntities(
            AdapterDataBuilder.create().addEntities(
                value.tags,
                SlomoTagViewHolder::class.java
            ).build()
        )
        page.tagAdapter.setCurrentSelectPosition(SlomoPage.getSlomoViewModel(page).selectedPage)
        binding.lineSelectView.setSelectIndex(SlomoPage.getSlomoViewModel(page).selectedPage, false)

        page.pageAdapter.itemCount = SlomoPage.getSlomoViewModel(page).slomoUiStateFlow.value.tags.size
        // The pager then asks createFragment again for pages under the new count.
        page.pageAdapter.notifyDataSetChanged()

        // An empty tag list keeps the loading mask shown.
        if (value.tags.isNotEmpty()) {
            page.lifecycleScope.launch {
                binding.dataMask.hideAll()
            }
        }
    }
}

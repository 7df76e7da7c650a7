/*
 * Fills the page's list from each UI state: when the state holds this page's tag, the loading mask
 * is hidden and the adapter's entities are replaced by that tag's templates.
 */
package com.nordadex.vcus.screen.home.slomo.page

import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.vcus.screen.home.slomo.SlomoRecommendMusicViewHolder
import com.nordadex.vcus.screen.home.slomo.SlomoUiState
import app.databinding.NestedScrollBaseBinding
import kotlinx.coroutines.flow.FlowCollector

internal class TemplateListCollector(
    private val page: RecommendSlomoPage,
    private val binding: NestedScrollBaseBinding,
) : FlowCollector<SlomoUiState> {

    override suspend fun emit(value: SlomoUiState) {
        value.tags.find { it.tag.mId == page.pageTag }?.let {
            // 隐藏加载中状态
            binding.dataMask.hideAll()
            // Every template is bound to SlomoRecommendMusicViewHolder, which the cast in
            // playActiveItem relies on; a state without the tag leaves the mask showing.
            page.adapter.updateItemEntities(
                AdapterDataBuilder.create()
                    .addEntities(
                        it.templates,
                        SlomoRecommendMusicViewHolder::class.java
                    )
                    .build()
            )
        }
    }

}

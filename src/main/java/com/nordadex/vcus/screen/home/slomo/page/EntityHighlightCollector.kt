/*
 * For each non-null entity, finds the matching template under this page's tag, sets its
 * isAutoApply to whether it equals pendingApplyItem, and notifies the adapter with payload 100.
 */
package com.nordadex.vcus.screen.home.slomo.page

import com.nordadex.vcus.model.datasource.database.entity.SlomoEntity
import kotlinx.coroutines.flow.FlowCollector

internal class EntityHighlightCollector(private val page: RecommendSlomoPage) : FlowCollector<SlomoEntity?> {

    override suspend fun emit(value: SlomoEntity?) {
        // A null value, or no matching tag or template, changes nothing.
        if (value != null) {
            page.slomoViewModel.slomoUiStateFlow.value.tags
                .find {
                    it.tag.mId == page.pageTag
                }
                ?.templates
                ?.find {
                    it.data.mId == value.mId
                }
                ?.let {
                    it.isAutoApply = it == page.slomoViewModel.pendingApplyItem
                    page.adapter.notifyItemChanged(it, 100)
                }
        }
    }

}

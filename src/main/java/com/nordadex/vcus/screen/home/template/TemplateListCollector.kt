/*
 * Takes each template UI state for one tag page. It finds the tag whose id matches the page's tag,
 * hides the loading mask, replaces the adapter items with that tag's templates, then reports that
 * the refresh is complete. If the view model holds a pending selection for this same tag, it
 * clears the selection and scrolls the list to the stored position. States without a matching tag
 * change nothing.
 */
package com.nordadex.vcus.screen.home.template

import androidx.lifecycle.lifecycleScope
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.vcus.screen.home.template.vh.TemplateViewHolder
import app.databinding.BaseDataMaskListBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class TemplateListCollector<T>(
    private val page: TemplateTagPage,
    private val binding: BaseDataMaskListBinding,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException if the flow emits anything other than a
        // TemplateUiState.
        value as TemplateUiState
        value.tags.firstOrNull { it.mId == page.templateTag }?.let { tag ->
            binding.dataMask.hideAll()
            page.adapter.updateItemEntities(
                AdapterDataBuilder.create()
                    .addEntities(
                        tag.templates,
                        TemplateViewHolder::class.java
                    )
                    .build()
            )
            page.helper.checkRefreshComplete()
            page.templateViewModel.lastSelection?.takeIf { it.first == page.templateTag }
                ?.let { pair ->
                    page.templateViewModel.lastSelection = null
                    page.lifecycleScope.launch {
                        binding.recyclerView.smoothScrollToPosition(pair.second)
                    }
                }
        }
    }
}

/*
 * Fills the transition templates page from each emitted UI state: the value is cast to
 * TransitionUiState, and a non-empty template list is wrapped as TransitionTemplateViewHolder
 * entries and pushed to the page adapter. It then switches to the main thread, re-selects the
 * template held in the studio edit state, and scrolls so that this item sits near the centre of
 * the screen.
 */
package com.nordadex.vcus.screen.video.edit.tab.transition

import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.rv.AdapterDataBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class TemplateListCollector<T>(
    val page: TransitionTemplatesPage
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as TransitionUiState
        // An empty list leaves the adapter, the selection and the scroll position untouched.
        if (value.transitionTemps.isNotEmpty()) {
            AdapterDataBuilder.create().addEntities(
                value.transitionTemps,
                TransitionTemplateViewHolder::class.java
            ).also {
                page.getTemplateAdapter().updateItemEntities(it.build(), false)
            }

            withContext(Dispatchers.Main) {
                TransitionTemplatesPage.resolveStudioViewModel(page).editStateLiveData.value?.transitionTemp
                    ?.let { transitionTemplate ->
                        page.getTemplateAdapter().setCurrentSelectEntity(transitionTemplate)
                        page.templateLayoutManager.value.scrollToPositionWithOffset(
                            page.getTemplateAdapter().getCurrentPosition(),
                            (DisplayUtils.getScreenWidth() / 2f - getDpf(34)).toInt()
                        )
                    }
            }
        }
    }
}

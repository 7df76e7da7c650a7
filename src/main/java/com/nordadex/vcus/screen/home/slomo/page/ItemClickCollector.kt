/*
 * Handles each item from the download-request flow for this page's tag only: it tracks the click,
 * selects the item in the view model, then navigates to the album screen.
 */
package com.nordadex.vcus.screen.home.slomo.page

import androidx.navigation.ActionOnlyNavDirections
import com.miraclevision.vcus.R
import com.nordadex.vcus.screen.home.slomo.SlomoItemUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ItemClickCollector(private val page: RecommendSlomoPage) : FlowCollector<SlomoItemUiState> {

    override suspend fun emit(value: SlomoItemUiState) {
        if (value.tag.mId == page.pageTag) {
            page.slomoViewModel.analyticsRepository.trackSlomoClickEvent(value.data, true)
            page.slomoViewModel.selectSlomo(value.tag, value.data)
            page.screen.navigate(ActionOnlyNavDirections(R.id.to_album_screen))
        }
    }

}

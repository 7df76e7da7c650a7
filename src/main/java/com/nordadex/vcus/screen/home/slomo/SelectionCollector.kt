/*
 * Handles the tag and slomo pair chosen for editing: stores it in the shared view-model, navigates
 * the host screen to the album screen, then calls clearStart on that view-model.
 */
package com.nordadex.vcus.screen.home.slomo

import androidx.navigation.ActionOnlyNavDirections
import com.miraclevision.vcus.R
import com.nordadex.vcus.model.datasource.database.entity.SlomoEntity
import com.nordadex.vcus.model.datasource.database.entity.SlomoTagEntity
import kotlinx.coroutines.flow.FlowCollector

class SelectionCollector(private val page: SlomoPage) :
    FlowCollector<Pair<SlomoTagEntity, SlomoEntity>?> {

    override suspend fun emit(value: Pair<SlomoTagEntity, SlomoEntity>?) {
        // A null pair means nothing is pending, so no navigation happens.
        value ?: return
        val tag = value.first
        val slomo = value.second
        SlomoPage.getSlomoViewModel(page).selectSlomo(tag, slomo)
        page.screen.navigate(
            ActionOnlyNavDirections(
                R.id.to_album_screen
            )
        )
        page.slomoViewModelLazy.value.clearStart()
    }
}

/*
 * Pairs the list of filters with the index of the selected one.
 */
package com.nordadex.vcus.screen.video.edit.tab.filter

import com.nordadex.vcus.model.datasource.database.entity.FilterEntity

data class FilterUiState(
    val selectPosition: Int,
    val filters: List<FilterEntity>
)

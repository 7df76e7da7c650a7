/*
 * Groups the item states for one slomo tag into a page, together with an isRecommend flag.
 */
package com.nordadex.vcus.screen.home.slomo

import androidx.annotation.Keep
import com.nordadex.vcus.model.datasource.database.entity.SlomoTagEntity

@Keep
data class SlomoPageUiState(
    val tag: SlomoTagEntity,
    val isRecommend: Boolean,
    val templates: List<SlomoItemUiState>
)

/*
 * Groups the per-tag page states into one screen state.
 */
package com.nordadex.vcus.screen.home.slomo

import androidx.annotation.Keep

@Keep
data class SlomoUiState(val tags: List<SlomoPageUiState>)

/*
 * Orders slomo pages by descending tag sort value by swapping compareValues arguments.
 */
package com.nordadex.vcus.screen.home.slomo

import kotlin.comparisons.compareValues

class TagSortComparator : Comparator<SlomoPageUiState> {
    override fun compare(o1: SlomoPageUiState, o2: SlomoPageUiState): Int = compareValues(o2.tag.sort, o1.tag.sort)
}

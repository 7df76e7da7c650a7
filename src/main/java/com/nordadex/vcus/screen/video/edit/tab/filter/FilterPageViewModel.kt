/*
 * Builds the list of filters the video edit filter tab shows and reacts to filter download
 * results. Repository filter data is cut down to enabled filters that have a non-empty file,
 * ordered by descending sort and led by a "none" entry. Download success and error events from the
 * repository's notifier update the selected entity. A success whose id matches pendingAutoSelectId
 * also emits that filter's list index once through filterSelectionEvent. pendingAutoSelectId must
 * be set before the success event arrives for auto-selection to happen.
 */
package com.nordadex.vcus.screen.video.edit.tab.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.model.datasource.database.entity.FilterEntity
import com.nordadex.vcus.model.repository.analytics.AnalyticsRepository
import com.nordadex.vcus.model.repository.video.filter.FilterRepository
import java.util.Comparator
import kotlin.comparisons.compareValues
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FilterPageViewModel(
    app: VcusApp,
    val filterRepository: FilterRepository,
    val analyticsRepository: AnalyticsRepository,

    ) :
    BaseViewModel() {
    /**
     * Until the first emission, the value is index -1 with an empty list. Example: enabled filters
     * with files and sorts 1 and 3 give [none, sort 3, sort 1]. Empty input gives a list holding
     * only the none entry.
     */
    val filterState = filterRepository.filterData
        .map { filters ->
            val filterToDisplay = ArrayList<FilterEntity>()
            if (filters.isNotEmpty()) {
                for (filter in filters) {
                    // A null file fails the `== false` check, so filters without a file are
                    // dropped along with empty ones.
                    if (filter.isEnable() && filter.file?.isEmpty() == false) {
                        filterToDisplay.add(filter)
                    }
                }
            }
            if (filterToDisplay.size > 1) {
                filterToDisplay.sortWith(SortOrderComparator())
            }
            // The none entry is inserted after sorting, so it always stays at index 0.
            filterToDisplay.add(0, FilterEntity.buildNone())
            FilterUiState(0, filterToDisplay)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), FilterUiState(-1, emptyList()))

    private val _selectedEntityState = MutableStateFlow<FilterEntity?>(null)
    val selectedEntityFlow: StateFlow<FilterEntity?> = _selectedEntityState

    // 记录待处理任务
    var pendingAutoSelectId: String? = null
    var hasPendingDownload = false

    val filterSelectionEvent = MutableLiveData<Pair<Int, FilterEntity>>()
    val filterClipInfos: ArrayList<FilterClipInfo> by lazy {
        ArrayList()
    }

    init {
        viewModelScope.launch {
            filterRepository.getDownloadNotifier().successEvent.collect { filter ->
                _selectedEntityState.value = filter
                if (filter.mId == pendingAutoSelectId) {
                    // The lookup reads the current displayed list. If the filter is not there, no
                    // event is sent, but the pending id is still cleared.
                    val index = filterState.value.filters.indexOfFirst {
                        it.mId == filter.mId
                    }
                    if (index != -1) {
                        filterSelectionEvent.value = index to filter
                    }

                    pendingAutoSelectId = null
                }
            }
        }

        viewModelScope.launch {
            filterRepository.getDownloadNotifier().errorEvent.collect {
                val entity = it.data

                // Only a matching failure clears the pending id, so a pending auto-select for
                // another filter survives.
                if (entity.mId == pendingAutoSelectId) {
                    pendingAutoSelectId = null
                }

                _selectedEntityState.value = entity
            }
        }
    }

    // Orders filters by descending sort value
    private class SortOrderComparator : Comparator<FilterEntity> {
        override fun compare(o1: FilterEntity, o2: FilterEntity): Int {
            // Passing o2 before o1 reverses the natural order, so higher sort values come first.
            return compareValues(o2.sort, o1.sort)
        }
    }

    fun setAllSelected(selected: Boolean) {
        filterClipInfos.forEach {
            it.isFull = selected
        }
    }

    fun requestDownloadFilter(filterEntity: FilterEntity) {
        viewModelScope.launch {
            filterRepository.requestDownloadFilter(filterEntity)
        }
    }

    fun trackFilterImpressionEvent(position: Int) {
        viewModelScope.launch {
            val filtersList = filterState.value.filters
            // Positions outside the current list are ignored rather than indexed.
            if (position >= 0 && position < filtersList.size) {
                analyticsRepository.trackFilterImpressionEvent(filtersList[position])
            }
        }
    }
}

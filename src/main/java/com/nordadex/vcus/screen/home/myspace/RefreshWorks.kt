/*
 * Reloads works from the repository in viewModelScope and returns before the load finishes.
 */
package com.nordadex.vcus.screen.home.myspace

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun MySpaceViewModel.refreshWorks() {
    viewModelScope.launch {
        works.value = workRepository.loadWorks()
    }
}

/*
 * Holds a WorkRepository and exposes a LiveData list of WorkEntity items that observers can read.
 */
package com.nordadex.vcus.screen.home.myspace

import androidx.lifecycle.MutableLiveData
import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.model.datasource.database.entity.WorkEntity
import com.nordadex.vcus.model.repository.video.edit.WorkRepository

class MySpaceViewModel(val workRepository: WorkRepository) : BaseViewModel() {
    /**
     * Starts as an empty list, so the first observers see no items rather than null.
     */
    val works = MutableLiveData<List<WorkEntity>>(emptyList())
}

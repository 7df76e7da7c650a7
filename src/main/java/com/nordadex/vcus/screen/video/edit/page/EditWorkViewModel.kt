package com.nordadex.vcus.screen.video.edit.page

import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.model.datasource.database.VcusDatabase
import com.nordadex.vcus.model.repository.video.edit.WorkRepository

/**
 * Holds database and workRepository privately and declares no members of its own.
 */
class EditWorkViewModel(
    private val database: VcusDatabase,
    private val workRepository: WorkRepository
): BaseViewModel() {

}

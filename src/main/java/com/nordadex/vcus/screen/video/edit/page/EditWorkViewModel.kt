/*
 * Duplicates a stored work on the IO dispatcher. It loads the work's database entity, creates a
 * fresh id and its directory, copies the old work's files there, then records the copy through the
 * repository with the original's width, height, duration, count and edit type. Returns false when
 * no entity exists for the id.
 */
package com.nordadex.vcus.screen.video.edit.page

import android.text.TextUtils
import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.model.datasource.database.VcusDatabase
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.util.FileUtil
import com.nordadex.vcus.util.PathUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The work preview's view model: copies a work; its repository deletes one.
 */
class EditWorkViewModel(
    val database: VcusDatabase,
    val workRepository: WorkRepository
): BaseViewModel() {
    suspend fun copyWork(workId: String): Boolean = withContext(Dispatchers.IO) {
        val oldWorkEntity = database.workDao.loadEntity(workId)
        oldWorkEntity?.let { workEntity ->
            val newId = WorkRepository.createId()
            val newPath = PathUtils.getWorkPath(newId)

            // The directory is created only when a non-empty path came back for the new id.
            if (!TextUtils.isEmpty(newPath)) {
                val file = File(newPath)
                if (!file.exists()) {
                    file.mkdirs()
                }
            }

            FileUtil.copyFiles(workEntity.workPath, newPath)

            // The new record reuses the source's metadata under the new id.
            workRepository.insertOrUpdateWork(
                newId,
                workEntity.width,
                workEntity.height,
                workEntity.duration,
                workEntity.count,
                workEntity.editType
            )
            return@withContext true
        }

        // Reached only when loadEntity returned null.
        false
    }
}

/*
 * Listens to one font's download and keeps its state in step across the entity, the font DAO, the
 * repository's cached font and template lists, the download notifier and an optional callback.
 * Success sets state 1 and progress 100, and error resets both to 0. In both cases the entity is
 * saved through the DAO before the notifier is called from an app-scope coroutine. Progress
 * changes stay in memory and are only passed to the notifier.
 */
package com.nordadex.vcus.model.repository.video.text

import com.nordadex.http.download.OnDownloadListener
import com.nordadex.vcus.model.datasource.database.entity.FontEntity
import com.nordadex.vcus.model.util.DownloadStatus
import com.nordadex.vcus.util.PathUtils
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first

internal class FontDownloadTask(
    private val fontEntity: FontEntity,
    private val repository: TextRepository,
    private val onDownloadStatusChanged: ((status: DownloadStatus, font: FontEntity) -> Unit)?
) : OnDownloadListener {

    override fun onSuccess() {
        fontEntity.downloadState = 1
        fontEntity.downloadProgress = 100

        repository.textFontDao.update(fontEntity)

        // mirror the finished state into the cached font and template lists
        repository.app.appScope.launch(Dispatchers.Default) {
            repository._textFontData.first().find {
                it.mId == fontEntity.mId
            }?.apply {
                this.downloadState = 1
                this.downloadProgress = 100
            }

            repository.fontDownloadNotifier.notifySuccess(fontEntity)

            // Each cached template that holds this font gets the same finished state, after the
            // success notification has gone out.
            repository._textTemplateData.first().forEach {
                val f = it.fonts.find { f ->
                    f.mId == fontEntity.mId
                }
                f?.apply {
                    this.downloadState = 1
                    this.downloadProgress = 100
                }
            }
        }

        onDownloadStatusChanged?.invoke(DownloadStatus.ON_SUCCESS, fontEntity)
    }

    override fun onError(e: Throwable) {
        fontEntity.downloadState = 0
        fontEntity.downloadProgress = 0

        repository.textFontDao.update(fontEntity)

        repository.app.appScope.launch(Dispatchers.Default) {
            repository.fontDownloadNotifier.notifyError(fontEntity, e)
        }

        onDownloadStatusChanged?.invoke(DownloadStatus.ON_ERROR, fontEntity)
    }

    override fun onProgressChange(progress: Int) {
        // Progress is not written to the DAO; only the final state is saved.
        fontEntity.downloadProgress = progress

        repository.fontDownloadNotifier.notifyUpdate(fontEntity)
    }

    override fun onStart() {
        val file = File(PathUtils.textFontRootPath)
        if (!file.exists()) {
            file.mkdirs()
        }

        fontEntity.downloadProgress = 1

        repository.fontDownloadNotifier.notifyUpdate(fontEntity)

        onDownloadStatusChanged?.invoke(DownloadStatus.ON_START, fontEntity)
    }

}

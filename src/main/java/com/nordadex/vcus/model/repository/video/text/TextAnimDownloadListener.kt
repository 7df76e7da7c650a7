/*
 * Follows the download of one text animation and mirrors its state into the DAO, the repository's
 * notifier and an optional status callback. Start creates the animation root folder and sets
 * progress to 1, and each progress change updates the entity and notifies. Success sets state 1
 * with progress 100, and error resets both to 0. Both outcomes write through the DAO on the
 * calling thread before launching background work.
 */
package com.nordadex.vcus.model.repository.video.text

import com.nordadex.http.download.OnDownloadListener
import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity
import com.nordadex.vcus.model.util.DownloadStatus
import com.nordadex.vcus.util.PathUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first

class TextAnimDownloadListener(
        val textAnimEntity: TextAnimEntity,
        val repository: TextRepository,
        val onDownloadStatusChanged: ((status: DownloadStatus, anim: TextAnimEntity) -> Unit)?
) : OnDownloadListener {
    override fun onError(e: Throwable) {
        textAnimEntity.downloadState = 0
        textAnimEntity.downloadProgress = 0
        repository.textAnimDao.update(textAnimEntity)
        repository.app.appScope.launch(Dispatchers.Default) {
            TextAnimErrorNotifier(repository, textAnimEntity, e)()
        }
        onDownloadStatusChanged?.invoke(DownloadStatus.ON_ERROR, textAnimEntity)
    }

    override fun onSuccess() {
        textAnimEntity.downloadState = 1
        textAnimEntity.downloadProgress = 100
        repository.textAnimDao.update(textAnimEntity)
        repository.app.appScope.launch(Dispatchers.Default) {
            // Cached entries are matched by mId rather than by reference, so entries in the first
            // animation list and in every template's animation list get the finished state.
            repository._textAnimData.first().find { it.mId == textAnimEntity.mId }?.let {
                it.downloadState = 1
                it.downloadProgress = 100
            }
            repository.textAnimDownloadNotifier.notifySuccess(textAnimEntity)

            //更新模板
            for (template in repository._textTemplateData.first()) {
                template.textAnims.find { it.mId == textAnimEntity.mId }?.let {
                    it.downloadState = 1
                    it.downloadProgress = 100
                }
            }
        }
        // This callback can fire before the coroutine above has updated the cached lists.
        onDownloadStatusChanged?.invoke(DownloadStatus.ON_SUCCESS, textAnimEntity)
    }

    override fun onProgressChange(progress: Int) {
        textAnimEntity.downloadProgress = progress
        repository.textAnimDownloadNotifier.notifyUpdate(textAnimEntity)
    }

    override fun onStart() {
        val root = File(PathUtils.textAnimRootPath)
        if (!root.exists()) {
            root.mkdirs()
        }
        textAnimEntity.downloadProgress = 1
        repository.textAnimDownloadNotifier.notifyUpdate(textAnimEntity)
        onDownloadStatusChanged?.invoke(DownloadStatus.ON_START, textAnimEntity)
    }
}

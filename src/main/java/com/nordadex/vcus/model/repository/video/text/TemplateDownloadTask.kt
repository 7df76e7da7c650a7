/*
 * Listens to one text template's download and records its state on the entity. Success sets state
 * 1 and progress 100, and error resets both to 0; each writes the entity through the template DAO.
 * Start creates the template root directory and sets progress to 1.
 */
package com.nordadex.vcus.model.repository.video.text

import com.nordadex.http.download.OnDownloadListener
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity
import com.nordadex.vcus.util.PathUtils
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first

internal class TemplateDownloadTask(
    private val template: TextTemplateEntity,
    private val repository: TextRepository
) : OnDownloadListener {

    override fun onSuccess() {
        template.downloadState = 1
        template.downloadProgress = 100

        // mirror the finished state into the cached template list
        repository.app.appScope.launch {
            repository._textTemplateData.first().find {
                it.mId == template.mId
            }?.apply {
                this.downloadState = 1
                this.downloadProgress = 100
            }
        }

        repository.textTemplateDao.update(template)
    }

    override fun onError(e: Throwable) {
        template.downloadState = 0
        template.downloadProgress = 0

        repository.textTemplateDao.update(template)
    }

    override fun onProgressChange(progress: Int) {
        template.downloadProgress = progress

    }

    override fun onStart() {
        val file = File(PathUtils.textTemplateRootPath)
        if (!file.exists()) {
            file.mkdirs()
        }

        template.downloadProgress = 1
    }

}

/*
 * Keeps the local border table in step with the server and queues border package downloads. On
 * initial load it reads the stored update version, fetches online border records for it, diffs
 * them against the database rows through compareOnlineLocal, applies the inserts, updates and
 * deletes, then stores the returned version. A download request looks up a row by mId and skips
 * rows already downloaded. Otherwise it adds a zip task to a caller-supplied executor, whose
 * listener writes progress and state back onto that same entity.
 */
package com.nordadex.vcus.model.repository.border

import android.text.TextUtils
import com.nordadex.http.asJson
import com.nordadex.http.download.CombineRequest
import com.nordadex.http.download.CommonDownloadTask
import com.nordadex.http.download.OnDownloadListener
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.model.datasource.api.HttpResult
import com.nordadex.vcus.model.datasource.api.MaterialApi
import com.nordadex.vcus.model.datasource.api.responseAsFlow
import com.nordadex.vcus.model.datasource.database.VcusDatabase
import com.nordadex.vcus.model.datasource.database.compareOnlineLocal
import com.nordadex.vcus.model.datasource.database.entity.BorderEntity
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences
import com.nordadex.vcus.model.repository.Repository
import com.nordadex.vcus.util.FileUtil
import com.nordadex.vcus.util.PathUtils
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class BorderRepository(
    private val app: VcusApp,
    private val database: VcusDatabase,
    private val materialPreferences: MaterialPreferences,
    private val materialApi: MaterialApi
) : Repository() {

    private val borderDao = database.borderDao

    /**
     * Prefers fileNew and falls back to file when fileNew is null or empty. If the chosen URL is
     * empty, no task is added. The archive is saved as package.zip inside the border's own
     * directory.
     */
    private fun buildDownloadExecutor(executor: CombineRequest.Executor, borderEntity: BorderEntity) {
        val url = if (TextUtils.isEmpty(borderEntity.fileNew)) {
            LogUtils.logDebug("${borderEntity.mId}使用file", "csx")
            borderEntity.file
        } else {
            borderEntity.fileNew
        }

        if (url.isEmpty()) return

        executor.addTask(
            CommonDownloadTask(
                url,
                PathUtils.getBorderPath(borderEntity) + "package.zip",
                true,
                PathUtils.getBorderPath(borderEntity)
            ),
            onDownloadListener = object : OnDownloadListener {
                override fun onStart() {}

                override fun onProgressChange(progress: Int) {
                    // Progress is only held on the in-memory entity here; the row is written to
                    // the database only on success or error.
                    borderEntity.downloadProgress = progress
                }

                override fun onSuccess() {
                    borderEntity.downloadProgress = 100
                    // A finished download is marked with state 1 and progress 100. A failure
                    // resets both to 0, so the border can be requested again.
                    borderEntity.downloadState = 1
                    borderDao.update(borderEntity)
                }

                override fun onError(e: Throwable) {
                    borderEntity.downloadProgress = 0
                    borderEntity.downloadState = 0
                    borderDao.update(borderEntity)
                }
            }
        )
    }

    override suspend fun onLoadInitialData() {
        // The network fetch, the DAO reads and the DAO writes all run on the IO dispatcher rather
        // than the caller's thread.
        withContext(Dispatchers.IO) {
            super.onLoadInitialData()

            val currentVersion = materialPreferences.getValue(MaterialPreferences.KEY_BORDER_UPDATE, "")
            val onlineData = materialApi.border(currentVersion)
                .asJson<HttpResult<List<BorderEntity>>> { }
                .data
                .responseAsFlow()
            val localData = borderDao.loadAll()

            compareOnlineLocal(
                currentVersion,
                onlineData,
                localData,
                null
            ) { newItems, diffItems, deleteItems, newVersion ->
                newItems?.let {
                    borderDao.insert(it)
                }

                diffItems?.let {
                    borderDao.update(it)
                }

                deleteItems?.let {
                    borderDao.delete(it)
                }
                newVersion?.let {
                    // The version is saved in a separate coroutine on the app scope, started only
                    // after the table writes above have completed.
                    app.appScope.launch {
                        materialPreferences.setValue(MaterialPreferences.KEY_BORDER_UPDATE, it)
                    }
                }
            }
        }
    }

    fun buildDownloadExecutor(executor: CombineRequest.Executor, borderId: String) {
        // Returns without queuing anything when no row has this borderId or when the row already
        // reports isDownloaded.
        val entity = borderDao.loadByMId(borderId)?.takeUnless { it.isDownloaded() } ?: return
        buildDownloadExecutor(executor, entity)
    }

    override suspend fun onLoadRequiredData() {
        super.onLoadRequiredData()
        val bgar = File(PathUtils.BGARRootPath)
        // The asset copy runs only when the BGAR root is missing. An existing directory is left
        // untouched, even if its contents are outdated.
        if (!bgar.exists()) {
            LogUtils.logDebug("拷贝BGAR", "csx")
            if (bgar.exists()) {
                FileUtil.deleteDir(bgar)
            }
            FileUtil.copyFileDirFromAssets(app, "BGAR", PathUtils.BGARRootPath)
        }
    }
}

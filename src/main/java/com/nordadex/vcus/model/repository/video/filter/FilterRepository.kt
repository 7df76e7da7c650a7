/*
 * Keeps a shared, replayed list of filter entities that starts from the database, is synced with
 * the remote material API, and downloads filter packages. Filter lookups, including
 * startDownloadFilter and the private id-based download helper, read _filterData.first(), so they
 * suspend until onLoadInitialData has emitted at least once. A download runs through
 * requestDownloadFilter, which checks the entity's state and builds a CombineRequest executor with
 * one CommonDownloadTask. The task's listener updates the entity, its database row, the matching
 * cached instance and downloadNotifier. A suspending overload turns that callback into a single
 * result.
 */
package com.nordadex.vcus.model.repository.video.filter

import com.nordadex.http.asJson
import com.nordadex.http.download.CombineRequest
import com.nordadex.http.download.CommonDownloadTask
import com.nordadex.http.download.OnDownloadListener
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.model.datasource.api.MaterialApi
import com.nordadex.vcus.model.datasource.api.VcusFilter
import com.nordadex.vcus.model.datasource.api.responseAsFlow
import com.nordadex.vcus.model.datasource.database.VcusDatabase
import com.nordadex.vcus.model.datasource.database.compareOnlineLocal
import com.nordadex.vcus.model.datasource.database.entity.FilterEntity
import com.nordadex.vcus.model.datasource.datastore.VideoEditPreferences
import com.nordadex.vcus.model.repository.Repository
import com.nordadex.vcus.model.util.DownloadNotifier
import com.nordadex.vcus.model.util.DownloadStatus
import com.nordadex.vcus.util.FileUtil
import com.nordadex.vcus.util.PathUtils
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first

class FilterRepository(
    private val app: VcusApp,
    private val database: VcusDatabase,
    private val materialApi: MaterialApi,
    private val videoEditPreferences: VideoEditPreferences
) : Repository() {
    /**
     * Replay of 1 lets first() return the latest list at once; before any emit, first() suspends.
     */
    private val _filterData = MutableSharedFlow<List<FilterEntity>>(1)
    val filterData: SharedFlow<List<FilterEntity>> = _filterData
    private val filterDao = database.filterDao
    private val downloadNotifier = DownloadNotifier<FilterEntity>()

    /**
     * Ids with no entry in the cached list are skipped, so an empty match downloads nothing.
     */
    private suspend fun awaitDownloadFilterById(ids: List<String>) {
        withContext(Dispatchers.IO) {
            _filterData.first().filter { ids.contains(it.mId) }.apply {
                awaitDownloadFilters(this)
            }
        }
    }

    /**
     * Downloads run concurrently, and awaitAll returns once every wrapper has resumed, whether
     * with a filter or with null.
     */
    private suspend fun awaitDownloadFilters(entities: List<FilterEntity>) {
        withContext(Dispatchers.IO) {
            if (entities.isNotEmpty()) {
                entities.map { async { requestDownloadFilter(it) } }.awaitAll()
            }
        }
    }

    /**
     * Local rows are emitted first so observers get data without waiting for the network. With
     * local data the sync runs in the app scope and this returns at once; with none the sync is
     * awaited, so the second emit already holds remote rows.
     */
    override suspend fun onLoadInitialData() {
        withContext(Dispatchers.IO) {
            val localData = filterDao.loadAll().first()
            _filterData.emit(localData)
            if (localData.isNotEmpty()) {
                app.appScope.launch {
                    updateData()
                    _filterData.emit(filterDao.loadAll().first())
                }
            } else {
                updateData()
                _filterData.emit(filterDao.loadAll().first())
            }
        }
    }

    /**
     * The stored key is sent to the API, and compareOnlineLocal gets that key, the remote list and
     * the local rows; its callback gets insert, update and delete lists plus a new key, and any of
     * them may be null.
     */
    private suspend fun updateData() {
        // Falls back to an empty key when none has been stored yet.
        val updateKey = videoEditPreferences.getValue(VideoEditPreferences.KEY_FILTER_UPDATE, "")
        val vcusFilter = materialApi.filter(updateKey).asJson<VcusFilter> { }
        val set = vcusFilter.data?.vcus_filter.responseAsFlow()
        val localData = filterDao.loadAll()
        // The new command key is saved in a separate coroutine, started only after the database
        // writes below have completed.
        compareOnlineLocal(updateKey, set, localData) { insertData, updateData, deleteData, commandKey ->
            insertData?.let { filterDao.insert(it) }
            updateData?.let { filterDao.update(it) }
            deleteData?.let { filterDao.delete(it) }
            commandKey?.let {
                app.appScope.launch {
                    videoEditPreferences.setValue(
                        VideoEditPreferences.KEY_FILTER_UPDATE,
                        it
                    )
                }
            }
        }
    }


    fun getDownloadNotifier(): DownloadNotifier<FilterEntity> {
        return downloadNotifier
    }


    /**
     * Starts downloading the filters whose ids are in [ids], without waiting for the result.
     * see [requestDownloadFilter]
     */
    suspend fun startDownloadFilter(ids: List<String>) {
        // Launched in the app scope so it outlives the caller and returns at once; with no
        // callback, progress is reported only through downloadNotifier.
        app.appScope.launch(Dispatchers.IO) {
            _filterData.first().filter { ids.contains(it.mId) }.forEach {
                requestDownloadFilter(it, null)
            }
        }
    }

    /**
     * 获取filter, filterId无值返回null
     */
    suspend fun getFilter(filterId: String, condition: ((FilterEntity) -> Boolean)? = null): FilterEntity? {
        return withContext(Dispatchers.IO) {
            // Returns null when no cached entry has that id or when the condition rejects it.
            return@withContext _filterData.first().firstOrNull { it.mId == filterId }?.takeIf {
                if (condition != null) {
                    return@takeIf condition.invoke(it)
                } else {
                    return@takeIf true
                }
            }
        }
    }

    /**
     * 获取filter
     */
    suspend fun getFilter(filterId: String): FilterEntity? = withContext(Dispatchers.Default) {
        // Reads the row from the DAO rather than the cache, so the returned instance is not the
        // one held by filterData.
        return@withContext filterDao.loadByMId(filterId)
    }

    private fun buildDownloadExecutor(
        executor: CombineRequest.Executor,
        filterEntity: FilterEntity,
        onDownloadStatusChanged: ((status: DownloadStatus, filterEntity: FilterEntity) -> Unit)? = null
    ) {
        // The listener below changes filterEntity in place, so the caller's object reflects state
        // and progress as they change.
        executor.addTask(CommonDownloadTask(filterEntity.file, PathUtils.getFilterZipPath(filterEntity), true, PathUtils.getFilterPath(filterEntity)), onDownloadListener = object : OnDownloadListener {
            override fun onError(e: Throwable) {
                // Resetting state and progress puts the entity back into a form that
                // requestDownloadFilter's guard accepts again.
                filterEntity.downloadState = 0
                filterEntity.downloadProgress = 0
                filterDao.update(filterEntity)
                app.appScope.launch(Dispatchers.Default) {
                    downloadNotifier.notifyError(filterEntity, e)
                }
                onDownloadStatusChanged?.invoke(DownloadStatus.ON_ERROR, filterEntity)
            }

            override fun onSuccess() {
                filterEntity.downloadState = 1
                filterEntity.downloadProgress = 100
                // If the config cannot be read, config is null, dynamic becomes false and alpha
                // 100. An alpha of 60 is kept as 60, while 0 or a negative alpha becomes 100.
                val config = FileUtil.fromJson(PathUtils.getFilterConfigPath(filterEntity), FilterEntity.Config::class.java)
                filterEntity.dynamic = config?.type == "live"
                config?.alpha?.takeIf { it > 0 }?.let { filterEntity.defaultAlpha = it } ?: run { filterEntity.defaultAlpha = 100 }
                filterDao.update(filterEntity)
                // The downloaded entity may be a different object from the one in the cache, as
                // with the id overload of buildDownloadExecutor, so the cached copy is updated
                // too.
                app.appScope.launch(Dispatchers.Default) {
                    // Mirror the new state onto the cached instance held by the shared flow
                    _filterData.first().firstOrNull { it.mId == filterEntity.mId }?.apply {
                        downloadState = 1
                        downloadProgress = 100
                        dynamic = config?.type == "live"
                        config?.alpha?.takeIf { it > 0 }?.let { defaultAlpha = it } ?: run { defaultAlpha = 100 }
                    }
                    downloadNotifier.notifySuccess(filterEntity)
                }
                onDownloadStatusChanged?.invoke(DownloadStatus.ON_SUCCESS, filterEntity)
            }

            override fun onProgressChange(progress: Int) {
                // Progress is only sent to the notifier and is not written to the database.
                filterEntity.downloadProgress = progress
                downloadNotifier.notifyUpdate(filterEntity)
            }

            override fun onStart() {
                // Creates the filter root directory before the task writes into it.
                val dir = File(PathUtils.filterRootPath)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                filterEntity.downloadProgress = 1
                downloadNotifier.notifyUpdate(filterEntity)
                onDownloadStatusChanged?.invoke(DownloadStatus.ON_START, filterEntity)
            }

        })
    }
    fun buildDownloadExecutor(executor: CombineRequest.Executor, filterId: String) {
        // Unknown ids and filters that are already downloaded add no task. The DAO is read on the
        // caller's thread.
        val filterEntity = filterDao.loadByMId(filterId)?.takeIf { !it.isDownloaded() } ?: return
        buildDownloadExecutor(executor,filterEntity)
    }

    /**
     * 下载filter, 若下载失败、或者filter已经下载成功、或者filter当前不可用，callback返回result==null
     */
    suspend fun requestDownloadFilter(filterEntity: FilterEntity): FilterEntity? {
        // Resumes once, with the filter on success and null on error or start failure. ON_START
        // and other statuses are ignored, and the isActive check stops a resume after
        // cancellation.
        return suspendCancellableCoroutine { continuation ->
            requestDownloadFilter(filterEntity) { downloadStatus, filter ->
                if (continuation.isActive) {
                    when (downloadStatus) {
                        DownloadStatus.ON_SUCCESS -> continuation.resume(filter)
                        DownloadStatus.ON_ERROR, DownloadStatus.ON_START_FAILED -> continuation.resume(null)
                        else -> {

                        }
                    }
                }
            }
        }
    }

    fun requestDownloadFilter(filterEntity: FilterEntity, onDownloadStatusChanged: ((status: DownloadStatus, filterEntity: FilterEntity) -> Unit)?) {
        // The start failure is reported synchronously, so the suspending overload resumes with
        // null straight away.
        if (filterEntity.isDownloaded() || filterEntity.isDownloading() || !filterEntity.isEnable() || filterEntity.file.isNullOrEmpty()) {
            onDownloadStatusChanged?.invoke(DownloadStatus.ON_START_FAILED, filterEntity)
            return
        }
        // The entity is marked as started before the executor runs, which is the same value
        // onStart later sets.
        filterEntity.downloadProgress = 1
        val executor = CombineRequest.Executor()
        buildDownloadExecutor(executor, filterEntity, onDownloadStatusChanged)
        executor.execute(SimpleDownloadListener())
    }
}

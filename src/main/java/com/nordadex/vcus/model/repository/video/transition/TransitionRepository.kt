/*
 * Keeps transition effects, transition templates and transition tags in step between the server
 * and the local database, and publishes each table as a list through its own replay-one shared
 * flow. onLoadInitialData first makes sure the bundled mfx template assets are on disk, then reads
 * and publishes the three tables in parallel, and then refreshes them through updateData.
 * updateData fetches one combined response and passes each part, with the update marker stored in
 * preferences, to compareOnlineLocal, which yields the database writes. Downloads go through a
 * CombineRequest.Executor whose per-task listener writes the state to the entity and the database
 * and reports it through downloadNotifier. Methods that read transitionData.first() suspend until
 * the first list has been emitted.
 */
package com.nordadex.vcus.model.repository.video.transition

import com.nordadex.http.asJson
import com.nordadex.http.download.CombineRequest
import com.nordadex.http.download.CommonDownloadTask
import com.nordadex.http.download.OnDownloadListener
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.model.datasource.api.MaterialApi
import com.nordadex.vcus.model.datasource.api.VcusTransTemp
import com.nordadex.vcus.model.datasource.api.responseAsFlow
import com.nordadex.vcus.model.datasource.database.VcusDatabase
import com.nordadex.vcus.model.datasource.database.compareOnlineLocal
import com.nordadex.vcus.model.datasource.database.entity.SlomoEntity
import com.nordadex.vcus.model.datasource.database.entity.TransitionEntity
import com.nordadex.vcus.model.datasource.database.entity.TransitionTagEntity
import com.nordadex.vcus.model.datasource.database.entity.TransitionTempEntity
import com.nordadex.vcus.model.datasource.datastore.VideoEditPreferences
import com.nordadex.vcus.model.repository.Repository
import com.nordadex.vcus.model.util.DownloadNotifier
import com.nordadex.vcus.util.FileUtil
import com.nordadex.vcus.util.PathUtils
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers

class TransitionRepository(
    private val app: VcusApp,
    private val database: VcusDatabase,
    private val materialApi: MaterialApi,
    private val videoEditPreferences: VideoEditPreferences
) : Repository() {

    /**
     * Compared with the version saved in preferences; a different number makes the next load copy
     * the bundled templates again.
     */
    private val localMfxTemplateVersion = 2

    /**
     * With replay = 1, late collectors get the latest list at once, and first() returns it without
     * waiting once anything has been emitted.
     */
    private val _transitionData = MutableSharedFlow<List<TransitionEntity>>(replay = 1)
    val transitionData: SharedFlow<List<TransitionEntity>> = _transitionData

    private val _transitionTempData = MutableSharedFlow<List<TransitionTempEntity>>(replay = 1)
    val transitionTempData: SharedFlow<List<TransitionTempEntity>> = _transitionTempData

    private val _transitionTagData = MutableSharedFlow<List<TransitionTagEntity>>(replay = 1)
    val transitionTagData: SharedFlow<List<TransitionTagEntity>> = _transitionTagData

    private val transitionDao = database.transitionDao
    private val transitionTempDao = database.transitionTempDao
    private val transitionTagDao = database.transitionTagDao

    /**
     * Reports progress, success and error for each transition entity to whoever observes
     * downloads.
     */
    val downloadNotifier = DownloadNotifier<TransitionEntity>()

    override suspend fun onLoadInitialData() {
        withContext(Dispatchers.IO) {

            // Runs before the database reads. A failed copy does not stop the load; the version is
            // simply not saved, so the copy is tried again next time.
            copyLocalMfxTemplateResourceIfNeeded()

            var localTempData: List<TransitionTempEntity> = listOf()
            var localTagData: List<TransitionTagEntity> = listOf()
            var localData: List<TransitionEntity> = listOf()

            // The three reads run at the same time and each emits on its own, so a collector may
            // see templates before transitions.
            awaitAll(
                async {
                    localTempData = transitionTempDao.loadAll().first()
                    _transitionTempData.emit(localTempData)
                },
                async {
                    localTagData = transitionTagDao.loadAll().first()
                    _transitionTagData.emit(localTagData)
                },
                async {
                    localData = transitionDao.loadAll().first()
                    _transitionData.emit(localData)
                }
            )

            // With local data present, refresh in the background; otherwise wait for the refresh and publish it
            if (localTempData.isNotEmpty() && localTagData.isNotEmpty() && localData.isNotEmpty()) {
                // In this branch the refresh only writes to the database; the flows keep the lists
                // emitted above and are not emitted again here.
                app.appScope.launch {
                    updateData()
                }
            } else {
                // Reached when any one of the three tables is empty. The refresh is awaited, then
                // all three tables are read again so the flows carry the synced rows.
                updateData()
                _transitionTempData.emit(transitionTempDao.loadAll().first())
                _transitionTagData.emit(transitionTagDao.loadAll().first())
                _transitionData.emit(transitionDao.loadAll().first())
            }

        }
    }

    /**
     * Builds a template from the slomo entity's recommended scenes. It attaches the matching
     * objects from the latest published transition list, so download state later set on those
     * objects is visible through the template.
     */
    suspend fun buildRecommendTransitionTemplate(slomoEntity: SlomoEntity): TransitionTempEntity {
        return withContext(Dispatchers.IO) {
            val recommendTemp = TransitionTempEntity.buildRecommend(
                slomoEntity.recommendSwitchScenes,
                slomoEntity.recommendSwitchScenesSubscribe
            )
            // The result follows the order of transitionData, not the order of transitionIds, and
            // ids with no matching entity are dropped without notice.
            val transitionList =
                transitionData.first().filter { recommendTemp.transitionIds.contains(it.mId) }
            recommendTemp.transitions.addAll(transitionList)
            recommendTemp
        }
    }

    suspend fun startDownloadTransitionsById(ids: List<String>) {
        // Returns as soon as the job is launched; the downloads run in the app scope on IO. Each
        // entity goes through the guards in requestDownloadTransition.
        app.appScope.launch(Dispatchers.IO) {
            val transitions = transitionData.first().filter { ids.contains(it.mId) }
            for (entity in transitions) {
                requestDownloadTransition(entity)
            }
        }
    }

    /**
     * Adds one task that downloads the entity's file to its zip path, passing the transition
     * folder path as well.
     */
    private fun buildDownloadExecutor(
        executor: CombineRequest.Executor,
        transitionEntity: TransitionEntity
    ) {

        executor.addTask(
            CommonDownloadTask(
                transitionEntity.file,
                PathUtils.getTransitionZipPath(transitionEntity),
                true,
                PathUtils.getTransitionPath(transitionEntity)
            ),
            onDownloadListener = object : OnDownloadListener {
                // Resets the state and progress to zero and stores them before the error is
                // reported on the Default dispatcher.
                override fun onError(e: Throwable) {
                    transitionEntity.downloadState = 0
                    transitionEntity.downloadProgress = 0
                    transitionDao.update(transitionEntity)
                    app.appScope.launch(Dispatchers.Default) {
                        downloadNotifier.notifyError(transitionEntity, e)
                    }
                }

                override fun onSuccess() {
                    transitionEntity.downloadState = 1
                    transitionEntity.downloadProgress = 100
                    transitionDao.update(transitionEntity)

                    app.appScope.launch(Dispatchers.Default) {
                        // The published list may hold a different object for the same mId, for
                        // example when this entity was loaded with loadByMId. Patching it lets
                        // list readers see the download without a new emission.
                        _transitionData.first().find { it.mId == transitionEntity.mId }?.apply {
                            this.downloadState = 1
                            this.downloadProgress = 100
                        }
                        downloadNotifier.notifySuccess(transitionEntity)
                    }
                }

                // Progress is kept in memory and sent to the notifier only; the database is
                // written on success or error.
                override fun onProgressChange(progress: Int) {
                    transitionEntity.downloadProgress = progress
                    downloadNotifier.notifyUpdate(transitionEntity)
                }

                override fun onStart() {
                    // Creates the root transition folder before the task writes into it.
                    val transitionRootFile = File(PathUtils.transitionRootPath)
                    if (!transitionRootFile.exists()) {
                        transitionRootFile.mkdirs()
                    }
                    downloadNotifier.notifyUpdate(transitionEntity)
                }
            }
        )
    }

    // Copies the bundled mfx templates from assets when the stored version differs or the folder is missing
    private suspend fun copyLocalMfxTemplateResourceIfNeeded() {
        // A missing value reads as -1, which never equals localMfxTemplateVersion, so the first
        // run always copies.
        val currentLocalMfxTemplateVersion: Int = videoEditPreferences.getValue(
            VideoEditPreferences.KEY_MFX_TEMP_RES_VERSION,
            -1
        )
        val mfxTemplateRootDir = File(PathUtils.mfxTemplateRootPath)
        if (localMfxTemplateVersion == currentLocalMfxTemplateVersion && mfxTemplateRootDir.exists()) {
            return
        }
        // The old folder is deleted first so files from an earlier version do not stay mixed with
        // the new ones.
        if (mfxTemplateRootDir.exists()) {
            FileUtil.deleteDir(mfxTemplateRootDir)
        }
        val isCopyResSuccess =
            FileUtil.copyFileDirFromAssets(
                app,
                "mfx_template",
                PathUtils.mfxTemplateRootPath
            )
        // The version is saved only after a successful copy, so a failed copy is tried again on
        // the next load.
        if (!isCopyResSuccess) return
        videoEditPreferences.setValue(
            VideoEditPreferences.KEY_MFX_TEMP_RES_VERSION,
            localMfxTemplateVersion
        )
    }

    private suspend fun updateData() {
        // Update markers per table, with an empty string when none has been stored yet. They go to
        // the API and to compareOnlineLocal, so a first sync sends three empty strings.
        val mfxTempUpdate: String =
            videoEditPreferences.getValue(VideoEditPreferences.KEY_TRANSITION_TEMPLATE_UPDATE, "")
        val mfxTagUpdate: String =
            videoEditPreferences.getValue(VideoEditPreferences.KEY_TRANSITION_TAG_UPDATE, "")
        val mfxUpdate: String = videoEditPreferences.getValue(VideoEditPreferences.KEY_TRANSITION_UPDATE, "")
        // The data field may be null; each update function takes a nullable response and passes it
        // on through responseAsFlow.
        val vcusTransTemp =
            materialApi.transitionTemplate(mfxTempUpdate, mfxTagUpdate, mfxUpdate).asJson<VcusTransTemp> { }.data

        // The tables are synced one after another: templates, then tags, then transitions.
        updateTransTempData(mfxTempUpdate, vcusTransTemp)
        updateTransTagData(mfxTagUpdate, vcusTransTemp)
        updateTransData(mfxUpdate, vcusTransTemp)
    }


    /**
     * compareOnlineLocal hands over nullable insert, update and delete lists and a new marker.
     * Each non-null list is written through the DAO. The marker is saved in a launched job that
     * this method does not wait for.
     */
    private suspend fun updateTransTempData(mfxTempUpdate: String, vcusTransTemp: VcusTransTemp?) {
        val mfxTempOnlineEntities = vcusTransTemp?.vcus_scene_template.responseAsFlow()
        val mfxTempLocalEntities = transitionTempDao.loadAll()
        compareOnlineLocal(
            mfxTempUpdate,
            mfxTempOnlineEntities,
            mfxTempLocalEntities
        ) { inserts, updates, deletes, update ->
            inserts?.let {
                transitionTempDao.insert(it)
            }
            updates?.let {
                transitionTempDao.update(it)
            }
            deletes?.let {
                transitionTempDao.delete(it)
            }
            if (update != null) app.appScope.launch {
                videoEditPreferences.setValue(VideoEditPreferences.KEY_TRANSITION_TEMPLATE_UPDATE, update)
            }
        }
    }

    /**
     * Same flow as updateTransTempData, applied to the tag table and its marker key.
     */
    private suspend fun updateTransTagData(mfxTagUpdate: String, vcusTransTemp: VcusTransTemp?) {
        val mfxTagOnlineEntities = vcusTransTemp?.vcus_scene_tag.responseAsFlow()
        val mfxTagLocalEntities = transitionTagDao.loadAll()
        compareOnlineLocal(
            mfxTagUpdate,
            mfxTagOnlineEntities,
            mfxTagLocalEntities
        ) { inserts, updates, deletes, update ->
            inserts?.let {
                transitionTagDao.insert(it)
            }
            updates?.let {
                transitionTagDao.update(it)
            }
            deletes?.let {
                transitionTagDao.delete(it)
            }
            if (update != null) app.appScope.launch {
                videoEditPreferences.setValue(VideoEditPreferences.KEY_TRANSITION_TAG_UPDATE, update)
            }
        }
    }

    /**
     * Same flow again for the transition table. Rows with a changed download state are subject to
     * the same insert, update and delete lists.
     */
    private suspend fun updateTransData(mfxUpdate: String, vcusTransTemp: VcusTransTemp?) {
        val mfxOnlineEntities = vcusTransTemp?.vcus_scene.responseAsFlow()
        val mfxLocalEntities = transitionDao.loadAll()
        compareOnlineLocal(
            mfxUpdate,
            mfxOnlineEntities,
            mfxLocalEntities
        ) { inserts, updates, deletes, update ->
            inserts?.let {
                transitionDao.insert(it)
            }
            updates?.let {
                transitionDao.update(it)
            }
            deletes?.let {
                transitionDao.delete(it)
            }
            if (update != null) app.appScope.launch {
                videoEditPreferences.setValue(VideoEditPreferences.KEY_TRANSITION_UPDATE, update)
            }
        }
    }

    /**
     * Looks up the row by mId and adds a task only when the row exists and is not downloaded. This
     * lets a caller collect several transitions in one executor. The enabled and file checks of
     * requestDownloadTransition are not applied here.
     */
    fun buildDownloadExecutor(executor: CombineRequest.Executor, transitionId: String) {
        transitionDao.loadByMId(transitionId)?.takeIf { !it.isDownloaded() }
            ?.let { buildDownloadExecutor(executor, it) }
    }

    fun requestDownloadTransition(transitionEntity: TransitionEntity) {
        // Skips entities that are already downloaded, already downloading, disabled, or without a
        // file url.
        if (transitionEntity.isDownloaded()
            || transitionEntity.isDownloading()
            || !transitionEntity.isEnable()
            || transitionEntity.file.isNullOrEmpty()
        ) return
        // Marks the entity as started in memory before the executor runs; the database is not
        // written here.
        transitionEntity.downloadProgress = 1
        val executor = CombineRequest.Executor()
        buildDownloadExecutor(
            executor,
            transitionEntity
        )
        // SimpleDownloadListener covers the request as a whole, while the per-task listener set up
        // above handles the entity state.
        executor.execute(SimpleDownloadListener())
    }

    fun requestDownloadTransitionTemplate(template: TransitionTempEntity) {
        // An empty template starts nothing. Otherwise each transition goes through the guards in
        // requestDownloadTransition, so downloaded or disabled ones are skipped.
        if (template.transitions.isEmpty()) {
            return
        }

        for (entity in template.transitions) {
            requestDownloadTransition(entity)
        }
    }


}

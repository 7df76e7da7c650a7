/*
 * Keeps slomo entries and their tags in the local database in step with the server, publishes both
 * lists to observers, and downloads each entry's music and effect package. onLoadInitialData reads
 * the database first and emits what it finds through two replaying shared flows. It then runs
 * updateData, which sends the stored version strings to the API and applies the returned inserts,
 * updates and deletes through the DAOs. requestDownload and the public buildDownloadExecutor both
 * feed the private buildDownloadExecutor, whose per-task listeners persist download states, while
 * requestDownload's own listener reports progress through downloadNotifier.
 */
package com.nordadex.vcus.model.repository.slomo

import android.text.TextUtils
import com.nordadex.http.asJson
import com.nordadex.http.download.CombineRequest
import com.nordadex.http.download.CommonDownloadTask
import com.nordadex.http.download.OnDownloadListener
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.model.datasource.api.MaterialApi
import com.nordadex.vcus.model.datasource.api.VcusMusic
import com.nordadex.vcus.model.datasource.api.responseAsFlow
import com.nordadex.vcus.model.datasource.database.VcusDatabase
import com.nordadex.vcus.model.datasource.database.compareOnlineLocal
import com.nordadex.vcus.model.datasource.database.entity.SlomoEntity
import com.nordadex.vcus.model.datasource.database.entity.SlomoTagEntity
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences
import com.nordadex.vcus.model.repository.Repository
import com.nordadex.vcus.model.util.DownloadNotifier
import com.nordadex.vcus.util.PathUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SlomoRepository(
    private val app: VcusApp,
    private val database: VcusDatabase,
    private val materialApi: MaterialApi,
    private val materialPreferences: MaterialPreferences,
) : Repository() {

    /**
     * Ids shown as recommendations; each has its own entry in getCoverPath and getVideoPath, so an
     * id added here but not there gets the fallback paths.
     */
    val recommends = arrayListOf("10786", "10787", "10788", "10785", "10771", "10772", "10188", "10545", "10566", "10605", "10508", "10497")

    /**
     * A replay of one lets a collector that subscribes after onLoadInitialData still receive the
     * latest list.
     */
    private val _slomoData = MutableSharedFlow<List<SlomoEntity>>(1)
    val slomoData: SharedFlow<List<SlomoEntity>> = _slomoData

    private val _slomoTagData = MutableSharedFlow<List<SlomoTagEntity>>(1)
    val slomoTagData: SharedFlow<List<SlomoTagEntity>> = _slomoTagData

    val slomoDao = database.slomoDao
    val slomoTagDao = database.slomoTagDao

    val downloadNotifier = DownloadNotifier<SlomoEntity>()

    /**
     * Both tables are read concurrently, each taking only the first value of its DAO flow and
     * emitting it at once, so cached data appears before any network work. When both lists are
     * non-empty the server refresh runs on the app scope and this call returns without waiting.
     * Otherwise the refresh is awaited and both tables are read and emitted again, and a failure
     * in updateData reaches the caller before that second emission.
     */
    override suspend fun onLoadInitialData() {
        withContext(Dispatchers.IO) {
            var slomoTags: List<SlomoTagEntity> = emptyList()
            var slomoList: List<SlomoEntity> = emptyList()
            awaitAll(
                async {
                    slomoTags = slomoTagDao.loadAll().first().also {
                        _slomoTagData.emit(it)
                    }
                },
                async {
                    slomoList = slomoDao.loadAll().first().also {
                        _slomoData.emit(it)
                    }
                }
            )
            if (slomoTags.isNotEmpty() && slomoList.isNotEmpty()) {
                // Local data is already available, refresh from the server in the background
                app.appScope.launch {
                    updateData()
                }
            } else {
                updateData()
                _slomoTagData.emit(slomoTagDao.loadAll().first())
                _slomoData.emit(slomoDao.loadAll().first())
            }
        }
    }

    /**
     * Sends the last stored tag and entry versions, or an empty string when none is stored, in one
     * request, then reconciles tags before entries against the current DAO contents.
     */
    private suspend fun updateData() {
        val tagVersionKey = MaterialPreferences.KEY_SLOMO_TAG_UPDATE
        val tagVersion = materialPreferences.getValue(tagVersionKey, "")
        val slomoVersionKey = MaterialPreferences.KEY_SLOMO_UPDATE
        val slomoVersion = materialPreferences.getValue(slomoVersionKey, "")
        val slomoResponse = materialApi.music(slomoVersion, tagVersion).asJson<VcusMusic> { }
        val vcusMusic = slomoResponse.data
        val slomoTags = vcusMusic?.vcus_music_tag.responseAsFlow()
        // Each of insert, update and delete may be null, and each non-null list goes to the
        // matching DAO call. A non-null version is stored only after those steps, in a coroutine
        // on the app scope that this method does not wait for.
        compareOnlineLocal(
            tagVersion,
            slomoTags,
            slomoTagDao.loadAll(),
            null
        ) { insert, update, delete, version ->
            insert?.let { insertList ->
                slomoTagDao.insert(insertList)
            }
            update?.let { updateList ->
                slomoTagDao.update(updateList)
            }
            delete?.let { deleteList ->
                slomoTagDao.delete(deleteList)
            }
            version?.let {
                app.appScope.launch {
                    materialPreferences.setValue(tagVersionKey, it)
                }
            }
        }
        // Same reconciliation for the entries themselves; unlike the tag call, no fourth argument
        // is passed here.
        val slomos = vcusMusic?.vcus_music.responseAsFlow()
        compareOnlineLocal(
            slomoVersion,
            slomos,
            slomoDao.loadAll()
        ) { insert, update, delete, version ->
            insert?.let { insertList ->
                slomoDao.insert(insertList)
            }
            update?.let { updateList ->
                slomoDao.update(updateList)
            }
            delete?.let { deleteList ->
                slomoDao.delete(deleteList)
            }
            version?.let {
                app.appScope.launch {
                    materialPreferences.setValue(slomoVersionKey, it)
                }
            }
        }
    }

    /**
     * Adds up to two tasks to the executor: the music file only while downloadState is 0, and the
     * effect package whenever its address is non-empty, regardless of effectDownloadState. If
     * neither condition holds, nothing is added. Each task's listener writes its own state flag
     * back to the database, 1 on success and 0 on error, so the stored entity shows which part
     * finished.
     */
    private fun buildDownloadExecutor(
        executor: CombineRequest.Executor,
        slomoEntity: SlomoEntity
    ) {
        if (slomoEntity.downloadState == 0) {
            executor.addTask(
                CommonDownloadTask(slomoEntity.musicUrl, PathUtils.getSlomoMusicPath(slomoEntity)),
                onDownloadListener = object : OnDownloadListener {
                    override fun onError(e: Throwable) {
                        slomoEntity.run {
                            slomoEntity.downloadState = 0
                            slomoDao.update(slomoEntity)
                        }
                    }

                    override fun onProgressChange(progress: Int) {}
                    // Makes sure the root folder exists before this task writes its file.
                    override fun onStart() {
                        File(PathUtils.slomoRootPath).run {
                            if (!exists()) {
                                mkdirs()
                            }
                        }
                    }

                    override fun onSuccess() {
                        slomoEntity.run {
                            slomoEntity.downloadState = 1
                            slomoDao.update(slomoEntity)
                        }
                    }
                }
            )
        }
        // Fetched to the zip path from PathUtils, with a true flag and the canonical path of this
        // entry's folder as extra arguments.
        if (!TextUtils.isEmpty(slomoEntity.effectPackage)) {
            executor.addTask(
                CommonDownloadTask(
                    slomoEntity.effectPackage,
                    PathUtils.getSlomoConfigZipPath(slomoEntity),
                    true,
                    File(PathUtils.getSlomoPath(slomoEntity)).canonicalPath,
                ),
                onDownloadListener = object : OnDownloadListener {
                    override fun onError(e: Throwable) {
                        slomoEntity.run {
                            effectDownloadState = 0
                            slomoDao.update(slomoEntity)
                        }
                    }

                    override fun onProgressChange(progress: Int) {}
                    // Same folder check as the music task, since either task may be the only one
                    // added.
                    override fun onStart() {
                        File(PathUtils.slomoRootPath).run {
                            if (!exists()) {
                                mkdirs()
                            }
                        }
                    }

                    override fun onSuccess() {
                        slomoEntity.run {
                            effectDownloadState = 1
                            slomoDao.update(slomoEntity)
                        }
                    }
                }
            )
        }
    }

    /**
     * Looks the entry up by id and adds its tasks only if it exists and is not downloaded yet, so
     * a caller can gather several entries into one executor. Unlike requestDownload, it does not
     * skip entries that are already downloading.
     */
    fun buildDownloadExecutor(executor: CombineRequest.Executor, slomoId: String) {
        slomoDao.loadByMId(slomoId)?.takeIf { !it.isDownloaded() }?.also {
            buildDownloadExecutor(executor, it)
        }
    }

    /**
     * Returns at once for entries already downloading or downloaded, so a repeated request starts
     * no second executor. Progress on the entity goes to 1 at start, then follows the executor's
     * values, then ends at 100 on success or 0 on error; downloadProgress is set on this object
     * only and is not stored here.
     */
    fun requestDownload(slomoEntity: SlomoEntity) {
        if (slomoEntity.isDownloading() || slomoEntity.isDownloaded()) {
            return
        }
        val executor = CombineRequest.Executor()
        buildDownloadExecutor(executor, slomoEntity)
        // Success and error are posted to the main thread through the app scope, while start and
        // progress notify directly on whichever thread the executor calls back on.
        executor.execute(object : OnDownloadListener {
            override fun onError(e: Throwable) {
                slomoEntity.downloadProgress = 0
                app.appScope.launch(Dispatchers.Main) {
                    downloadNotifier.notifyError(slomoEntity, e)
                }
            }

            override fun onSuccess() {
                slomoEntity.downloadProgress = 100
                app.appScope.launch(Dispatchers.Main) {
                    downloadNotifier.notifySuccess(slomoEntity)
                }
            }

            override fun onProgressChange(progress: Int) {
                slomoEntity.downloadProgress = progress
                downloadNotifier.notifyUpdate(slomoEntity)
            }

            override fun onStart() {
                slomoEntity.downloadProgress = 1
                downloadNotifier.notifyUpdate(slomoEntity)
            }
        })
    }

    companion object {
        /**
         * Maps each recommended id to a cover file name under slomo/cover/. An unknown id maps to
         * an empty name, so for example getCoverPath("1") returns just the slomo/cover/ prefix.
         */
        fun getCoverPath(mId: String) = when (mId) {
            "10772" -> "MotownClownPt1.png"
            "10771" -> "ThrowItAllAwayVol2.png"
            "10605" -> "Can't_Get_Over_You_Part2_540-0.jpg"
            "10566" -> "Take_Me_to_the_Beach_Another_Transition_540-0.jpg"
            "10545" -> "See_Me_Fly-0.jpg"
            "10508" -> "Nice_Wave_540-0.jpg"
            "10497" -> "JDScavenger_540-0.jpg"
            "10188" -> "Honey_Cream-0.jpg"
            "10786" -> "Sunday_Night.jpg"
            "10787" -> "Friend_Till_the_End_by_Gabe_Price.jpg"
            "10788" -> "Forever.jpg"
            "10785" -> "Fast_by_Skrxlla.jpg"
            else -> ""
        }.let {
            "slomo/cover/$it"
        }


        /**
         * Some ids map to full remote addresses and others to relative paths, so callers must
         * accept both forms; any other id falls back to one fixed relative clip.
         */
        fun getVideoPath(mId: String) = when (mId) {
            "10772" -> "https://media.example/slomo-cover/motown_clown_pt1.mp4"
            "10771" -> "https://media.example/slomo-cover/throw_it_all_away_vol2.mp4"
            "10605" -> "https://media.example/slomo-cover/cant_get_over_you_part2_540.mp4"
            "10566" -> "https://media.example/slomo-cover/take_me_to_the_beach_another_transition_540.mp4"
            "10545" -> "https://media.example/slomo-cover/see_me_fly.mp4"
            "10508" -> "https://media.example/slomo-cover/nice_wave_540.mp4"
            "10497" -> "https://media.example/slomo-cover/jdscavenger_540.mp4"
            "10188" -> "https://media.example/slomo-cover/honey_cream.mp4"
            "10788" -> "slomo/Forever.mp4"
            "10787" -> "slomo/Friend_Till_the_End_by_Gabe_Price.mp4"
            "10786" -> "slomo/Sunday_Night.mp4"
            "10785" -> "slomo/Fast_by_Skrxlla.mp4"
            else -> "slomo/Happy_Day.mp4"
        }

    }
}

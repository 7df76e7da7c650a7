/*
 * Keeps sticker tags and stickers in sync between a local database and an online material API,
 * publishes them to collectors through replaying shared flows, and downloads individual sticker
 * files. onLoadInitialData copies the emoji font if needed, emits cached rows, then runs
 * updateData either in the background or inline before re-emitting. Sync progress is kept as two
 * stored update tags that are sent with each request and replaced afterwards. Downloads go through
 * a CombineRequest executor whose listener writes state back to the DAO and reports progress,
 * success or errors through downloadNotifier.
 */
package com.nordadex.vcus.model.repository.video.sticker

import android.text.TextUtils
import com.renvozo.core.parse.MteDict
import com.renvozo.core.parse.MtePlistParser
import com.nordadex.http.asJson
import com.nordadex.http.download.CombineRequest
import com.nordadex.http.download.CommonDownloadTask
import com.nordadex.http.download.OnDownloadListener
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.extension.logMessage
import com.nordadex.vcus.model.datasource.api.MaterialApi
import com.nordadex.vcus.model.datasource.api.VcusSticker
import com.nordadex.vcus.model.datasource.api.responseAsFlow
import com.nordadex.vcus.model.datasource.database.VcusDatabase
import com.nordadex.vcus.model.datasource.database.compareOnlineLocal
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import com.nordadex.vcus.model.datasource.database.entity.StickerTagEntity
import com.nordadex.vcus.model.datasource.datastore.VideoEditPreferences
import com.nordadex.vcus.model.repository.Repository
import com.nordadex.vcus.model.util.DownloadNotifier
import com.nordadex.vcus.util.FileUtil
import com.nordadex.vcus.util.LogLevel
import com.nordadex.vcus.util.PathUtils
import kotlinx.coroutines.joinAll
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class StickerRepository(
    private val app: VcusApp,
    private val database: VcusDatabase,
    private val materialApi: MaterialApi,
    private val videoEditPreferences: VideoEditPreferences
) : Repository() {

    private val stickerTagDao = database.stickerTagDao
    private val stickerDao = database.stickerDao

    /**
     * Replay of 1 means a late collector still receives the most recently emitted list.
     */
    private val _stickerTagData = MutableSharedFlow<List<StickerTagEntity>>(1)
    val stickerTagData = _stickerTagData as SharedFlow<List<StickerTagEntity>>

    private val _stickerData = MutableSharedFlow<List<StickerEntity>>(1)
    val stickerData = _stickerData as SharedFlow<List<StickerEntity>>


    val downloadNotifier = DownloadNotifier<StickerEntity>()

    override suspend fun onLoadInitialData() {
        // All work, including the file copy and DAO reads, runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            //从assets复制emoji字体
            var emojiPath = PathUtils.getEmojiPath()
            // The font is copied when the path is empty or nothing exists there yet, so later
            // loads skip the copy.
            if (TextUtils.isEmpty(emojiPath) || !File(emojiPath).exists()) {
                FileUtil.copyFromAssets(app, "emoji/TF002.otf", PathUtils.getEmojiPath())
            }
            var initialMStickerTagList: List<StickerTagEntity> = emptyList()
            var initialMStickerList: List<StickerEntity> = emptyList()
            // Both tables are read concurrently, and joinAll waits for both so the emptiness check
            // below sees their results.
            listOf(launch {
                initialMStickerTagList = stickerTagDao.loadAll().first()
                initialMStickerTagList.let { _stickerTagData.emit(it) }
            }, launch {
                initialMStickerList = stickerDao.loadAll().first()
                initialMStickerList.let { _stickerData.emit(it) }
            }).joinAll()

            // With a local cache on both sides, the refresh runs on appScope and this call returns
            // at once. If either table is empty, the network sync is awaited and both tables are
            // re-read, so collectors get synced data rather than an empty list.
            if (initialMStickerTagList.isNotEmpty() && initialMStickerList.isNotEmpty()) {
                app.appScope.launch {
                    updateData()
                }
            } else {
                updateData()
                _stickerTagData.emit(stickerTagDao.loadAll().first())
                _stickerData.emit(stickerDao.loadAll().first())
            }
        }
    }

    /**
     * Each stored update tag is sent to the server and handed to compareOnlineLocal, which reports
     * the rows to insert, update and delete and, when present, a new tag that is then stored for
     * the next request.
     */
    private suspend fun updateData() {
        val tagUpdateTag =
            videoEditPreferences.getValue(VideoEditPreferences.KEY_STICKER_TAG_UPDATE, "")
        val updateTag =
            videoEditPreferences.getValue(VideoEditPreferences.KEY_STICKER_UPDATE, "")

        // data may be null, so the safe calls below pass a nullable list to responseAsFlow.
        val response = materialApi.sticker(
            tagUpdateTag,
            updateTag
        ).asJson<VcusSticker> {

        }.data


        compareOnlineLocal(
            tagUpdateTag,
            response?.airvid_sticker_tag.responseAsFlow(),
            stickerTagDao.loadAll()
        ) { insert, update, delete, newUpdateTag ->
            insert?.let { stickerTagDao.insert(it) }
            update?.let { stickerTagDao.update(it) }
            delete?.let { stickerTagDao.delete(it) }
            if (newUpdateTag != null) {
                // The new tag is saved in a separate coroutine, started only after the DAO
                // changes above have completed.
                app.appScope.launch {
                    videoEditPreferences.setValue(
                        VideoEditPreferences.KEY_STICKER_TAG_UPDATE,
                        newUpdateTag
                    )
                }
            }
        }

        // Same pattern as the tag sync, applied to the sticker table with its own stored update
        // tag.
        compareOnlineLocal(
            updateTag,
            response?.airvid_sticker.responseAsFlow(),
            stickerDao.loadAll()
        ) { insert, update, delete, newUpdateTag ->
            insert?.let {
                stickerDao.insert(it)
            }
            update?.let {
                stickerDao.update(it)
            }
            delete?.let {
                stickerDao.delete(it)
            }
            if (newUpdateTag != null) {
                app.appScope.launch {
                    videoEditPreferences.setValue(
                        VideoEditPreferences.KEY_STICKER_UPDATE,
                        newUpdateTag
                    )
                }
            }
        }
    }

    /**
     * Entry point for a single sticker download, returning immediately; work happens in the
     * executor and results arrive through downloadNotifier.
     */
    fun requestDownloadSticker(stickerEntity: StickerEntity) {
        //如果文件已经是下载好的 或者正在下载中，则不重复下载
        if (stickerEntity.isDownloaded() || stickerEntity.isDownloading() || !stickerEntity.isEnable()) {
            // A sticker that is downloaded or disabled gets an error notification with a null
            // throwable; one already downloading is ignored silently so its running download keeps
            // reporting.
            if (!stickerEntity.isDownloading()) {
                app.appScope.launch(Dispatchers.Default) {
                    downloadNotifier.notifyError(stickerEntity, null)
                }
            }
            return
        }
        // A sticker with no file URL cannot be fetched, so it is reported as an error instead.
        if (!stickerEntity.file.isNullOrEmpty()) {
            // Progress is set to 1 before the executor runs, matching the value onStart sets.
            stickerEntity.downloadProgress = 1
            val executor = CombineRequest.Executor()
            buildDownloadExecutor(executor, stickerEntity)
            executor.execute(Repository.SimpleDownloadListener())
        } else {
            app.appScope.launch(Dispatchers.Default) {
                downloadNotifier.notifyError(stickerEntity, null)
            }
        }
    }

    /**
     * Adds one task that downloads the sticker's file to its zip path and passes the sticker
     * folder path, with a listener that writes the outcome to the database.
     */
    private fun buildDownloadExecutor(
        executor: CombineRequest.Executor,
        material: StickerEntity
    ) {
        val downloadTask = CommonDownloadTask(
            material.file,
            PathUtils.getStickerZipPath(material),
            true,
            PathUtils.getStickerPath(material)
        )
        executor.addTask(downloadTask, onDownloadListener = object : OnDownloadListener {
            override fun onError(e: Throwable) {
                // State 0 and progress 0 are persisted so the row reads as not downloaded after a
                // failure.
                material.downloadState = 0
                material.downloadProgress = 0
                stickerDao.update(material)
                app.appScope.launch(Dispatchers.Default) {
                    downloadNotifier.notifyError(material, e)
                }
            }

            override fun onSuccess() {
                // State 1 and progress 100 are persisted on success; notifications are posted on
                // the Default dispatcher via appScope.
                material.downloadState = 1
                material.downloadProgress = 100
                stickerDao.update(material)
                app.appScope.launch(Dispatchers.Default) {
                    downloadNotifier.notifySuccess(material)
                }
            }

            override fun onProgressChange(progress: Int) {
                // Progress updates only change the in-memory entity and notify; they are not
                // written to the DAO.
                material.downloadProgress = progress
                downloadNotifier.notifyUpdate(material)
            }

            override fun onStart() {
                // 确保文件夹存在
                val fileFolder = File(PathUtils.stickerRootPath)
                if (!fileFolder.exists()) {
                    fileFolder.mkdirs()
                }
                material.downloadProgress = 1
                downloadNotifier.notifyUpdate(material)
            }
        })
    }

    /**
     * Lets callers add a sticker, looked up by id, to an executor they build themselves; nothing
     * is added when the id has no row or the sticker is already downloaded.
     */
    fun buildDownloadExecutor(executor: CombineRequest.Executor, stickerId: String) {
        stickerDao.loadByMId(stickerId)?.let {
            if (!it.isDownloaded()) {
                buildDownloadExecutor(executor, it)
            }
        }
    }


    /**
     * Builds the emoji tag from a bundled plist, returning null when the plist is empty, malformed
     * or throws.
     */
    fun buildEmojiTagData(): StickerTagEntity? {
        val mteParser = MtePlistParser()
        try {
            val dict: MteDict? = mteParser.parse("emoji/emoji.plist", app.assets)

            // Only the first entry of the root dictionary is used; it must itself be a dictionary
            // of categories.
            val emojiDict =
                if (dict != null && dict.size() > 0) dict.objectForIndex(0) as? MteDict else null
            if (emojiDict != null && emojiDict.size() > 0) {
                val emojiTag = StickerTagEntity.buildEmojiTag()
                val emojiValues: ArrayList<String> = arrayListOf()
                val emojis: ArrayList<StickerEntity> = arrayListOf()

                // Each key is a category and each value a comma-separated list of emojis. The
                // index e restarts at 0 in each category, so a value of six items yields stickers
                // indexed 0 to 5.
                for (j in 0 until emojiDict.size()) {
                    val kv = emojiDict.keyForIndex(j)
                    val emojiDetail = emojiDict.objectForIndex(j) as? String
                    emojiDetail?.split(",")?.let { split ->
                        if (split.isNotEmpty()) {
                            for (e in split.indices) {
                                val emoji = split[e]
                                // In the "People" category the item at index 4, the fifth one,
                                // becomes the tag icon.
                                if (e == 4 && kv == "People") {
                                    emojiTag.icon = emoji
                                }
                                emojis.add(
                                    StickerEntity.buildEmojiSticker(
                                        emoji,
                                        e
                                    )
                                )
                            }
                            // stickerIds collects the raw emoji strings in the same order as the
                            // stickers list.
                            emojiValues.addAll(split)
                        }
                    }
                }
                emojiTag.stickerIds = emojiValues
                emojiTag.stickers = emojis
                return emojiTag
            } else {
                return null
            }
        } catch (e: Exception) {
            // Any parse or cast failure is logged and treated as no emoji tag.
            logMessage("e = $e", LogLevel.ERROR)
            return null
        }
    }
}

/*
 * Holds the state of the video being edited and builds its timeline from a slow-motion record, a
 * template, a saved draft or a single clip, then publishes it through a replay-one shared flow.
 * The other methods read the latest timeline with first(), change its clips in place, recompute
 * mediaDuration, refresh the cover image and emit the same object again. Each change whose
 * timeline has snapEnabled stores the draft id in preferences and sends a converted WorkConfig to
 * a one-slot channel, which a collector started at construction hands to WorkConfigCollector on
 * the IO dispatcher. It also lists, deletes, backs up and restores draft records and their
 * folders. Until an init overload has emitted, every method that calls first() on the flow
 * suspends.
 */
package com.nordadex.vcus.model.repository.video.edit

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.TextUtils
import androidx.camera.core.CameraSelector
import com.microsoft.appcenter.crashes.Crashes
import com.nordadex.uikit.safeGet
import com.miraclevision.vcus.R
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.model.datasource.database.VcusDatabase
import com.nordadex.vcus.model.datasource.database.dao.WorkDao
import com.nordadex.vcus.model.datasource.database.entity.SlomoEntity
import com.nordadex.vcus.model.datasource.database.entity.TemplateEntity
import com.nordadex.vcus.model.datasource.database.entity.WorkEntity
import com.nordadex.vcus.model.datasource.datastore.VideoEditPreferences
import com.nordadex.vcus.model.repository.Repository
import com.nordadex.vcus.model.repository.album.FlipMode
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.border.BorderRepository
import com.nordadex.vcus.model.repository.curve.CurveEntity
import com.nordadex.vcus.model.repository.slomo.SlomoRepository
import com.nordadex.vcus.model.repository.video.filter.FilterRepository
import com.nordadex.vcus.model.repository.video.sticker.StickerRepository
import com.nordadex.vcus.model.repository.video.text.TextRepository
import com.nordadex.vcus.model.repository.video.transition.TransitionRepository
import com.nordadex.vcus.screen.home.myspace.convert.TimelineConverterManager
import com.nordadex.vcus.screen.home.myspace.convert.WorkConfig
import com.nordadex.vcus.screen.home.template.preview.TemplatePreviewViewModel
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.edit.VideoAspectRatio
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.screen.video.edit.VideoEditTabType
import com.nordadex.vcus.screen.video.edit.VideoStudioDisplayMode
import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo
import com.nordadex.vcus.util.BitmapUtils
import com.nordadex.vcus.util.FileUtil
import com.nordadex.vcus.util.GlideProxy
import com.nordadex.vcus.util.PathUtils
import com.nordadex.vcus.util.ToastUtil
import app.files.FileUtils
import java.io.File
import java.util.Calendar
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.AppLogger
import app.transition.TransitionPosInfo

/**
 * The injected repositories are passed to TimelineConverterManager for converting templates and
 * drafts; the slow-motion path also uses transitionRepository and filterRepository directly.
 */
class WorkRepository(
    private val app: VcusApp,
    private val database: VcusDatabase,
    private val slomoRepository: SlomoRepository,
    private val filterRepository: FilterRepository,
    private val transitionRepository: TransitionRepository,
    private val stickerRepository: StickerRepository,
    private val videoEditPreferences: VideoEditPreferences,
    private val textRepository: TextRepository,
    private val borderRepository: BorderRepository,
) : Repository() {

    companion object {
        /**
         * Concatenates epoch milliseconds with a random number from 100000 to 999998 (the upper
         * bound of nextInt is exclusive), e.g. 1234567890123 and 654321 give
         * "1234567890123654321"; the result becomes the timeline label, the draft id and the draft
         * folder name.
         */
        fun createId(): String = "${System.currentTimeMillis()}${Random.nextInt(100000, 999999)}"
    }

    /**
     * Lazy, so database.workDao is only fetched on first use.
     */
    private val workDao: WorkDao by lazy {
        database.workDao
    }

    // 当前编辑的数据类型
    var editType: StudioEditType = StudioEditType.SLOMO

    // 是否从草稿进入编辑
    var fromWork: Boolean = false

    // 视频比例
    var aspectRatio: VideoAspectRatio = VideoAspectRatio.RATIO_9_16

    // 视频展示模式
    var displayMode: VideoStudioDisplayMode? = null

    // 视频编辑Tab类型
    var videoEditTabType: VideoEditTabType? = null

    // 单视频时间线数据
    var singleTimelineInfo: VideoStudioTimelineInfo? = null

    // 退出媒体库回到视频编辑界面
    var albumExitRedirectToVideoStudio = false

    // 用户编辑时间线数据
    private val _timelineInfoEvent = MutableSharedFlow<VideoStudioTimelineInfo>(1)

    /**
     * With a replay of one, a new collector or a first() call gets the latest timeline at once
     * instead of waiting for the next emit.
     */
    val timelineInfoEvent: SharedFlow<VideoStudioTimelineInfo> = _timelineInfoEvent

    // 缓存时间线数据和草稿
    private val cacheChannel: Channel<Pair<String, WorkConfig>> =
        Channel(
            1, BufferOverflow.DROP_OLDEST
        )

    // 转换管理类
    private val timelineConverterManager = TimelineConverterManager(
        database,
        slomoRepository,
        stickerRepository,
        transitionRepository,
        filterRepository,
        textRepository,
        borderRepository
    )

    /**
     * The channel holds one item and drops the oldest, so send never suspends; if snapshots arrive
     * faster than the collector handles them, only the newest pending one is kept.
     */
    init {
        app.appScope.launch(Dispatchers.IO) {
            cacheChannel.receiveAsFlow().collect(WorkConfigCollector(this@WorkRepository))
        }
    }

    fun init(slomoEntity: SlomoEntity) {
        fromWork = false
        aspectRatio = VideoAspectRatio.RATIO_9_16
        this.displayMode = null
        editType = StudioEditType.SLOMO
        // Runs on the app scope and returns at once, so right after this call timelineInfoEvent
        // can still replay the previous timeline until the emit at the end of this block.
        app.appScope.launch {
            val curveEntityList = parseSlomoEffectConfig(slomoEntity)
            var startTime = 0L
            // Segment positions are cut points; each clip runs from the previous cut to the next
            // one. With a duration of 10 (10000 after the multiply by 1000) and cuts [3000, 7000],
            // the clips are 0–3000, 3000–7000 and, from the final add below, 7000–10000, with ids
            // 0, 1 and 2.
            val timestamps = slomoEntity.toSegmentPosition()
            var i = 0
            val videoClips = mutableListOf<VideoClipInfo>()
            timestamps.forEach {
                val clipDuration = it - startTime
                videoClips.add(
                    VideoClipInfo(
                        i++, 0L, clipDuration, null, false
                    ).apply {
                        this.startTime = startTime
                        this.endTime = startTime + clipDuration
                    }
                )
                startTime = it
            }
            // 添加最后一个Clip
            videoClips.add(
                VideoClipInfo(
                    i++, 0L, slomoEntity.duration * 1000 - startTime, null, false
                ).apply {
                    this.startTime = startTime
                    this.endTime = slomoEntity.duration * 1000
                }
            )

            // Curves are matched to clips by index; a clip with no curve at its index gets
            // CurveEntity.Hero, e.g. three clips and two parsed curves leave the third clip on
            // Hero.
            videoClips.forEachIndexed { index, item ->
                item.curve = curveEntityList.safeGet(index) ?: CurveEntity.Hero
            }
            val transitionTemps = mutableListOf<TransitionPosInfo>()
            transitionTemps.clear()
            // Builds one transition slot before each clip plus a trailing one after the last, so n
            // clips give n + 1 slots; for three clips: (none, c0), (c0, c1), (c1, c2), then (c2,
            // none). Inside the loop the next clip is never null because the index is always in
            // range.
            for (index in videoClips.indices) {
                val preClipInfo = videoClips.safeGet(index - 1)
                val nextClipInfo = videoClips.safeGet(index)
                val transitionInfo =
                    TransitionPosInfo(true, preClipInfo == null, nextClipInfo == null, preClipInfo, nextClipInfo)
                transitionTemps.add(transitionInfo)
                if (index == videoClips.size - 1) {
                    transitionTemps.add(TransitionPosInfo(true, false, true, nextClipInfo, null))
                }
            }
            val timelineInfo = VideoStudioTimelineInfo(videoClips, transitionTemps).apply {
                mediaDuration = slomoEntity.duration * 1000
            }
            // The label is a fresh id and the title is the work folder path built from it;
            // insertMediaInfo and replaceMediaInfo later pass this title to tryExecuteCompress.
            timelineInfo.label = createId()
            timelineInfo.title = PathUtils.getWorkPath(timelineInfo.label)
            timelineInfo.slomo = slomoEntity
            timelineInfo.aspectRatio = aspectRatio
            timelineInfo.editType = StudioEditType.SLOMO
            // 从慢动作添加转场模板
            timelineInfo.slomo?.let { slomo ->
                val transition = timelineInfo.transitionTemp
                    ?: transitionRepository.buildRecommendTransitionTemplate(slomo)
                timelineInfo.applyTransitions(transition)
            }
            // 锁定慢动作
            timelineInfo.locked = true
            // A single recommended filter is picked at random and given to every clip; with one
            // entry the index is always 0.
            timelineInfo.slomo?.recommendFilter?.takeIf { it.isNotEmpty() }?.let { filters ->
                val sel = if (filters.size == 1) 0 else Random.nextInt(0, filters.size)
                videoClips.forEach { clip ->
                    clip.filterInfo.filter = filterRepository.getFilter(filters[sel])
                }
            }
            _timelineInfoEvent.emit(timelineInfo)
        }
    }

    // 粗剪--加载慢动作曲线
    private suspend fun parseSlomoEffectConfig(slomoEntity: SlomoEntity): List<CurveEntity> =
        withContext(Dispatchers.IO) {
            return@withContext slomoEntity.parseSlomoEffectConfig()
        }

    // 加载视频模板
    suspend fun init(templateEntity: TemplateEntity): Boolean = withContext(Dispatchers.IO) {
        // fromWork, displayMode and editType are reset before conversion, so on a null result they
        // stay changed while the flow keeps replaying the previous timeline and false is returned.
        fromWork = false
        this@WorkRepository.displayMode = null
        editType = StudioEditType.TEMPLATE
        val timelineInfo = timelineConverterManager.convertTemplate(templateEntity)
        if (timelineInfo == null) {
            return@withContext false
        } else {
            timelineInfo.editType = StudioEditType.TEMPLATE
            // The aspect ratio is taken from the converted template instead of the 9:16 default
            // used for slow motion.
            aspectRatio = timelineInfo.aspectRatio
            _timelineInfoEvent.emit(timelineInfo)
            // subtitle and caption are written after the emit, onto the instance that has already
            // been published.
            timelineInfo.subtitle = templateEntity.mId
            timelineInfo.caption = TemplatePreviewViewModel.TAG
            // The static tag is copied into caption and then cleared, so a later template load
            // does not pick up the same value.
            TemplatePreviewViewModel.TAG = null
            return@withContext true
        }
    }

    // 从草稿加载时间线
    suspend fun init(work: WorkEntity): Boolean =
        withContext(Dispatchers.IO) {
            fromWork = true
            this@WorkRepository.displayMode = VideoStudioDisplayMode.WorkPreview
            // 备份草稿
            backupWork(work)
            val timelineInfo = timelineConverterManager.convertWork(work)
            if (timelineInfo != null) {
                aspectRatio = timelineInfo.aspectRatio
                _timelineInfoEvent.emit(timelineInfo)
            }
            // Falls back to SLOMO when conversion returns null; the method then returns false and
            // nothing is emitted.
            editType = timelineInfo?.editType ?: StudioEditType.SLOMO
            return@withContext timelineInfo != null
        }

    // 插入媒体
    suspend fun insertMediaInfo(
        mediaInfo: MediaInfo, slomoFlag: Boolean, source: SegmentSource, lensFacing: Int? = null
    ): Boolean = withContext(Dispatchers.IO) {
        // Fills the first clip without media. If every clip is filled, the block below is skipped,
        // yet durations, cover and cache are still refreshed and true is returned.
        val timelineInfo = _timelineInfoEvent.first()
        val videoClipInfo = timelineInfo.videoClips.firstOrNull { it.mediaInfo == null }
        videoClipInfo?.let {
            // The checks run in order: compression, media validity, then the clip's duration
            // limit; each failure shows its toast on the main thread and returns false before the
            // clip is changed.
            if (!mediaInfo.tryExecuteCompress(timelineInfo.title)) {
                withContext(Dispatchers.Main) {
                    ToastUtil.toast(R.string.vcus_video_edit_deal_fail_toast)
                }
                return@withContext false
            }
            if (!mediaInfo.checkMediaValid()) {
                withContext(Dispatchers.Main) {
                    ToastUtil.toast(R.string.vcus_video_edit_import_fail_toast)
                }
                return@withContext false
            }
            if (!mediaInfo.checkLimitDuration(it.clipDuration)) {
                withContext(Dispatchers.Main) {
                    ToastUtil.toast(R.string.vcus_video_edit_import_duration_toast)
                }
                return@withContext false
            }
            // 保存Clip标记成已选
            it.mediaInfo = mediaInfo
            it.slomoFlag = slomoFlag
            it.source = source
            it.lensFacing = lensFacing
            // Front-camera footage is marked for horizontal flip; the cover below uses the same
            // rule.
            it.horizontalFlip = lensFacing == CameraSelector.LENS_FACING_FRONT
            it.verticalFlip = false
        }
        timelineInfo.refreshTimestamp()
        // Only filled clips count, e.g. segment durations 3000, 4000 and 3000 with the middle clip
        // empty give 6000.
        timelineInfo.mediaDuration = timelineInfo.videoClips.sumOf {
            if (it.mediaInfo != null) it.segmentDuration else 0L
        }
        val startTime = System.currentTimeMillis()
        // The cover always comes from the first filled clip, so it changes only when that clip's
        // media changes.
        val firstClip = timelineInfo.videoClips.firstOrNull { item -> item.mediaInfo != null }
        firstClip?.let { cip ->
            cip.mediaInfo?.let { media ->
                val flipMode = if (cip.lensFacing == CameraSelector.LENS_FACING_FRONT) {
                    FlipMode.HORIZONTAL
                } else {
                    FlipMode.NONE
                }
                cacheWorkIcon(
                    media.uri, timelineInfo.label, flipMode
                )
            }
        }
        AppLogger.log("缓存封面耗时: ${System.currentTimeMillis() - startTime}ms")
        // Caching runs before the emit so the stored draft and the published timeline match.
        cacheTimelineInfoAndWork(timelineInfo)
        _timelineInfoEvent.emit(timelineInfo)
        return@withContext true
    }

    // 缓存时间线数据
    suspend fun cacheTimelineInfoAndWork(timelineInfo: VideoStudioTimelineInfo) {
        // Timelines with snapping off, such as those from init(clipInfo), are never written to
        // preferences or the channel.
        if (!timelineInfo.snapEnabled) {
            return
        }
        withContext(Dispatchers.Default) {
            videoEditPreferences.setValue(VideoEditPreferences.KEY_EDIT_WORK, timelineInfo.label)
        }
        cacheChannel.send(Pair(timelineInfo.label, timelineConverterManager.convertToWorkConfig(timelineInfo)))
    }

    // 清除草稿
    suspend fun clearEditWork() {
        withContext(Dispatchers.Default) {
            // Only the preference that points at the draft is cleared; its database row and folder
            // stay.
            videoEditPreferences.setValue(VideoEditPreferences.KEY_EDIT_WORK, "")
        }
    }

    // 获取当前编辑的草稿
    suspend fun fetchEditWork(): WorkEntity? = withContext(Dispatchers.Default) {
        // Looks up the draft whose id was last stored by cacheTimelineInfoAndWork.
        val dao = workDao
        val workId = videoEditPreferences.getValue(VideoEditPreferences.KEY_EDIT_WORK, "")
        return@withContext dao.loadEntity(workId)
    }

    // 删除草稿数据
    suspend fun deleteInnerWork(): Boolean = withContext(Dispatchers.IO) {
        // Removes the current timeline's draft: the row if it exists, then its folder; true is
        // returned whether or not a row was found.
        val timelineInfo = _timelineInfoEvent.first()
        val workId = timelineInfo.label
        val entity = database.workDao.loadEntity(workId)
        entity?.apply {
            database.workDao.delete(this)
        }
        val workPath = PathUtils.getWorkPath(workId)
        FileUtil.deleteDir(File(workPath))
        return@withContext true
    }

    // 加载作品数据
    suspend fun loadWorks(): List<WorkEntity> = withContext(Dispatchers.IO) {
        val worksList = workDao.loadAll()
        // Newest update first, since insertOrUpdateWork stamps updateTime on each save.
        return@withContext worksList.sortedByDescending { it.updateTime }
    }

    /**
     * Same steps as deleteInnerWork, for a given id instead of the current timeline's label.
     */
    suspend fun deleteWork(workId: String): Boolean = withContext(Dispatchers.IO) {
        val entity = database.workDao.loadEntity(workId)
        entity?.apply {
            database.workDao.delete(this)
        }
        val workPath = PathUtils.getWorkPath(workId)
        FileUtil.deleteDir(File(workPath))
        true
    }

    // 单个视频片段的时间线
    suspend fun init(clipInfo: VideoClipInfo) {
        // The single-clip timeline is stored, not emitted, and borrows slomo from the current main
        // timeline, so this suspends until a main timeline exists.
        editType = StudioEditType.SLOMO
        clipInfo.horizontalFlip = clipInfo.horizontalFlip
        clipInfo.verticalFlip = clipInfo.verticalFlip
        val timelineInfo = VideoStudioTimelineInfo(
            arrayListOf(clipInfo),
            ArrayList()
        ).apply {
            this.snapEnabled = false
            this.coverUri = clipInfo.mediaInfo?.uri
            this.editType = this@WorkRepository.editType
            this.slomo = _timelineInfoEvent.first().slomo
        }
        singleTimelineInfo = timelineInfo
    }

    // 获取时间线数据
    suspend fun fetchTimelineInfo(): VideoStudioTimelineInfo {
        // One-shot: a pending single-clip timeline is returned once and cleared, so the next call
        // returns the main timeline.
        val timelineInfo = singleTimelineInfo ?: _timelineInfoEvent.first()
        singleTimelineInfo = null
        return timelineInfo
    }

    // 删除编辑Clip
    fun deleteMediaInfo(index: Int) {
        // Fire-and-forget on the app scope. An index out of range clears nothing, but durations,
        // cover and cache are still refreshed and the timeline is emitted again; the flip flags
        // are left unchanged.
        app.appScope.launch(Dispatchers.IO) {
            val timelineInfo = _timelineInfoEvent.first()
            val videoClipInfo = timelineInfo.videoClips.safeGet(index)
            videoClipInfo?.let {
                it.mediaInfo = null
                it.slomoFlag = false
                it.source = SegmentSource.NONE
                it.lensFacing = null
            }
            timelineInfo.refreshTimestamp()
            timelineInfo.mediaDuration = timelineInfo.videoClips.sumOf {
                if (it.mediaInfo != null) it.segmentDuration else 0L
            }
            val startTime = System.currentTimeMillis()
            val firstClip = timelineInfo.videoClips.firstOrNull { item -> item.mediaInfo != null }
            firstClip?.let { cip ->
                cip.mediaInfo?.let { media ->
                    val flipMode = if (cip.lensFacing == CameraSelector.LENS_FACING_FRONT) {
                        FlipMode.HORIZONTAL
                    } else {
                        FlipMode.NONE
                    }
                    cacheWorkIcon(
                        media.uri, timelineInfo.label, flipMode
                    )
                }
            }
            AppLogger.log("缓存封面耗时: ${System.currentTimeMillis() - startTime}ms")
            cacheTimelineInfoAndWork(timelineInfo)
            _timelineInfoEvent.emit(timelineInfo)
        }
    }

    // 替换视频素材
    suspend fun replaceMediaInfo(
        videoClipInfo: VideoClipInfo,
        mediaInfo: MediaInfo?
    ): Boolean = withContext(Dispatchers.IO) {
        // A null mediaInfo empties the clip. A failed compression returns false with no toast; the
        // validity and duration checks of insertMediaInfo are not run, and slomoFlag, source and
        // lensFacing are left unchanged.
        val timelineInfo = timelineInfoEvent.first()
        if (mediaInfo != null && !mediaInfo.tryExecuteCompress(timelineInfo.title)) {
            return@withContext false
        }
        videoClipInfo.mediaInfo = mediaInfo
        timelineInfo.refreshTimestamp()
        timelineInfo.mediaDuration = timelineInfo.videoClips.sumOf {
            if (it.mediaInfo != null) it.segmentDuration else 0L
        }
        val startTime = System.currentTimeMillis()
        val firstClip = timelineInfo.videoClips.firstOrNull { item -> item.mediaInfo != null }
        firstClip?.let { cip ->
            cip.mediaInfo?.let { media ->
                val flipMode = if (cip.lensFacing == CameraSelector.LENS_FACING_FRONT) {
                    FlipMode.HORIZONTAL
                } else {
                    FlipMode.NONE
                }
                cacheWorkIcon(
                    media.uri, timelineInfo.label, flipMode
                )
            }
        }
        AppLogger.log("缓存封面耗时: ${System.currentTimeMillis() - startTime}ms")
        cacheTimelineInfoAndWork(timelineInfo)
        _timelineInfoEvent.emit(timelineInfo)
        return@withContext true
    }

    // 创建或更新草稿记录
    fun insertOrUpdateWork(
        workId: String, width: Int, height: Int, duration: Long, count: Int, editType: Int = 0
    ) {
        // Not a suspend function, so the DAO calls run on the caller's thread. An id of 0 means
        // the entity has not been stored yet and is inserted; otherwise the existing row is
        // updated.
        var work = workDao.loadEntity(workId)
        if (work == null) {
            work = WorkEntity(workId = workId)
        }
        work.width = width
        work.height = height
        work.duration = duration
        work.count = count
        work.editType = editType
        work.updateTime = System.currentTimeMillis()
        if (work.id == 0L) {
            workDao.insert(work)
        } else {
            workDao.update(work)
        }
    }

    // 备份草稿
    private suspend fun backupWork(work: WorkEntity): Boolean = withContext(Dispatchers.IO) {
        // Only drafts with a database row are backed up. There is a single backup folder, which is
        // wiped and then filled with a copy of the draft's workPath, so opening another draft
        // replaces the previous backup; false means no row was found.
        database.workDao.loadEntity(work.workId)?.let {
            val backupPath = PathUtils.getWorkPath("backupWork")
            FileUtil.deleteDir(File(backupPath))
            if (!TextUtils.isEmpty(backupPath)) {
                File(backupPath).run {
                    if (!exists()) {
                        mkdirs()
                    }
                }
            }
            FileUtil.copyFiles(it.workPath, backupPath)
            return@withContext true
        }
        return@withContext false
    }

    suspend fun deleteCacheDir() {
        withContext(Dispatchers.IO) {
            // Fully qualified so the call goes to the package-level function and not back into
            // this member.
            com.nordadex.vcus.model.repository.video.edit.deleteCacheDir()
        }
    }

    // 恢复草稿
    suspend fun recoverBackupWork(
        workId: String
    ): Boolean = withContext(Dispatchers.IO) {
        // Copies the backup over the draft folder and then deletes the backup, so a second call
        // has nothing to restore; it always returns true.
        val backupPath = PathUtils.getWorkPath("backupWork")
        val targetPath = PathUtils.getWorkPath(workId)
        FileUtil.copyFiles(backupPath, targetPath)
        FileUtil.deleteDir(File(backupPath))
        return@withContext true
    }

    // 保存封面
    private suspend fun cacheWorkIcon(
        uri: Uri, workId: String, flipMode: FlipMode
    ): Any? = withContext(Dispatchers.IO) {
        // get() blocks this IO thread until the flipped image has loaded. Only a BitmapDrawable
        // result is saved.
        val target = GlideProxy.with(app).load(uri).flipTransform(flipMode).submit()
        var saveResult: Any? = null

        if (target != null) try {
            val drawable = target.get() as? BitmapDrawable

            if (drawable != null) {
                LogUtils.logDebug("开始保存封面", "dev")
                val result = drawable.bitmap
                // 封面文件
                val iconPath = PathUtils.getWorkIconPath(workId)

                val workPath = PathUtils.getWorkPath(workId)

                val tempIconFile = File(iconPath)

                // 备份图标
                val backupIconPath = "$workPath/backupIcon.jpg"
                FileUtils.deletePath(backupIconPath)
                tempIconFile.renameTo(File(backupIconPath))

                // 文件第一步以 temp 方式保存
                val partIconPath = "$workPath/tempIcon.jpg"
                val partIconFile = File(partIconPath)
                if (partIconFile.exists()) {
                    FileUtils.deleteFile(partIconFile)
                }
                // Saves a mutable ARGB_8888 copy, leaving the drawable's own bitmap unchanged.
                val bitmap = result.copy(Bitmap.Config.ARGB_8888, true)
                val iconResult = BitmapUtils.saveBitmap(bitmap, partIconPath)
                if (iconResult) {
                    if (tempIconFile.exists()) {
                        FileUtils.deleteFile(tempIconFile)
                    }
                    partIconFile.renameTo(tempIconFile)
                } else {
                    File(backupIconPath).renameTo(tempIconFile)
                }
                // The result is whatever deletePath returns; it stays null when nothing loaded and
                // becomes Unit after a caught error.
                saveResult = FileUtils.deletePath(backupIconPath)
            }
        } catch (e: Throwable) {
            // Errors are reported to AppCenter Crashes and swallowed, so a failed cover never
            // fails the calling edit.
            Crashes.trackError(e)
            saveResult = Unit
        }
        saveResult
    }

    suspend fun isFull(): Boolean = withContext(Dispatchers.Default) {
        val timelineInfo = timelineInfoEvent.first()
        // With an empty clip list, all() returns true, so isFull and isSelectEmpty would both be
        // true.
        return@withContext timelineInfo.videoClips.all { item -> item.mediaInfo != null }
    }

    suspend fun isSelectEmpty(): Boolean = withContext(Dispatchers.Default) {
        val timelineInfo = timelineInfoEvent.first()
        return@withContext timelineInfo.videoClips.all { it.mediaInfo == null }
    }

    //获取免费导出时间标识
    suspend fun isFreeExport(): Boolean {
        // Export is free when the stored day of year differs from today's; the default 0 never
        // equals a day of year (1 to 366), so it is free until updateFreeExportDay first runs.
        val exportDay = videoEditPreferences.getValue(VideoEditPreferences.KEY_FREE_EXPORT_DAY, 0)
        return exportDay != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
    }

    //设置免费导出时间
    suspend fun updateFreeExportDay() {
        // Stores today's day of year, making isFreeExport false for the rest of the day.
        videoEditPreferences.setValue(
            VideoEditPreferences.KEY_FREE_EXPORT_DAY,
            Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        )
    }

}

/*
 * Drives the video editing screen: it holds the project edit state and connects the preview
 * player, the AR effect editor and the clip editor, publishing results to the UI through LiveData.
 * Playback progress comes from a linear animator that restarts from the current position on each
 * play. On every tick, a "media play barrier" can loop the range it covers or end it. Filter
 * applies made through parseFilterConfig and watermark updates are bracketed by
 * pauseRender/resumeRender, which lock and unlock the player. Saving rebuilds the timeline, makes
 * the watermark opaque, sets the output size and frame rate and hands off to SaveVideoAction.
 * recoverPreview then restores the watermark and clears the saving flags.
 */
package com.nordadex.vcus.screen.video.edit

import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Build
import android.view.animation.LinearInterpolator
import androidx.databinding.FilePaths
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ar.editor.ArEditor
import app.ar.effect.ArBaseEffect
import app.ar.effect.PlainEffect
import app.ar.effect.StickerEffect
import ar.beldarex.ArManager
import com.renvozo.library.mtmediakit.ar.effect.model.MTARFilterEffect
import com.renvozo.library.mtmediakit.constants.MTAREffectActionRange
import com.renvozo.library.mtmediakit.constants.MTAREffectType
import com.renvozo.library.mtmediakit.constants.MTARFilterEffectType
import com.renvozo.library.mtmediakit.constants.MTARStickerType
import com.renvozo.library.mtmediakit.core.MTMediaStatus
import com.renvozo.library.mtmediakit.model.timeline.MTMusicModel
import com.renvozo.media.mtmvcore.MTMVTimeLine
import com.renvozo.mtmvcore.application.MTMVCoreApplication
import com.microsoft.appcenter.crashes.Crashes
import com.miraclevision.vcus.R
import com.nordadex.core.mvfilterglextension.PixMVFilterGLTrack
import com.nordadex.core.pixmveffectlua.MfxArBorderFactory
import com.nordadex.core.pixmveffectlua.MfxTextEffectFactory
import com.nordadex.uikit.animation.XAnimator
import com.nordadex.uikit.animation.XAnimatorFraction
import com.nordadex.uikit.animation.animationListener
import com.nordadex.uikit.dpf
import com.nordadex.uikit.ipermission.IPermission
import com.nordadex.uikit.resString
import com.nordadex.uikit.safeGet
import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.basic.BasicFragment
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.model.datasource.database.entity.FilterEntity
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.analytics.AnalyticsRepository
import com.nordadex.vcus.model.repository.setting.SettingRepository
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.model.repository.video.filter.FilterRepository
import com.nordadex.vcus.model.repository.video.text.TextRepository
import com.nordadex.vcus.model.repository.video.transition.TransitionRepository
import com.nordadex.vcus.screen.video.edit.cover.CoverContainer
import com.nordadex.vcus.screen.video.edit.info.TextClipInfo
import com.nordadex.vcus.screen.video.edit.page.TrimInfo
import com.nordadex.vcus.util.CustomException
import com.nordadex.vcus.util.LogLevel
import com.nordadex.vcus.util.MediaScanUtil
import com.nordadex.vcus.util.PathUtils
import com.nordadex.vcus.util.ProcessUtil
import com.nordadex.vcus.util.ShareUtil
import com.nordadex.vcus.util.VideoCalculator
import com.nordadex.vcus.util.floatPlaces
import com.nordadex.vcus.widget.gesture.ColorPickView
import com.nordadex.vcus.widget.gesture.DecorateGestureView
import com.nordadex.vcus.widget.timline.OnClipEventListener
import app.lifecycle.EditSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.editor.ClipUpdater
import app.editor.EditorManager
import app.pip.MusicEffect
import app.garsario.player.FrameCaptureTask
import app.garsario.player.GarsaRioPlayer
import app.log.AppLogger
import app.player.ScreenSize
import app.serialize.MathUtils
import app.ar.timeline.ArTimelineEditor
import app.transition.TransitionPosInfo
import java.io.File
import com.nordadex.vcus.screen.video.edit.changeAspectRatio as changeAspectRatioBody
import com.nordadex.vcus.screen.video.edit.buildTimeline as buildTimelineBody

/**
 * filterRepository and settingRepository are plain constructor parameters, not properties, so
 * nothing after construction can reach them through this class.
 */
class VideoStudioViewModel constructor(
    val attachFragment: BasicFragment,
    val adapter: EditSession,
    val workRepository: WorkRepository,
    val textRepository: TextRepository,
    val transitionRepository: TransitionRepository,
    filterRepository: FilterRepository,
    val analyticsRepository: AnalyticsRepository,
    settingRepository: SettingRepository,
) : BaseViewModel() {

    /**
     * Must be assigned before applyAllDefaultEffect, applyTrimInfoToCurrentSegment or either
     * gesture listener runs, because they all read it; earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageViewModel: PageViewModel

    // 时间轴信息管理器
    val timelineInfoManager: TimelineInfoManager by lazy { TimelineInfoManager(this, workRepository) }

    // 当前项目编辑参数
    var editState: VideoStudioTimelineInfo = timelineInfoManager.timelineState
    val editStateLiveData = MutableLiveData<VideoStudioTimelineInfo>()
    val segmentUpdateLiveData = MutableLiveData<VideoStudioTimelineInfo>()
    val undoStateLiveData = MutableLiveData<VideoStudioTimelineInfo>()

    val selectedClipLiveData = MutableLiveData<Pair<Int, VideoClipInfo>>()
    @JvmField
    val pathLiveData = MutableLiveData<String>()
    val errorLiveData = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val readyLiveData = MutableLiveData<Boolean>(true)

    // 媒体/时间线编辑管理器
    lateinit var mediaEditor: ClipUpdater

    /**
     * Shared singleton; isSaving reads its status to tell whether an export is running.
     */
    val mediaManager: EditorManager by lazy {
        EditorManager.getInstance()
    }

    // Ar编辑引擎/效果工厂类
    lateinit var arEffectEditor: ArEditor
    /**
     * Created on first use, like the two effect factories below.
     */
    val arManager by lazy { ArManager.getInstance() }
    val mfxTextFactory by lazy { MfxTextEffectFactory() }
    val mfxArBorderFactory by lazy { MfxArBorderFactory() }
    /**
     * Stays null until applyAllDefaultEffect adds the watermark sticker; while it is null,
     * updateWatermark only pauses and resumes rendering.
     */
    var watermarkEffectId: Int? = null
    /**
     * Built once, from the canvas size at first access; updateWatermark recomputes the matrix each
     * time, so later canvas changes are still picked up there.
     */
    val watermark by lazy {
        DecorateClipInfo(0L, 0L).apply {
            width = 224
            height = 86
            zLevel = Int.MAX_VALUE
            matrix.reset()
            // Places the 224×86 box so that its right and bottom edges sit 10dp inside the canvas;
            // on a 1080×1920 canvas where 10.dpf is 30, the top-left lands at (826, 1804).
            matrix.postTranslate(
                editState.canvasWidth - width - 10.dpf,
                editState.canvasHeight - height - 10.dpf
            ) //距离右下角10dp
            // The centerOffset that this fills is later multiplied by the canvas width and height,
            // so it is read as a fraction of the canvas.
            updatePosition(editState.canvasWidth, editState.canvasHeight)
        }
    }

    /**
     * Set to true by every seek issued from this class, just before the player's seekTo call.
     */
    var seekPending = false
    var resumeAfterSeek = false
    var timeLine: MTMVTimeLine? = null

    // 音视频预览播放管理器
    var videoPlayer: GarsaRioPlayer? = null
    var isMuted = false

    lateinit var transitionEditor: ArTimelineEditor
    var coverContainer: CoverContainer? = null

    val mvInfo: ScreenSize by lazy { ScreenSize() }
    val flagLiveData = MutableLiveData<Boolean>()
    // 重建时间线时显示封面
    val isSavingLiveData = MutableLiveData<Boolean>()

    // 导出分辨率
    val aspectRatioLiveData = MutableLiveData<VideoAspectRatio>()
    /**
     * The three export choices; the default selection below takes index 1, the 720p entry.
     */
    val resolutionOptions = arrayListOf(
        VideoSaveResolution(VideoResolution.Resolution480, R.string.video_export_480p),
        VideoSaveResolution(VideoResolution.Resolution720, R.string.video_export_720p),
        VideoSaveResolution(VideoResolution.Resolution1080, R.string.video_export_1080p),
    )

    /**
     * Reads editState, so it must stay declared after editState; a property initialized before it
     * would still see null there.
     */
    val saveFpsLiveData = MutableLiveData(editState.exportFrameRate)
    val saveResolutionLiveData = MutableLiveData(resolutionOptions[1])
    /**
     * selectSaveFps fills each entry's size estimate and posts this same list again.
     */
    val resolutionListLiveData = MutableLiveData<List<VideoSaveResolution>>(resolutionOptions)

    var isFrameReady = false
    var isTimelineReady = false
    var isSeeking = false
    var wasPlayingBeforeSeek = false
    var isSavingVideo = false
    var isReversing = false

    var exportInfo: VideoSaveInfo? = null

    val progressLiveData = MutableLiveData<Float>()
    /**
     * Maps the animator's 0..1 fraction onto the part of the timeline still to play, as set by
     * startPlayProgress.
     */
    val playFraction = XAnimatorFraction()
    /**
     * Runs linearly over the remaining play time, so each frame's fraction advances at constant
     * speed.
     */
    var videoPlayFractionAnimator = XAnimator.ofFloat(0f, 1f)
        .interpolator(LinearInterpolator())
        .animationListener {
            // Each frame publishes progress and gives a non-forced barrier check, which is how a
            // barrier notices that playback has passed its end.
            onUpdate = { _, fraction ->
                progressLiveData.value = playFraction.getFraction(fraction)
                clearMediaPlayBarrier(force = false)
            }
        }

    // 播放处于这个区间时，到达区间结尾后循环或清除
    var mediaPlayBarrier: TimelineItemConfig? = null

    var refreshLiveData = MutableLiveData<Boolean>()

    // 正在导出或后台保存时返回true
    fun isSaving(): Boolean {
        // True when the media manager is in the save state, when the core application saves in the
        // background, or while saveVideo's own flag is set between its start and recoverPreview.
        return mediaManager.status == MTMediaStatus.SAVE || MTMVCoreApplication.getInstance().isBackgroundSaving || isSavingVideo
    }

    // force == false 时仅在播放越过区间结尾后生效，loop区间会跳回区间开始
    fun clearMediaPlayBarrier(
        position: Long = currentPosition(),
        force: Boolean = true,
        seekNow: Boolean = true,
    ) {
        // With no barrier there is nothing to clear, even when force is true.
        val barrier = mediaPlayBarrier ?: return
        // The barrier's endTime is added to startTime, so it acts as a length: startTime 5000 and
        // endTime 2000 are only treated as ended once the position reaches 7000.
        if (position < barrier.startTime + barrier.endTime && !force) {
            return
        }
        // A locked barrier reached by playback loops: the animator stops, the same range replays
        // from its start, and the barrier stays set.
        if (!force && barrier.isLocked) {
            videoPlayFractionAnimator.cancel()
            playClipAt(barrier.startTime)
        } else {
            // Forced clears and ended unlocked barriers pause, run onEnd, drop the barrier and
            // seek back to its start without resuming; with seekNow false, the pause and seek are
            // skipped but onEnd still runs.
            if (seekNow) {
                stopPlayer()
            }
            // onEnd runs before the field is nulled, so the callback can still see this barrier as
            // current.
            barrier.onEnd?.invoke()
            mediaPlayBarrier = null
            if (seekNow) {
                seekToTime(barrier.startTime, false)
            }
        }
    }

    /**
     * Same lock as pauseRender; returns false when no player exists.
     */
    fun beginMixTrackEdit(): Boolean = videoPlayer?.lock() ?: false

    fun endMixTrackEdit(): Boolean = videoPlayer?.unlock() ?: false

    fun share(platform: String) {
        // The path is null until a save has succeeded and recoverPreview has published it.
        ShareUtil.shareVideoToPlatform(attachFragment.requireActivity(), platform, pathLiveData.value)
    }

    fun stopPlayer() {
        videoPlayer?.pausePlayer()
    }

    fun startPlayer() {
        videoPlayer?.startPlayer()
    }

    // 初始化默认项目全局效果
    suspend fun applyAllDefaultEffect(applyPipInfo: Boolean) {
        // 全局背景音乐
        editState.slomo?.let { entity ->
            mediaEditor.removeEffectsByTag("slomo")
            // In single-segment trim, the music covers only the first clip: it is as long as that
            // clip's segmentDuration and placed at its startTime.
            if (pageViewModel.isDisplayMode(VideoStudioDisplayMode.SingleSegmentTrim) && pageViewModel.isSingleSegmentTrim()) {
                editState.videoClips.safeGet(0)?.let { info ->
                    mediaEditor.addEffect(
                        MusicEffect.createMusic(
                            PathUtils.getSlomoMusicPath(entity),
                            0L,
                            info.segmentDuration,
                            info.startTime
                        ).apply {
                            tag = "slomo"
                        })
                }
            } else {
                // Otherwise, the music spans the whole timeline from 0 to the current duration and
                // is set to repeat, so a shorter track loops to fill it.
                mediaEditor.addEffect(
                    MusicEffect.createMusic(
                        PathUtils.getSlomoMusicPath(entity),
                        0L,
                        getDuration(),
                        0L,
                    )?.apply {
                        tag = "slomo"
                        // Repeat is set on both the track and the music model; the track is only
                        // touched when it is valid.
                        if (isTrackValid()) track.setRepeat(true)
                        (model as MTMusicModel?)?.setRepeat(true)
                    })
            }
        }
        // Speed and transitions are applied before per-clip filters and info effects.
        timelineInfoManager.applyAllSpeedEffect()
        timelineInfoManager.applyAllTransition(applyPipInfo)
        // 应用所有片段滤镜
        editState.videoClips.forEach { info ->
            info.filterInfo.filter?.let { applyFilter(info, it) }
        }

        // Only the first applyAllInfoEffect call is timed and logged.
        val startTime = System.currentTimeMillis()
        timelineInfoManager.applyAllInfoEffect(true)
        LogUtils.log("applyAllInfoEffect: ${System.currentTimeMillis() - startTime}ms", LogLevel.DEBUG)

        // True in single-segment trim by either check; passed to the second applyAllInfoEffect
        // call.
        val applyBarrier =
            pageViewModel.isSingleSegmentTrim() || pageViewModel.isDisplayMode(VideoStudioDisplayMode.SingleSegmentTrim)
        timelineInfoManager.applyAllInfoEffect(applyBarrier)
        // 水印
        val canvasWidth = editState.canvasWidth
        val canvasHeight = editState.canvasHeight
        // The watermark is added only when the icon file exists and the AR editor still holds a
        // live reference; otherwise watermarkEffectId keeps its last value.
        val iconPath = PathUtils.watermarkIconPath.takeIf {
            FilePaths.exists(it) && arEffectEditor.editorRef?.get() != null
        }
        if (iconPath != null) {
            kotlin.runCatching {
                // Removing by tag first keeps at most one watermark effect when this runs again.
                arEffectEditor.removeEffectsByTag("watermark")
                watermarkEffectId = null
                val effect = StickerEffect.create(
                    null,
                    iconPath,
                    0L,
                    getDuration(),
                    MTARStickerType.TYPE_CUSTOMER_STICKER,
                    224f, 86f
                ).apply {
                    tag = "watermark"
                    setCenter(
                        watermark.position.centerOffset.x * canvasWidth,
                        watermark.position.centerOffset.y * canvasHeight
                    )
                    setZOrder(Int.MAX_VALUE)
                    // Evaluates to alpha 0, so the watermark starts invisible in the preview;
                    // saveVideo raises it to 100 through updateWatermark.
                    setAlpha(0 / 100f)
                }
                // The returned id is what updateWatermark later looks up.
                watermarkEffectId = arEffectEditor.addEffect(effect)
                LogUtils.logWithTag("添加水印效果ID：$watermarkEffectId", "vs_debug")
            }.onFailure {
                // On any failure, the error is only logged; watermarkEffectId stays null if it
                // fails after the reset above.
                LogUtils.log("e = $it", LogLevel.ERROR)
            }
        }
    }

    /**
     * For a real filter, parseFilterConfig removes the clip's old single and GL effects inside
     * onStart while rendering is paused, applies the new ones, and resumes in onComplete.
     */
    suspend fun applyFilter(info: VideoClipInfo, entity: FilterEntity?) {
        if (entity != null && !entity.isNone()) {
            parseFilterConfig(
                entity,
                {
                    // Rendering stays paused from here until the onComplete callback calls
                    // resumeRender.
                    pauseRender()
                    info.filterInfo.effectId?.let { arEffectEditor.removeAREffect(it, true) }
                    info.filterInfo.effectIds?.forEach { arEffectEditor.removeCustomEffect(it) }
                },
                ApplyFilterEffectAction(this, info, entity),
                ApplyFilterTrackAction(this, info, entity),
                ApplyFilterArAction(this, info, entity),
                { resumeRender() }
            )
        } else {
            // For null or "none", the old effects are removed directly, without pausing rendering.
            val filterInfo = info.filterInfo
            filterInfo.effectId?.let {
                arEffectEditor.removeAREffect(it, true)
            }
            filterInfo.effectIds?.forEach {
                arEffectEditor.removeCustomEffect(it)
            }
            // Null becomes the "none" entity, so filterInfo.filter is never left null by this
            // branch.
            val e = entity ?: FilterEntity.buildNone()
            info.filterInfo.filter = e
            info.filterInfo.effectId = null
            info.filterInfo.effectIds = null
        }
    }

    /**
     * Applies one filter across the whole project; with removeOld false, existing effects tagged
     * "filter" are kept alongside the new ones.
     */
    suspend fun applyAllFilter(
        entity: FilterEntity?,
        intensity: Int? = null,
        removeOld: Boolean = true,
        onComplete: ((FilterEntity) -> Unit)? = null,
    ) {
        if (entity != null && !entity.isNone()) {
            parseFilterConfig(
                entity,
                {
                    pauseRender()
                    // Removal happens after pausing, so no frame renders with half of the old
                    // filters gone.
                    if (removeOld) arEffectEditor.removeEffectsByTag("filter")
                },
                ApplyAllFilterEffectAction(this, entity, intensity),
                ApplyAllFilterTrackAction(this, entity, intensity),
                ApplyAllFilterArAction(this, entity, intensity),
                { success ->
                    resumeRender()
                    // The caller's onComplete only runs when the parser reports success.
                    if (success) onComplete?.invoke(entity)
                }
            )
        } else {
            // The "none" path clears every clip's filter record and always calls onComplete with
            // the resolved entity.
            pauseRender()
            arEffectEditor.removeEffectsByTag("filter")
            resumeRender()
            val e = entity ?: FilterEntity.buildNone()
            for (info in editState.videoClips) {
                info.filterInfo.filter = e
                info.filterInfo.effectId = null
                info.filterInfo.effectIds = null
            }
            // e is never null here, because a null entity was replaced by the "none" entity above.
            onComplete?.invoke(e)
        }
    }

    /**
     * Takes alpha as a 0..100 percentage; saveVideo calls it with 100 and recoverPreview with 0.
     */
    fun updateWatermark(alpha: Int) {
        val canvasWidth = editState.canvasWidth
        val canvasHeight = editState.canvasHeight
        pauseRender()
        // If the id is missing or the effect no longer exists, only the lock and unlock happen.
        watermarkEffectId?.let { effectId ->
            arEffectEditor.getAREffect(effectId)?.let { watermarkEffect ->
                watermark.apply {
                    matrix.reset()
                    matrix.postTranslate(
                        canvasWidth - width - 10.dpf,
                        canvasHeight - height - 10.dpf
                    ) //距离右下角10dp
                    updatePosition(canvasWidth, canvasHeight)
                }
                watermarkEffect.apply {
                    setZOrder(Int.MAX_VALUE)
                    val scale = watermark.position.scale
                    setScaleWithKeyframe(scale, scale)//缩放
                    setCenter(
                        watermark.position.centerOffset.x * canvasWidth,
                        watermark.position.centerOffset.y * canvasHeight
                    )
                    // Percentage to fraction: 100 becomes 1.0, and 0 hides the watermark.
                    setAlpha(alpha / 100f)
                }
                // Reads the track's scaleX only when the track is valid, falling back to 1 for the
                // log.
                val scaleX = if (watermarkEffect.isTrackValid()) watermarkEffect.track.scaleX else 1f
                LogUtils.logWithTag(
                    "画布尺寸-${canvasWidth}:${canvasHeight},透明度:${-1f},缩放值:${scaleX},水印track:${
                        watermarkEffect.track?.centerX
                    }-${
                        watermarkEffect.track?.centerY
                    },水印绝对值${
                        watermarkEffect.getCenter().x
                    }:${
                        watermarkEffect.getCenter().y
                    },水印中心位置:${watermark.position.centerOffset}",
                    "vs_debug"
                )
            }
        }
        resumeRender()
    }

    /**
     * The default position is the current barrier's start, or 0 when there is no barrier, so a
     * rebuild returns to the range being previewed.
     */
    suspend fun buildTimeline(
        applyTimelineSnippet: Boolean = true,
        applyPipInfo: Boolean = false,
        keepPosition: Boolean = false,
        position: Long = mediaPlayBarrier?.startTime ?: 0L,
    ) {
        // The timeline rebuild, LiveData writes and seek all run on Main, whatever dispatcher the
        // caller is on.
        withContext(Dispatchers.Main) {
            buildTimelineBody(applyPipInfo, false, false, position)
            // Notifies segment observers with the same editState instance.
            if (applyTimelineSnippet) {
                segmentUpdateLiveData.value = editState
            }
            // With keepPosition true, no seek is issued, so the player keeps whatever position the
            // rebuild left it at.
            if (!keepPosition) {
                seekToTime(position, false)
            }
        }
    }

    // region视频播放核心逻辑
    fun currentPosition(): Long = videoPlayer?.clampedPosition ?: 0L

    fun isPlaying(): Boolean = videoPlayer?.isPlaying() ?: false

    // 与resumeRender成对使用，包住效果修改
    fun pauseRender(): Boolean = videoPlayer?.lock() ?: false

    /**
     * Pair with pauseRender around every effect change; each call returns false when no player
     * exists.
     */
    fun resumeRender(): Boolean = videoPlayer?.unlock() ?: false

    /**
     * Records in resumeAfterSeek whether playback was on before pausing and seeking.
     */
    fun playClipAt(clipStartTime: Long) {
        resumeAfterSeek = isPlaying()
        stopPlayer()
        seekPending = true
        videoPlayer?.seekTo(clipStartTime)
    }

    /**
     * Returns 0 without a player; the callers below guard their divisions with coerceAtLeast(1).
     */
    fun getDuration(): Long {
        return videoPlayer?.duration ?: 0L
    }

    /**
     * Pauses, cancels the progress animator and seeks, then sets progress at once instead of
     * waiting for the player.
     */
    fun seekToTime(
        position: Long,
        resume: Boolean,
    ) {
        // Ignored while a slider drag is in progress, so programmatic seeks cannot fight the
        // finger.
        if (isSeeking) {
            return
        }
        resumeAfterSeek = resume
        stopPlayer()
        seekPending = true
        videoPlayFractionAnimator.cancel()
        videoPlayer?.seekTo(position)
        // Example: position 3000 with duration 12000 gives 0.25; a duration of 0 is read as 1,
        // which avoids division by zero.
        val progress = position.toFloat() / getDuration().coerceAtLeast(1L)
        progressLiveData.value = progress
    }
    // endregion

    // region 进度条相关操作
    fun seekToProgress(
        fraction: Float,
        fromUser: Boolean,
        resume: Boolean,
    ) {
        // A user drag uses the touch-seek path; a programmatic call only seeks when resume is
        // true, and otherwise returns without touching progress.
        if (fromUser) {
            videoPlayFractionAnimator.cancel()
            videoPlayer?.let { player ->
                val seekPosition = (getDuration() * fraction).toLong()
                player.player.touchSeekTo(seekPosition)
            }
        } else if (resume) {
            videoPlayer?.seekTo(
                (getDuration() * fraction).toLong(),
            )
        } else {
            return
        }
        progressLiveData.value = fraction
    }

    /**
     * Starts a slider drag: from here until gestureStopTracking, seekToTime is ignored.
     */
    fun gestureStartTracking(
        fraction: Float,
        playing: Boolean,
    ) {
        // ORed with the previous value, so a second start during one drag cannot lose an earlier
        // "was playing".
        wasPlayingBeforeSeek = isPlaying() || wasPlayingBeforeSeek
        if (playing) {
            stopPlayer()
        }
        isSeeking = true
        videoPlayFractionAnimator.cancel()
        videoPlayer?.let { it.player.touchSeekBegin() }
        progressLiveData.value = fraction
        LogUtils.logWithTag("gestureStartTracking:$fraction", "vs_debug")
    }

    /**
     * Ends the drag at sliderValue × duration; for example, 0.5 of 10000 ms ends the touch seek at
     * 5000.
     */
    fun gestureStopTracking(
        sliderValue: Float,
        autoPlay: Boolean,
        fromUser: Boolean,
    ) {
        // Playback resumes afterwards only if it was playing when the drag began and autoPlay is
        // true.
        resumeAfterSeek = wasPlayingBeforeSeek && autoPlay
        wasPlayingBeforeSeek = false
        videoPlayer?.let { player ->
            val seekPosition = (getDuration() * sliderValue).toLong()
            player.player.touchSeekEnd(seekPosition)
        }
        progressLiveData.value = sliderValue
        isSeeking = false
        // For a user drag, the first clip shown at the drop position becomes the selected clip; if
        // none matches, the selection is unchanged.
        if (fromUser) {
            val position = (getDuration() * sliderValue).toLong()
            for ((index, info) in editState.videoClips.withIndex()) {
                if (info.isShow(position, 0L)) {
                    selectedClipLiveData.value = Pair(index, info)
                    break
                }
            }
        }
        LogUtils.logWithTag("gestureStopTracking:$sliderValue", "vs_debug")
    }

    /**
     * Replaces any current barrier, then seeks to the new one's start.
     */
    fun setMediaPlayBarrier(
        mediaPlayBarrier: TimelineItemConfig,
        resume: Boolean,
        seekNow: Boolean,
    ) {
        // Clearing must happen before the assignment, or it would end the new barrier instead of
        // the old one; the old barrier's onEnd runs here.
        clearMediaPlayBarrier(seekNow = seekNow)
        this.mediaPlayBarrier = mediaPlayBarrier
        mediaPlayBarrier.onStart?.invoke()
        seekToTime(mediaPlayBarrier.startTime, resume)
    }

    /**
     * Loops the clip at index as a locked barrier ending 200 ms before the clip's end; a clip at
     * 4000 lasting 3000 loops between 4000 and 6800.
     */
    fun playClipSegment(index: Int, resume: Boolean = true, seekNow: Boolean = false) {
        // An out-of-range index does nothing.
        editState.videoClips.safeGet(index)?.let { info ->
            setMediaPlayBarrier(
                TimelineItemConfig(info.startTime, info.clipDuration - 200, null, null, true, 0),
                resume,
                seekNow
            )
        }
    }

    /**
     * Restarts the progress animator from position to the end of the timeline.
     */
    fun startPlayProgress(
        position: Long,
        duration: Long,
    ) {
        videoPlayFractionAnimator.cancel()
        // Example: position 3000 with duration 12000 gives a 9000 ms animation; a position past
        // the end gives 0.
        val timeDiff = (duration - position).coerceAtLeast(0L)
        // Marks the range from 0.25 to 1 in that example, so the animator's 0..1 is read as the
        // rest of the timeline.
        playFraction.mark(position.toFloat() / duration.coerceAtLeast(1L), 1f)
        videoPlayFractionAnimator.duration(timeDiff)
        videoPlayFractionAnimator.start()
    }
    // endregion

    fun stopReverseVideo() {
        // Cleared first, so the flag is false even when this method throws below.
        isReversing = false
        // Throws when no reverse is running, and also wraps any exception from abort in a
        // RuntimeException; callers must expect both.
        val reverser = mediaEditor.timelineEditor.videoEditor
            ?: throw RuntimeException("cannot stop reverse video, not reverse process now")

        try {
            reverser.abort()
        } catch (e: Exception) {
            e.printStackTrace()
            throw RuntimeException("cannot stop reverse video, e:$e")
        }

        AppLogger.info("MTMediaEditor", "stopReverseVideo complete")
    }

    /**
     * Called when a reverse ends; it applies to whichever clip is selected at that moment.
     */
    fun onReverseFinish(success: Boolean) {
        isReversing = false
        // With no selection, the result is dropped and reversePath is left as it is.
        val info = selectedClipInfo ?: return
        // Success only counts when a reverse path was produced; the clip is then swapped to the
        // reversed media.
        if (success && info.mediaInfo?.reversePath != null) {
            replaceSegmentMedia(info, true)
            return
        }
        // On failure, the path is cleared, so replaceSegmentMedia will refuse to reverse this clip
        // until a new path exists.
        info.mediaInfo?.reversePath = null
    }

    /**
     * Adds one GL filter effect per media clip inside the segment, each bound to its own clip id,
     * and stores the ids as effectIds.
     */
    fun addGLFilter(
        clipInfo: VideoClipInfo,
        entity: FilterEntity,
        configPath: String,
        intensity: Int?,
    ) {
        clipInfo.filterInfo.filter = entity
        // 滤镜强度
        var realIntensity = clipInfo.filterInfo.alpha
        // Values outside 0..100 are ignored and the stored alpha is kept; 60 becomes both the new
        // stored alpha and a track alpha of 0.6.
        if (intensity != null && intensity in 0..100) {
            realIntensity = intensity
            clipInfo.filterInfo.alpha = realIntensity
        }
        val filterIdList = ArrayList<Int>()
        // Without a media clip, effectIds becomes an empty list.
        clipInfo.mediaClip?.let { mediaClip ->
            mediaClip.clips?.forEach { clip ->
                val track = PixMVFilterGLTrack.create(configPath, clipInfo.startTime, clipInfo.clipDuration)
                track.setFilterAlpha(realIntensity / 100f)
                val effectModel = ArBaseEffect.createModel(
                    MTAREffectType.TYPE_CUSTOM,
                    "",
                    track.startPos,
                    track.duration
                )
                val effect = PlainEffect(effectModel, track)
                val effectTrack = effect.track
                effect.initKeyFrameBusiness()
                // 轨道无效时不会生成效果
                val plainEffect = (if (MathUtils.isValidTrack(effectTrack)) effect else null) ?: return@forEach
                plainEffect.configPath = configPath
                plainEffect.tag = "filter"
                plainEffect.rangeConfig.configActionRange(MTAREffectActionRange.RANGE_VIDEO)
                val rangeConfig = plainEffect.rangeConfig
                // Binds the effect to one media clip, using the id set on the next line.
                rangeConfig.mBindType = 5
                rangeConfig.configBindMediaClipId(clip.clipId)
                filterIdList.add(arEffectEditor.addEffect(plainEffect))
            }
        }
        // Replaces any earlier list; the old ids are not removed here, so callers remove them
        // first as applyFilter does.
        clipInfo.filterInfo.effectIds = filterIdList
    }

    /**
     * Adds a single canvas-wide AR filter over the clip's time range and stores its id as
     * effectId.
     */
    fun addArFilter(
        clipInfo: VideoClipInfo,
        entity: FilterEntity,
        configPath: String,
        intensity: Int?,
    ) {
        val clipDuration = clipInfo.clipDuration
        MTARFilterEffect.create(configPath, clipInfo.startTime, clipDuration).apply {
            setFilterType(MTARFilterEffectType.TYPE_FILTER)
            tag = "filter"
            // Unlike the GL path, this effect covers the canvas for the clip's time range rather
            // than binding to a media clip.
            rangeConfig.configActionRange(MTAREffectActionRange.RANGE_CANVAS)
            clipInfo.filterInfo.filter = entity
            // 滤镜强度
            var realIntensity = clipInfo.filterInfo.alpha
            // Same 0..100 rule as addGLFilter: out-of-range values keep the stored alpha.
            if (intensity != null && intensity in 0..100) {
                realIntensity = intensity
                clipInfo.filterInfo.alpha = intensity
            }
            setFilterAlpha(realIntensity / 100f)
            // editorRef is asserted non-null; the effect is only added while the editor it refers
            // to is alive.
            if (arEffectEditor.editorRef!!.get() != null) {
                kotlin.runCatching {
                    clipInfo.filterInfo.effectId = arEffectEditor.addEffect(this)
                }.onFailure {
                    // On failure, a custom error is sent to crash reporting and effectId keeps its
                    // previous value.
                    Crashes.trackError(CustomException("ArEffectEditor.addAREffect 内部NPE"))
                }
            }
        }
    }

    /**
     * The filter's configuration.plist is read on Default. The callbacks run on Main: onStart, the
     * mixed, AR or GL apply for the paths its rule names, then onComplete with whether the preview
     * was playing. None runs when the plist can't be read.
     */
    suspend fun parseFilterConfig(
        entity: FilterEntity,
        onStart: () -> Unit,
        onArFilter: (String) -> Unit,
        onGLFilter: (String) -> Unit,
        onMixFilter: (Int, String, String) -> Unit,
        onComplete: (Boolean) -> Unit,
    ) {
        // The parser takes onMixFilter before onArFilter and onGLFilter, so the order differs from
        // this method's parameter list.
        withContext(Dispatchers.Default) {
            FilterConfigParser(
                entity, this@VideoStudioViewModel, onStart, onMixFilter, onArFilter, onGLFilter, onComplete
            ).run()
        }
    }

    /**
     * Changes the intensity live on every effect the clip holds, both the single AR effect and
     * each GL track, without rebuilding anything.
     */
    fun updateFilterIntensity(
        clipInfo: VideoClipInfo,
        intensity: Int,
    ) {
        // GL ids whose effect is missing, or whose track is not a GL filter track, are skipped.
        clipInfo.filterInfo.run {
            effectId?.let {
                arEffectEditor.getAREffect(it)?.setFilterAlpha(intensity / 100f)
            }
            effectIds?.forEach {
                (arEffectEditor.getAREffect(it)?.track as? PixMVFilterGLTrack)?.setFilterAlpha(
                    intensity / 100f
                )
            }
        }
        // The alpha is stored even when the clip has no effects, so the next apply uses it.
        clipInfo.filterInfo.alpha = intensity
    }

    /**
     * Plays a short range around a transition as a locked looping barrier, with resume on and no
     * extra seek when the old barrier clears.
     */
    fun playTransitionPreview(transPosInfo: TransitionPosInfo) {
        val preClip = transPosInfo.pre
        // Without a transition configuration, a length of 1000 ms is used.
        var end = 1000L
        val start: Long
        // Entry transition: plays from 0 for in + out + 500 ms; with in 300 and out 400, that is 0
        // to 1200.
        if (preClip == null && transPosInfo.next != null) {
            // 入
            transPosInfo.transition?.getConfiguration()?.let {
                end = it.outDuration + it.inDuration + 500L
            }
            start = 0L
        } else if (preClip != null && transPosInfo.next == null) {
            // 出
            transPosInfo.transition?.getConfiguration()?.let {
                end = it.outDuration + it.inDuration + 500L
            }
            // Exit transition: with an in + out + 500 length of 1500 and a clip ending at 8000, it
            // plays from 6500 to 7900, stopping 100 ms short of the end.
            start = preClip.endTime - end
            end = preClip.endTime - 100L
        } else if (preClip != null && transPosInfo.next != null) {
            // 中间
            val configuration = transPosInfo.transition?.getConfiguration()
            val outDuration: Long
            if (configuration != null) {
                end = configuration.inDuration
                outDuration = configuration.outDuration
            } else {
                outDuration = 1000L
            }
            // Between two clips: with in 300, out 400 and the cut at 5000, it plays from 4700 to
            // 5400; without a configuration, it plays 1000 ms on each side.
            start = preClip.endTime - end
            end = preClip.endTime + outDuration
        } else {
            // With neither neighbour, the length is 0 and the method returns without setting a
            // barrier.
            end = 0L
            start = 0L
        }
        val duration = end - start
        // Also stops an exit range from being used when the clip is shorter than the computed
        // length.
        if (duration <= 0L) {
            return
        }
        setMediaPlayBarrier(
            TimelineItemConfig(
                start,
                duration,
                null,
                null,
                true,
                0
            ),
            true,
            false
        )
    }

    /**
     * Applies the trim page's result to the selected clip, either updating the live clip in place
     * or swapping its media; with applyEffect false, only the data changes.
     */
    fun applyTrimInfoToCurrentSegment(
        trimInfo: TrimInfo?,
        applyEffect: Boolean,
    ) {
        // A null trim result leaves the clip untouched.
        if (trimInfo == null) return
        LogUtils.logWithTag("TrimInfo = $trimInfo", "vs_trim")
        // Nothing happens without a selection, when the trim belongs to another index, or when
        // every trim field already matches.
        selectedClipInfo?.let { clip ->
            // 仅在同一片段且Trim相关属性有变化时生效
            if (clip.index != trimInfo.index
                || (clip.mediaInfo == trimInfo.mediaInfo
                        && clip.mediaStartTime == trimInfo.startPos
                        && clip.reversed == trimInfo.isReverse
                        && clip.rotate == trimInfo.rotateType
                        && clip.horizontalFlip == trimInfo.horizontalFlip
                        && clip.verticalFlip == trimInfo.verticalFlip)
            ) {
                // Media equality here uses MediaInfo's equals.
                return
            }
            // Same media: the fields are copied, then only what changed is pushed to the editor.
            if (clip.mediaInfo == trimInfo.mediaInfo && clip.mediaInfo != null) {
                LogUtils.logWithTag("相同媒体资源", "vs_trim")
                val changeReverse = clip.reversed != trimInfo.isReverse
                clip.reversed = trimInfo.isReverse
                clip.mediaStartTime = trimInfo.startPos
                clip.rotate = trimInfo.rotateType
                clip.horizontalFlip = trimInfo.horizontalFlip
                clip.verticalFlip = trimInfo.verticalFlip
                // 相同视频源，直接更新，取决于是否需要应用效果
                if (applyEffect) {
                    if (changeReverse) {
                        // Restores the old reversed flag, because replaceSegmentMedia only acts
                        // when the clip's flag differs from the requested one; the action it
                        // launches then handles the switch.
                        clip.reversed = !trimInfo.isReverse
                        replaceSegmentMedia(clip, trimInfo.isReverse)
                    } else {
                        // Without a reverse change, rotation and flips are set on the existing
                        // media clip and the editor refreshes its properties and state in place.
                        clip.clip?.let {
                            val clipId = it.clipId
                            mediaEditor.getSingleClipById(clipId)?.let { mediaClip ->
                                // 设置 MT 角度、镜像效果
                                mediaClip.setMVRotation(clip.rotate.rawValue.toFloat())
                                mediaClip.setHorizontalFlipped(clip.horizontalFlip)
                                mediaClip.setVerticalFlipped(clip.verticalFlip)
                                mediaEditor.updateClipPropertiesByClipId(clipId)
                                mediaEditor.updateClipStateByClipId(clipId)
                            }
                        }
                    }
                } else {
                    LogUtils.log("not apply trim info effect", LogLevel.DEBUG)
                }
            } else {
                // Different media: the fields are copied first, so the rebuilt clip uses the new
                // start position, rotation and flips.
                LogUtils.logWithTag("不同媒体资源", "vs_trim")
                clip.reversed = trimInfo.isReverse
                clip.mediaStartTime = trimInfo.startPos
                clip.rotate = trimInfo.rotateType
                clip.horizontalFlip = trimInfo.horizontalFlip
                clip.verticalFlip = trimInfo.verticalFlip
                // With applyEffect, the clip is rebuilt in a coroutine without resuming playback;
                // without it, only the media reference is swapped.
                if (applyEffect) {
                    viewModelScope.launch {
                        replaceMediaInfo(clip, trimInfo.mediaInfo, false)
                    }
                } else {
                    clip.mediaInfo = trimInfo.mediaInfo
                }
            }
        }
    }

    /**
     * Switches a clip between its forward and reversed media by launching
     * ReplaceSegmentMediaAction.
     */
    fun replaceSegmentMedia(info: VideoClipInfo, reverse: Boolean) {
        // Runs only when the state actually changes, media exists, a reverse has a non-empty
        // reversed path, and the clip is built; for example, switching back to forward needs no
        // path.
        if (info.reversed != reverse && info.mediaInfo != null
            && (!reverse || !info.mediaInfo!!.reversePath.isNullOrEmpty()) && info.clip != null) {
            viewModelScope.launch {
                ReplaceSegmentMediaAction(info, reverse, this@VideoStudioViewModel).run()
            }
        }
    }

    /**
     * Rebuilds a clip's media at the current canvas size and swaps it into the editor under its
     * old id.
     */
    suspend fun rebuildSegmentClip(info: VideoClipInfo) {
        if (info.mediaInfo != null && info.clip != null) {
            // The id is captured before buildClip, because buildClip sets a new clip on info.
            val clipId = info.clip!!.clipId
            info.buildClip(editState.canvasWidth, editState.canvasHeight)
            mediaEditor.replaceMediaClip(clipId, info.clip)
            // postValue is used because replaceMediaInfo calls this on the IO dispatcher.
            segmentUpdateLiveData.postValue(editState)
        }
    }

    /**
     * Starts an export; it returns silently if permission is missing, another process is running,
     * or a save is already in progress.
     */
    fun saveVideo() {
        // 权限检查
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 (TIRAMISU) on, the media-images read permission is checked instead
            // of external storage write.
            if (!IPermission.isGanted("android.permission.READ_MEDIA_IMAGES")) {
                return
            }
        } else {
            if (!IPermission.isGanted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                return
            }
        }
        if (ProcessUtil.isProcessing()) {
            return
        }
        // Together with the flag set below, this blocks a second save until recoverPreview clears
        // it.
        if (isSaving()) {
            return
        }

        // Set before the coroutine launches, so a repeated tap sees isSaving true at once.
        isSavingVideo = true

        viewModelScope.launch {
            // Raised here and lowered in recoverPreview; the comment above its declaration says it
            // shows the cover while the timeline is rebuilt.
            flagLiveData.value = true
            // Rebuilds with picture-in-picture info applied and seeks to the default position.
            buildTimeline(applyTimelineSnippet = false, applyPipInfo = true)
            val path = PathUtils.createVideoStudioVideoCachePath(editState.title)
            val file = File(path)
            // 确保父目录存在
            val parentDir = file.parentFile
            // Creates missing parent folders so that the export can write the file.
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs()
            }

            // The output size follows the project's aspect ratio at the chosen resolution, or 720p
            // when none is selected.
            val point = timelineInfoManager.calcCanvasSize(
                editState.aspectRatio,
                saveResolutionLiveData.value?.resolution ?: VideoResolution.Resolution720
            )

            // The watermark becomes fully opaque for the export.
            updateWatermark(100)
            mediaEditor.resourceConfig?.let {
                // The output bitrate, frame rate and size are set on the editor's resource config;
                // when that config is null, nothing is set.
                it.videoBitrate = -1L
                it.frameRate = editState.exportFrameRate
                it.setOutputWidth(point.x)
                it.setOutputHeight(point.y)
            }
            // Waits 100 ms before recording the export info and starting the save.
            delay(100)
            // Stored so that recoverPreview can scan and publish the file once saving ends.
            exportInfo = VideoSaveInfo(
                file.path,
                getDuration(),
                point.x,
                point.y,
                editState.exportFrameRate,
            )
            // The save action runs on Main with the computed size and target file.
            withContext(Dispatchers.Main) {
                SaveVideoAction(point, this@VideoStudioViewModel, file).run()
            }
        }
    }

    /**
     * Call once after a save ends, successful or not, to undo saveVideo's preview changes.
     */
    suspend fun recoverPreview(saveSuccess: Boolean) {
        // Only a successful save scans the file into the media store and publishes its path.
        if (saveSuccess) {
            exportInfo?.let {
                MediaScanUtil.flushVideo(
                    it.savePath,
                    it.duration,
                    intArrayOf(
                        it.width,
                        it.height,
                    ),
                )
            }
            withContext(Dispatchers.Main) {
                exportInfo?.let { pathLiveData.value = it.savePath }
            }
        }
        // Always runs: it hides the watermark again and clears both saving flags.
        withContext(Dispatchers.Main) {
            updateWatermark(0)
            isSavingVideo = false
            flagLiveData.value = false
        }
    }

    /**
     * Applies the new ratio, then rebuilds the timeline with default arguments, which seeks to the
     * barrier start or 0.
     */
    suspend fun changeAspectRatio(ratio: VideoAspectRatio) {
        withContext(Dispatchers.Main) {
            changeAspectRatioBody(ratio)
            buildTimeline()
        }
    }

    /**
     * Swaps a clip's media and rebuilds it on IO; playback restarts on Main only if resume is
     * true.
     */
    suspend fun replaceMediaInfo(
        info: VideoClipInfo,
        value: MediaInfo?,
        resume: Boolean,
    ) {
        // info.mediaInfo is written from the IO thread.
        withContext(Dispatchers.IO) {
            info.mediaInfo = value
            rebuildSegmentClip(info)
            if (resume) {
                withContext(Dispatchers.Main) {
                    startPlayer()
                }
            }
        }
    }

    /**
     * Follows the selected clip pair, so it is null until a clip has been selected.
     */
    val selectedClipInfo: VideoClipInfo?
        get() = selectedClipLiveData.value?.second

    /**
     * In apply-to-all mode, the first clip's filter stands for every clip; otherwise the selected
     * clip's is used.
     */
    fun currentFilterInfo(): VideoClipInfo.FilterInfo? {
        return if (editState.applyToAll) {
            editState.videoClips.firstOrNull()?.filterInfo
        } else {
            selectedClipLiveData.value?.second?.filterInfo
        }
    }

    /**
     * Defaults to 100 when no clip or filter info is available.
     */
    fun currentFilterIntensity(): Int {
        return currentFilterInfo()?.alpha ?: 100
    }

    fun setColorPickListener(listener: ColorPickView.ColorPickListener?) {
        colorPickLiveData.value = listener
    }

    /**
     * Stores the fps and recomputes each resolution's estimated file size for the current duration
     * before republishing both.
     */
    fun selectSaveFps(fps: Int) {
        editState.exportFrameRate = fps
        viewModelScope.launch {
            // Every option is updated in place, so the posted list is the same instance with new
            // sizes.
            resolutionOptions.forEach {
                val point = timelineInfoManager.calcCanvasSize(
                    editState.aspectRatio,
                    it.resolution
                )
                val sizeMB = R.string.video_export_size_mb.resString().format(
                    VideoCalculator.calculateVideoFileSizeMB(
                        point.x,
                        point.y,
                        fps,
                        getDuration()
                    ).floatPlaces()
                )
                // Stored with a leading "~ ", marking the figure as an estimate.
                it.preCalculateFileSize = "~ $sizeMB"
            }
            // postValue from the coroutine; observers see the list and the fps after the next
            // main-thread dispatch.
            resolutionListLiveData.postValue(resolutionOptions)
            saveFpsLiveData.postValue(fps)
        }
    }

    /**
     * Only publishes the choice; saveVideo reads it when the export starts.
     */
    fun selectSaveResolution(videoSaveResolution: VideoSaveResolution) {
        viewModelScope.launch {
            saveResolutionLiveData.postValue(videoSaveResolution)
        }
    }

    val colorPickLiveData = MutableLiveData<ColorPickView.ColorPickListener>()

    /**
     * Handles taps and gestures on the preview's overlay items and routes them to the timeline
     * manager and the page's edit tabs.
     */
    val decorateGestureListener: DecorateGestureView.OnDecorateGestureListener =
        object : DecorateGestureView.OnDecorateGestureListener {
            // The Triple carries two touch points and the touched item; only the first point and
            // the item are used here.
            override fun onClipSelect(triple: Triple<PointF, PointF, DecorateClipInfo>?) {
                // Any tap on an item pauses playback first.
                if (triple != null) {
                    if (isPlaying()) {
                        stopPlayer()
                    }
                    // A tap on the already-selected item opens text editing; other item types get
                    // no further action.
                    if (timelineInfoManager.isCurrentSelect(triple.third)) {
                        val canvasPoint = triple.first
                        val decorateClipInfo = triple.third
                        // 已选中的文字特效，基于是多选还是单选进入编辑
                        if (decorateClipInfo is TextClipInfo) {
                            // For multi-text items, the touch point picks which text effect is
                            // edited.
                            if (decorateClipInfo.isMultiText()) {
                                val effect = decorateClipInfo.fetchTextEffect(canvasPoint.x, canvasPoint.y)
                                // In the Text tab, the tap only opens text input and the tab is
                                // not switched again.
                                if (pageViewModel.isEditTab(VideoEditTabType.Text)) {
                                    timelineInfoManager.selectedTextEffectLiveData.value = effect
                                    pageViewModel.setSubFunction(SubFunction.TextInput)
                                    return
                                }
                                timelineInfoManager.stopTextClipInfoEdit(false)
                                timelineInfoManager.startTextClipInfoEdit(true, effect)
                            } else {
                                if (pageViewModel.isEditTab(VideoEditTabType.Text)) {
                                    pageViewModel.setSubFunction(SubFunction.TextInput)
                                    return
                                }
                                timelineInfoManager.stopTextClipInfoEdit(false)
                                timelineInfoManager.startTextClipInfoEdit()
                            }
                            pageViewModel.switchEditTab(VideoEditTabType.Text)
                        }
                    } else {
                        // While in the Text or Sticker tab, taps on other items are ignored, so
                        // the selection stays on the item being edited.
                        if (pageViewModel.isEditTab(VideoEditTabType.Text)
                            || pageViewModel.isEditTab(VideoEditTabType.Sticker)
                        ) {
                            return
                        }
                        timelineInfoManager.setCurrentSelect(triple.third)
                        timelineInfoManager.refreshInfoChange(triple.third, true)
                    }
                } else if (!pageViewModel.isEditTab(VideoEditTabType.Text)
                    && !pageViewModel.isEditTab(VideoEditTabType.Sticker)
                ) {
                    // A tap on empty canvas clears the selection, except in the Text and Sticker
                    // tabs.
                    timelineInfoManager.setCurrentSelect(null)
                }
            }

            // Delete during text editing ends the current text edit instead of deleting the item.
            override fun deleteClipInfo(decorateClipInfo: DecorateClipInfo) {
                // 文字编辑中仅结束当前文字特效的编辑
                if (decorateClipInfo is TextClipInfo && pageViewModel.isEditTab(VideoEditTabType.Text)) {
                    timelineInfoManager.let {
                        // Only when both a text clip and one of its effects are selected;
                        // otherwise the item is deleted.
                        if (it.selectedTextClipLiveData.value != null && it.selectedTextEffectLiveData.value != null) {
                            clearMediaPlayBarrier()
                            it.stopTextClipInfoEdit(true, true)
                            pageViewModel.switchEditTab(null)
                            return
                        }
                    }
                }
                // Reached for non-text items, outside the Text tab, or when no text effect is
                // selected.
                timelineInfoManager.deleteClip(decorateClipInfo)
            }

            // Toggles the horizontal mirror and refreshes the item with true, as at a gesture's
            // end.
            override fun flipClipInfo(decorateClipInfo: DecorateClipInfo) {
                decorateClipInfo.decorateHorizontalFlip = !decorateClipInfo.decorateHorizontalFlip
                timelineInfoManager.refreshInfoChange(decorateClipInfo, true)
            }

            override fun editClipInfo(decorateClipInfo: DecorateClipInfo) {
                if (pageViewModel.isEditTab(VideoEditTabType.Text)) {
                    pageViewModel.setSubFunction(SubFunction.TextInput)
                } else {
                    timelineInfoManager.startTextClipInfoEdit()
                    pageViewModel.switchEditTab(VideoEditTabType.Text)
                }
            }

            // Called during a gesture, so it refreshes with false; onGestureEnd below passes true.
            override fun invalidateClipInfo(clipInfo: DecorateClipInfo) {
                timelineInfoManager.refreshInfoChange(clipInfo, false)
            }

            override fun onGestureEnd(clipInfo: DecorateClipInfo) {
                timelineInfoManager.refreshInfoChange(clipInfo, true)
            }
        }

    /**
     * Handles clip events from the timeline strip: selection, edge indicators and drags.
     */
    val clipEventListener = object : OnClipEventListener {
        override fun onClipSelect(info: BaseClipInfo?) {
            if (info != null && isPlaying()) {
                stopPlayer()
            }
            // Selecting the already-selected clip restarts text editing if it is text; for any
            // other type, it returns without changes.
            if (timelineInfoManager.isCurrentSelect(info)) {
                if (info is TextClipInfo) {
                    timelineInfoManager.stopTextClipInfoEdit(false)
                    timelineInfoManager.startTextClipInfoEdit()
                    pageViewModel.switchEditTab(VideoEditTabType.Text)
                }
                return
            }
            // A new selection always ends any text edit, without the arguments that deleteClipInfo
            // passes.
            timelineInfoManager.setCurrentSelect(info)
            timelineInfoManager.stopTextClipInfoEdit(false)
        }

        override fun onPressClipPreIndicator(clipInfo: BaseClipInfo) {
            if (isPlaying()) {
                stopPlayer()
            }
        }

        override fun onPressClipNextIndicator(clipInfo: BaseClipInfo) {
            if (isPlaying()) {
                stopPlayer()
            }
        }

        override fun onStartClipDrag(clipInfo: BaseClipInfo) {
            if (isPlaying()) {
                stopPlayer()
            }
        }

        // A finished drag also marks the project as changed; onClipIndicatorRestore below only
        // refreshes.
        override fun onStopClipDrag(clipInfo: BaseClipInfo) {
            timelineInfoManager.refreshInfoChange(clipInfo, true)
            timelineInfoManager.markDataChanged()
        }

        override fun onClipIndicatorRestore(clipInfo: BaseClipInfo) {
            timelineInfoManager.refreshInfoChange(clipInfo, true)
        }
    }

    /**
     * type divides the canvas size: 2 on a 1080×1920 canvas captures 540×960.
     */
    fun getCurrentFrame(type: Int, onLoaded: (Bitmap?) -> Unit) {
        videoPlayer?.let {
            val width = editState.canvasWidth / type
            val height = editState.canvasHeight / type
            // The capture calls back off the main thread; relaunching on viewModelScope delivers
            // the bitmap on Main.
            val callback = { _: Long, bitmap: Bitmap? ->
                viewModelScope.launch {
                    onLoaded(bitmap)
                }
                Unit
            }
            val task = FrameCaptureTask(
                it,
                callback,
                width,
                height
            )
            // Without a player, no task is queued and onLoaded is never called.
            it.editorManager.coreApplication.runRunnableInOffscreenThread(task)
        }
    }

    // Ends a reverse still running before the clip is trimmed or reversed again.
    fun resetReverse() {
        // stopReverseVideo may throw, and that propagates to the caller of resetReverse.
        if (isReversing) {
            stopReverseVideo()
        }
    }

    /**
     * resolutionDes is a string resource id; preCalculateFileSize stays empty until selectSaveFps
     * fills it.
     */
    data class VideoSaveResolution(
        val resolution: VideoResolution,
        val resolutionDes: Int,
        var preCalculateFileSize: String = "",
    )
}

/*
 * Keeps the editing studio's timeline model in `timelineState` and pushes every change to the
 * render engine through `studioViewModel`. Clips go into the first track whose clips do not
 * overlap them in time. Decorate clips have their effect reapplied at a layer derived from their
 * track index. Most edits then persist through `WorkRepository` (`cacheTimelineInfo`) and notify
 * the UI (`markDataChanged`). Selection lives in `selectedClipInfoLiveData`, and text editing adds
 * `selectedTextClipLiveData`, `selectedTextEffectLiveData` and `currentTextClip`. Engine work is
 * moved to `Dispatchers.Main` with `withContext` or launched in the view model scope, so callers
 * may start from other threads.
 */
package com.nordadex.vcus.screen.video.edit

import android.graphics.Color
import android.graphics.Point
import android.text.TextUtils
import android.view.Gravity
import androidx.databinding.FilePaths
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.serialize.MathUtils
import com.renvozo.library.mtmediakit.constants.MTMediaClipType
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTSnapshotClip
import com.renvozo.media.mtmvcore.MTVFXContent
import com.renvozo.mtmvcore.application.media.MTVFXTrack
import com.renvozo.mvar.MTARBorderTrack
import com.microsoft.appcenter.crashes.Crashes
import com.miraclevision.vcus.R
import com.nordadex.uikit.dp
import com.nordadex.uikit.resString
import com.nordadex.uikit.safeGet
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.model.datasource.database.entity.FontEntity
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity
import com.nordadex.vcus.model.datasource.database.entity.TransitionTempEntity
import com.nordadex.vcus.model.repository.album.FlipMode
import com.nordadex.vcus.model.repository.album.RotateType
import com.nordadex.vcus.model.repository.curve.CurveEntity
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.screen.video.edit.info.StickerClipInfo
import com.nordadex.vcus.screen.video.edit.info.TextClipInfo
import com.nordadex.vcus.screen.video.edit.info.TextEffect
import com.nordadex.vcus.util.ColorUtils
import com.nordadex.vcus.util.PathUtils
import com.nordadex.vcus.util.isMainThread
import com.nordadex.vcus.widget.timline.DrawablePool
import com.nordadex.vcus.widget.timline.preview.VideoTrackPreviewFramesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.MediaLog
import com.nordadex.vcus.screen.video.edit.applySpeedCurve as applySpeedCurveBody
import com.nordadex.vcus.screen.video.edit.applyTransitionTemplate as applyTransitionTemplateBody
import com.nordadex.vcus.screen.video.edit.applyUniformSpeed as applyUniformSpeedBody

/**
 * `studioViewModel` supplies the coroutine scope, player, timeline and editors used below, and
 * `workRepository` stores the timeline. Several methods reach this same instance back through
 * `studioViewModel.timelineInfoManager`.
 */
class TimelineInfoManager(val studioViewModel: VideoStudioViewModel, val workRepository: WorkRepository) {

    val isPlayingLiveData = MutableLiveData<Boolean>()

    /**
     * Only `markDataChanged` writes this, and it always writes `true`. Observers therefore react
     * to each write, not to a change of value.
     */
    val refreshLiveData = MutableLiveData<Boolean>()

    /**
     * Compared by identity (`===`) in `setCurrentSelect` and `isCurrentSelect`, so a copied clip
     * that is equal in value does not count as selected.
     */
    val selectedClipInfoLiveData = MutableLiveData<BaseClipInfo?>(null)

    //文本编辑效果
    @JvmField
    val selectedTextEffectLiveData = MutableLiveData<TextEffect?>(null)

    /**
     * Has no initial value. `applyText`, `applyTextTemplate`, `applyFont` and the default
     * arguments of `applyTextAnim` do nothing until something sets it.
     */
    @JvmField
    val selectedTextClipLiveData = MutableLiveData<TextClipInfo>()

    val selectedVideoClipLiveData = MutableLiveData<Pair<VideoClipInfo, Boolean>?>(null)

    /**
     * Set when text editing starts without `clickTextEffect`. `stopTextClipInfoEdit` deletes this
     * clip if the edited effect ends with empty text.
     */
    var currentTextClip: TextClipInfo? = null

    /**
     * Created with no replay and no buffer, so an emit with no active collector is dropped.
     */
    val refreshFlow = MutableSharedFlow<Pair<BaseClipInfo, Int>>()
    /**
     * This is the same `MutableSharedFlow` object, not a read-only view, so holders of it can
     * still emit.
     */
    val refreshFlowReadOnly = refreshFlow
    /**
     * `scrollToTrackVisible` emits here with the clip and the index of the track that holds it.
     */
    val scrollToTrackFlow = MutableSharedFlow<Pair<BaseClipInfo, Int>>()
    val scrollToTrackFlowReadOnly = scrollToTrackFlow

    /**
     * Built on first access with the view model scope. `deleteClip` asks it to drop a sticker's
     * cached drawable once no sticker with the same `mId` remains.
     */
    val drawablePool by lazy {
        DrawablePool(studioViewModel.viewModelScope, DrawablePoolCallback(this))
    }

    val videoTrackPreviewFramesManager by lazy {
        VideoTrackPreviewFramesManager(studioViewModel.viewModelScope, videoTrackPreviewFrameListener())
    }

    /**
     * Holds the track list and the video clips. `insertClip`, `deleteClip` and `removeEmptyTracks`
     * change it in place, and track order decides effect layers through `findTrackIndex`.
     */
    var timelineState = VideoStudioTimelineInfo(ArrayList(), ArrayList())

    /**
     * Length given to new text and sticker clips, in the same unit as clip start and end times.
     */
    val defaultClipDuration = 3000L

    /**
     * Selecting the clip that is already selected does nothing, but `null` always goes through.
     * The old and new selections are both reapplied, so the clip that lost selection and the one
     * that gained it both redraw. A refresh of the gesture overlay follows after a delay.
     */
    fun setCurrentSelect(info: BaseClipInfo?) {
        if(info != null && selectedClipInfoLiveData.value === info){
            //不需要刷新
            return
        }
        LogUtils.logDebug("currentSelect:$info", "timeline")
        val old = selectedClipInfoLiveData.value
        selectedClipInfoLiveData.value = info
        // The old clip is refreshed first; `refreshInfoChange` ignores a `null` or non-decorate
        // argument.
        refreshInfoChange(old,false)
        refreshInfoChange(info,false)

        invalidateGestureDecorate(200L)
    }

    /**
     * 文字片段的音乐：移除旧的音乐轨道，有音乐时重新创建并绑定
     */
    fun applyTextMusic(
        clipInfo: TextClipInfo,
        textEffect: TextEffect,
        musicPath: String?,
        vfxTrack: MTVFXTrack?,
        content: MTVFXContent?
    ) {
        // Music only counts when the path is non-empty and FilePaths.exists accepts it.
        val hasMusic = if (!TextUtils.isEmpty(musicPath)) FilePaths.exists(musicPath) else false
        // A non-null `content` means the music belongs to a named child content and is keyed by
        // `textEffect.name`. Otherwise the clip's single `musicTrack` is used.
        val isContentMusic = content != null
        textEffect.hasMusic = hasMusic
        if (isContentMusic) {
            // Mix-track removal is bracketed by `beginMixTrackEdit`/`endMixTrackEdit`. The
            // `childMusic` entry is removed even when no cached track was found.
            studioViewModel.beginMixTrackEdit()
            clipInfo.getContentMusicTrack(textEffect.name)?.let {
                studioViewModel.timeLine?.removeMixTrack(it)
            }
            clipInfo.childMusic.remove(textEffect.name)
            studioViewModel.endMixTrackEdit()
        } else {
            // Only a track whose native side is still alive is removed from the timeline and
            // cleared from the clip.
            clipInfo.musicTrack?.takeIf { !it.isNativeReleased }?.let {
                studioViewModel.beginMixTrackEdit()
                studioViewModel.timeLine?.removeMixTrack(it)
                clipInfo.musicTrack = null
                studioViewModel.endMixTrackEdit()
            }
        }
        // The `isNullOrEmpty` check repeats the path test so `musicPath` smart-casts to non-null
        // for `creatMusic`.
        if (hasMusic && !musicPath.isNullOrEmpty()) {
            // The music track covers the clip's time range: it starts at `clipInfo.startTime` and
            // lasts `clipInfo.duration`.
            val musicTrack = MTVFXTrack.creatMusic(musicPath, clipInfo.startTime, clipInfo.duration, 0L)
            // A muted clip gets volume 0, which is the flag that `switchSelectVolume` toggles.
            musicTrack.setVolume(if (clipInfo.isMute) 0f else 1f)
            // With no `vfxTrack`, the new music track is neither attached nor stored on the clip.
            if (vfxTrack != null) {
                if (isContentMusic) {
                    // Content music is bound to the effect track, added to the timeline as a mix
                    // track and cached under the effect name so a later call can find and remove
                    // it.
                    musicTrack.bind(vfxTrack, 2)
                    studioViewModel.timeLine?.addMixTrack(musicTrack)
                    clipInfo.cacheContentMusicTrack(textEffect.name, musicTrack)
                } else {
                    // Main-effect music is handed to the effect track itself instead of being
                    // added as a separate mix track.
                    vfxTrack.setMusic(musicTrack)
                    clipInfo.musicTrack = musicTrack
                }
            }
        }
    }

    /**
     * The clip and effect default to the current text selection, read at call time. With `preview
     * = true` the animation is applied but not persisted, so it can be tried out before being
     * saved.
     */
    suspend fun applyTextAnim(
        clipInfo: TextClipInfo? = selectedTextClipLiveData.value,
        textEffect: TextEffect? = selectedTextEffectLiveData.value,
        textAnim: TextAnimEntity?,
        preview: Boolean = false
    ) = withContext(Dispatchers.Main) {
        if (clipInfo == null || textEffect == null) {
            return@withContext
        }
        textEffect.animation = textAnim
        applyEffect(findTrackIndex(clipInfo), clipInfo, true)
        if (!preview) {
            cacheTimelineInfo()
        }
    }

    suspend fun insertClip(
        clipInfo: BaseClipInfo,
        startTime: Long = clipInfo.startTime,
        playTime: Long? = null,
        duration: Long = clipInfo.endTime - clipInfo.startTime,
        mainIfExist: Boolean = true,
        mainTrack: Boolean = true,
        select: Boolean = true
    ) {
        withContext(Dispatchers.Main) {
            // A negative start time means "place at `playTime`, else at 0". For example,
            // `startTime = -1`, `playTime = 5000` and `duration = 3000` give a start of 5000 and
            // an end of 8000.
            clipInfo.startTime = if (startTime < 0L) (playTime ?: 0L) else startTime
            clipInfo.endTime = clipInfo.startTime + duration
            // Overlap uses half-open ranges. An existing clip at 1000–4000 does not block a new
            // clip at 4000–7000, because `4000 > 4000` is false.
            val fitTrack = timelineState.tracks.firstOrNull { track ->
                track.clips.none { it.startTime < clipInfo.endTime && it.endTime > clipInfo.startTime }
            }
            // When `mainTrack` and `mainIfExist` are both false, a new track is always appended,
            // even if an existing track has room.
            if (fitTrack != null && (mainTrack || mainIfExist)) {
                fitTrack.clips.add(clipInfo)
            } else {
                // An appended track is typed `Decoration` whatever kind of clip it holds.
                timelineState.tracks.add(TrackInfo(TrackType.Decoration).apply { clips.add(clipInfo) })
            }
            // Only decorate clips are sent to the engine. Their layer is computed after insertion,
            // so it reflects the track the clip actually landed in.
            if (clipInfo is DecorateClipInfo) {
                applyEffect(findTrackIndex(clipInfo), clipInfo, true)
            }
            cacheTimelineInfo()
            markDataChanged()
            if (select) {
                setCurrentSelect(clipInfo)
            }
        }
    }

    /**
     * The shorter side of the aspect ratio gets `resolution.maxSize` and the longer side is scaled
     * to match. For 16:9 with `maxSize` 1080, `y` is 1080 and `x` is 16/9 × 1080 = 1920. A square
     * ratio takes the else branch and gives `maxSize` on both sides. The given `Point` is
     * overwritten and returned.
     */
    fun calcCanvasSize(aspectRatio: VideoAspectRatio, resolution: VideoResolution, canvasSize: Point = Point()): Point {
        if(aspectRatio.width > aspectRatio.height){
            canvasSize.y = resolution.maxSize
            canvasSize.x = (aspectRatio.width.toFloat() / aspectRatio.height * resolution.maxSize).toInt()
        }else{
            canvasSize.x = resolution.maxSize
            canvasSize.y = (aspectRatio.height.toFloat() / aspectRatio.width * resolution.maxSize).toInt()
        }
        return canvasSize
    }

    /**
     * 主动刷新数据
     */
    fun markDataChanged() {
        // `LiveData.setValue` is allowed only on the main thread, so other threads use
        // `postValue`, which delivers later.
        if(isMainThread()){
            refreshLiveData.value = true
        }else{
            refreshLiveData.postValue(true)
        }
    }

    /**
     * 是否当前选择
     */
    fun isCurrentSelect(info: BaseClipInfo?): Boolean {
        return selectedClipInfoLiveData.value === info
    }

    /**
     * 开始编辑文本
     */
    fun startTextClipInfoEdit(clickTextEffect :Boolean = false,effect : TextEffect? = null){
        // Without `clickTextEffect`, editing starts on the selected text clip: it becomes
        // `currentTextClip` (possibly `null`), is selected, and its base effect becomes the edited
        // effect. With a given effect, only the edited effect changes. With neither,
        // `startTextClipInfoEditBody(true, null)` runs instead.
        studioViewModel.viewModelScope.launch {
            if(!clickTextEffect){
                val clip = selectedTextClipLiveData.value
                currentTextClip = clip
                clip?.let {
                    setCurrentSelect(clip)
                    selectedTextEffectLiveData.value = it.baseTextEffect
                }
            }else if(effect != null){
                selectedTextEffectLiveData.value = effect
            }else{
                startTextClipInfoEditBody(true, null)
            }
        }
    }


    /**
     * 结束编辑文本
     */
    fun stopTextClipInfoEdit(manual: Boolean, keepEffect: Boolean = false) {
        studioViewModel.viewModelScope.launch {
            // The check reads the effect being edited, which may be a child effect. If its text is
            // null or empty, the whole clip is deleted and the selection is cleared. Otherwise, a
            // manual stop scrolls the clip's track into view.
            val clip = currentTextClip
            if (clip != null && selectedTextEffectLiveData.value?.text.isNullOrEmpty()) {
                //空文字则移除
                deleteClip(clip)
                currentTextClip = null
                setCurrentSelect(null)
            } else if (clip != null && manual) {
                scrollToTrackVisible(clip)
            }
            // `keepEffect` leaves the edited effect selected after the stop.
            if (!keepEffect) {
                selectedTextEffectLiveData.value = null
            }
        }
    }

    /**
     * Same as `invalidateGestureDecorate` with no delay.
     */
    fun resetGestureDecorate() {
        invalidateGestureDecorate(0L)
    }

    fun switchSelectVolume() {

        // Toggles mute only for a selected text clip that has music. The effect is reapplied, and
        // the same object is set back into the LiveData so observers are notified again.
        studioViewModel.viewModelScope.launch {
            val clip = selectedClipInfoLiveData.value
            if (clip !is TextClipInfo || !clip.hasMusic()) {
                return@launch
            }
            clip.isMute = !clip.isMute
            refreshInfoChange(clip,false)
            cacheTimelineInfo()
            selectedClipInfoLiveData.value = clip
        }
    }

    /**
     * 应用文本
     */
    suspend fun applyText(text: String?, hGravity: Int,manual:Boolean) {
        // Returns without changes if no text clip is selected. The text and gravity go to
        // whichever effect is being edited, base or child.
        val clip = selectedTextClipLiveData.value ?: return
        selectedTextEffectLiveData.value?.let {
            it.text = text.orEmpty()
            it.hGravity = hGravity
            // Text counts as user-edited only when entered manually and different from the input
            // hint. `applyTextTemplate` carries over only user-edited texts, so the hint is not
            // copied into a new template.
            it.isUserEdited = manual && text != resString(R.string.video_text_input_hint)
        }

        // A clip that is already in a track is only reapplied and redrawn. Otherwise it is a new
        // clip and is placed at the playhead below.
        val inTimeline = studioViewModel.timelineInfoManager.timelineState.tracks.find { it.clips.contains(clip) } != null
        if (inTimeline) {
            applyEffect(findTrackIndex(clip), clip, true)
            clip.updateDisplayText()
            markDataChanged()
            invalidateGestureDecorate(200L)
            return
        }
        //新文字添加到当前播放位置
        clip.position.randomCenterOffset(1f, 0.5f, 0.5f)
        clip.startTime = studioViewModel.currentPosition()
        studioViewModel.timelineInfoManager.insertClip(
            clip,
            studioViewModel.currentPosition(),
            studioViewModel.currentPosition(),
            defaultClipDuration
        )
        scrollToTrackVisible(clip)
        scrollToVisible(clip, Gravity.START)
        markDataChanged()
        invalidateGestureDecorate(200L)
    }

    /**
     * 应用效果
     */
    suspend fun applyAllInfoEffect(forceApplyEffect : Boolean) {
        // Returns early if the AR effect editor reference has been cleared, because no effect
        // could be applied then.
        withContext(Dispatchers.Main) {
            if (studioViewModel.arEffectEditor.editorRef?.get() == null) {
                return@withContext
            }

            timelineState.tracks.forEachIndexed { index, track ->
                track.clips.forEach {
                    if(it is DecorateClipInfo){
                        // Uses the same layer formula as `findTrackIndex`, so lower track indices
                        // get higher layers. For example, track 0 → 2147483637 and track 2 →
                        // 2147483635.
                        applyEffect(2147483637 - index,it, forceApplyEffect)
                    }
                }
            }
        }
    }

    /**
     * 应用所有的变速
     */
    suspend fun applyAllSpeedCurve() {
        withContext(Dispatchers.Main) {
            // Each video clip's own stored curve is reapplied; a `null` curve is passed through as
            // it is.
            timelineState.videoClips.forEach {
                applySpeedCurve(it, it.curve)
            }
        }
    }

    /**
     * 重新计算片段时间并应用片头、片段间和片尾的转场
     */
    suspend fun applyAllTransition(excludeEndEmptyMedia: Boolean) {
        withContext(Dispatchers.Main) {
            // `position` is the running start time. Each clip-to-clip pair moves it forward, and
            // the next pair continues from there.
            var position = 0L
            // All transitions are cleared first, so each call rebuilds them from
            // `transitionPositions`.
            studioViewModel.transitionEditor.clearTransitions()
            timelineState.transitionPositions.forEach { pair ->
                val before = pair.pre
                val after = pair.next
                // `before == null` marks a head transition and `after == null` a tail transition.
                // A pair with both null matches neither branch and falls into the tail branch,
                // where `before` is used.
                if (before == null) {
                    //片头转场
                    after?.startTime = position
                    // A head transition is added only when it is downloaded, the edit type is not
                    // `SLOMO` and, when empty media is excluded, the first clip has media. The
                    // start time above is set even when this check fails.
                    val transition = pair.transition?.takeIf {
                        it.isDownloaded() && timelineState.editType != StudioEditType.SLOMO &&
                            (!excludeEndEmptyMedia || after?.mediaClip != null)
                    } ?: return@forEach
                    // The null case is reported to Crashes before the non-null assertion on the
                    // next line.
                    if (studioViewModel.transitionEditor == null) {
                        Crashes.trackError(NullPointerException("片头转场 transitionEditor空指针异常！"))
                    }
                    val editor = studioViewModel.transitionEditor!!
                    val action = editor.createAction(PathUtils.getTransitionArPath(transition))
                    // A head transition goes in at index 0 with mode 0. The action is released
                    // once it has been added.
                    editor.addTransition(0, action, 0)
                    action.release()
                } else if (after != null) {
                    //片段间转场
                    if (excludeEndEmptyMedia && (before.mediaClip == null || after.mediaClip == null)) {
                        return@forEach
                    }
                    // Stays 0 when there is no transition or it is not downloaded, so the clips
                    // then butt against each other without overlap.
                    var eatingDuration = 0L
                    pair.transition?.takeIf { it.isDownloaded() }?.let { transition ->
                        if (studioViewModel.transitionEditor == null) {
                            Crashes.trackError(NullPointerException("中间转场 transitionEditor空指针异常！"))
                        }
                        eatingDuration = transition.getConfiguration().eatingDuration
                        val clips = arrayListOf(before.mediaClip!!, after.mediaClip!!)
                        val editor = studioViewModel.transitionEditor!!
                        val arPath = PathUtils.getTransitionArPath(transition)
                        //两个片段都不短于转场时长才可添加
                        var canAdd = false
                        if (clips.isNotEmpty() && clips.size == 2) {
                            val checkTransition = editor.createAction(arPath)
                            if (checkTransition != null) {
                                // Before adding, a temporary action is created to read its
                                // `minTime` and `mixTime`. These are compared with the durations
                                // of the clips on either side of the first clip's group track.
                                val firstWrap = editor.findFirstClipWrap(clips)
                                if (firstWrap != null) {
                                    val groups = editor.player.editor.getGroups()
                                    val group = groups[firstWrap.mediaClipIndex]
                                    val minTime = checkTransition.minTime
                                    val mixTime = checkTransition.mixTime
                                    val helper = editor.player.editor
                                    val beforeAfterWrap = helper.editor.findNeighborClips(
                                        helper.clips,
                                        group.weakTracks[0].trackID
                                    )
                                    if (beforeAfterWrap != null && beforeAfterWrap.mediaClip != null
                                        && beforeAfterWrap.afterMediaClip != null
                                    ) {
                                        val duration = beforeAfterWrap.singleClip.duration.toFloat()
                                        val afterDuration = beforeAfterWrap.afterSingleClip.duration.toFloat()
                                        // Both neighbours must be at least as long as both limits.
                                        // For example, with `minTime` 500 and `mixTime` 800,
                                        // neighbours of 1000 and 700 fail because 700 < 800.
                                        canAdd = duration >= minTime && duration >= mixTime &&
                                            afterDuration >= minTime && afterDuration >= mixTime
                                    }
                                }
                                // The checking action is released whether or not the transition
                                // can be added.
                                checkTransition.release()
                            }
                        }
                        if (canAdd) {
                            val betweenEditor = studioViewModel.transitionEditor!!
                            val betweenArPath = PathUtils.getTransitionArPath(transition)
                            if (!betweenEditor.isReleased()) {
                                // Snapshot clips take their own path only when both clips are
                                // snapshots; otherwise the regular clip-to-clip add below is used.
                                val hasSnapshot = clips.all { it.defClip.type == MTMediaClipType.TYPE_SNAPSHOT }
                                if (hasSnapshot) {
                                    val snapshotAction = betweenEditor.createAction(betweenArPath)
                                    run snapshot@{
                                        if (betweenEditor.isReleased() || clips.isEmpty() || clips.size > 2) {
                                            return@snapshot
                                        }
                                        val helper = betweenEditor.player.editor
                                        val action = snapshotAction ?: return@snapshot
                                        // First pass: removes existing snapshot clips around each
                                        // target clip. Mode 2 passes `true` and mode 3 passes
                                        // `false`; any other mode throws.
                                        for (i in clips.indices) {
                                            val snapshotClip = clips[i].defClip as MTSnapshotClip
                                            val target = helper.getSingleClipBySpecialId(snapshotClip.targetClipSpecialId)
                                                ?: return@snapshot
                                            when (snapshotClip.snapshotMode) {
                                                2 -> helper.timelineEditor.removeSnapshotClipsInRange(target.clipId, true)
                                                3 -> helper.timelineEditor.removeSnapshotClipsInRange(target.clipId, false)
                                                else -> throw RuntimeException("暂不支持")
                                            }
                                        }
                                        var firstClip: MTSingleMediaClip? = null
                                        var lastClip: MTSingleMediaClip? = null
                                        // Second pass: inserts each snapshot clip at its target's
                                        // index, with `true` for mode 2 and `false` for mode 3. An
                                        // invalid id, a missing target or a failed insert ends the
                                        // whole snapshot path without adding a transition.
                                        for (i in clips.indices) {
                                            val snapshotClip = clips[i].defClip as MTSnapshotClip
                                            val targetClipSpecialId = snapshotClip.targetClipSpecialId
                                            if (!MathUtils.isValidId(targetClipSpecialId)) {
                                                return@snapshot
                                            }
                                            val target = helper.editor.findClipWrapBySpecialId(helper.clips, targetClipSpecialId)
                                                ?: return@snapshot
                                            val attached = when (snapshotClip.snapshotMode) {
                                                2 -> {
                                                    val result = helper.timelineEditor.insertMediaClip(target.mediaClipIndex, clips[i], true)
                                                    MediaLog.debug("MTARTransitionEditor", "addTransitionBySnapshot, before,$result")
                                                    result
                                                }
                                                3 -> {
                                                    val result = helper.timelineEditor.insertMediaClip(target.mediaClipIndex, clips[i], false)
                                                    MediaLog.debug("MTARTransitionEditor", "addTransitionBySnapshot, after,$result")
                                                    result
                                                }
                                                else -> throw RuntimeException("暂不支持")
                                            }
                                            if (!attached) {
                                                return@snapshot
                                            }
                                            if (i == 0) {
                                                firstClip = snapshotClip
                                            }
                                            if (i == clips.size - 1) {
                                                lastClip = snapshotClip
                                            }
                                        }
                                        // The transition goes after the first of the clips found
                                        // before the first snapshot and after the last snapshot,
                                        // with mode 2.
                                        if (firstClip != null && lastClip != null) {
                                            val beforeWrap = helper.editor.findNeighborClips(helper.clips, firstClip.clipId)
                                            val afterWrap = helper.editor.findNeighborClips(helper.clips, lastClip.clipId)
                                            if (beforeWrap != null && afterWrap != null) {
                                                val aroundClips = arrayListOf(beforeWrap.beforeMediaClip, afterWrap.afterMediaClip)
                                                betweenEditor.findFirstClipWrap(aroundClips)?.let {
                                                    betweenEditor.addTransition(it.mediaClipIndex + 1, action, 2)
                                                }
                                            }
                                        }
                                    }
                                    // The snapshot action is released even when the path above
                                    // returned early.
                                    snapshotAction?.release()
                                } else if (!betweenEditor.isReleased()) {
                                    if (clips.isNotEmpty() && clips.size == 2) {
                                        // Regular case: the transition goes at the index right
                                        // after the first clip, with mode 2. Success is only
                                        // logged.
                                        val clipWrap = betweenEditor.player.editor
                                            .getClipWrap(clips[0].defClip.clipId)
                                        val action = betweenEditor.createAction(betweenArPath)
                                        if (action != null) {
                                            val added = betweenEditor.addTransition(clipWrap.mediaClipIndex + 1, action, 2) != null
                                            MediaLog.info("MTARTransitionEditor", "actionAddBetweenTransition,$added")
                                            action.release()
                                        }
                                    } else {
                                        MediaLog.warn("MTARTransitionEditor", "cannot actionAddBetweenTransition,2")
                                    }
                                }
                            }
                        }
                    }
                    //转场会吃掉前一个片段的部分时长
                    position = before.segmentDuration - eatingDuration + position
                    before.endTime = position
                    after.startTime = position
                    // The new times are pushed to the engine for both clips. Both must have a
                    // `clip`, or the `!!` throws.
                    studioViewModel.mediaEditor.updateClipPropertiesByClipId(before.clip!!.clipId)
                    studioViewModel.mediaEditor.updateClipPropertiesByClipId(after.clip!!.clipId)
                } else {
                    //片尾转场
                    before.endTime = before.segmentDuration + position
                    val transition = pair.transition?.takeIf {
                        it.isDownloaded() && timelineState.editType != StudioEditType.SLOMO &&
                            (!excludeEndEmptyMedia || before.mediaClip != null)
                    } ?: return@forEach
                    if (studioViewModel.transitionEditor == null) {
                        Crashes.trackError(NullPointerException("片尾转场 transitionEditor空指针异常！"))
                    }
                    val editor = studioViewModel.transitionEditor!!
                    val arPath = PathUtils.getTransitionArPath(transition)
                    val groups = editor.timeline.weakGroups
                    val action = editor.createAction(arPath)
                    // A tail transition goes after the last group (index `groups.size`) with mode
                    // 1.
                    editor.addTransition(groups.size, action, 1)
                    action.release()
                }
            }
        }
    }

    suspend fun applyEffect(
        trackIndex: Int,
        clipInfo: DecorateClipInfo,
        forceApplyEffect: Boolean = false,
        beforeApply: (suspend () -> Unit)? = null
    ) = withContext(Dispatchers.Main) {
        // `beforeApply` runs on the main thread before the effect is applied. `applyTextTemplate`
        // uses it to put user-edited texts back into the new effects.
        beforeApply?.invoke()
        applyEffect(forceApplyEffect, clipInfo, trackIndex)
    }

    suspend fun applyTextTemplate(textTemplateEntity: TextTemplateEntity) = withContext(Dispatchers.Main) {

        val clip = selectedTextClipLiveData.value ?: return@withContext
        // Picking the template the clip already has (compared with `==`) does nothing.
        if (clip.template == textTemplateEntity) {
            return@withContext
        }
        // The "none" template turns the clip back into plain text. The text falls back to the
        // first child's text, else to the input hint. Font, animation, scale, template and child
        // effects are all reset.
        if(textTemplateEntity.isNone()){
            clip.textEffect.isEnable = true
            //恢复普通文本效果前，补充文本数据
            if (clip.textEffect.text.isEmpty()) {
                clip.textEffect.text = clip.childTextEffects.safeGet(0)?.text ?: resString(R.string.video_text_input_hint)
            }

            //将文本效果变成普通的文本效果
            clip.textEffect.font = FontEntity.buildDefaultFont()
            clip.textEffect.animation = null
            clip.position.scale = 1f
            clip.template = null
            clip.childTextEffects.clear()
            applyEffect(findTrackIndex(clip),clip, true)
            resetGestureDecorate()
            invalidateGestureDecorate(200L)

            selectedTextEffectLiveData.value = clip.baseTextEffect
            return@withContext
        }
        // Only a clip with no template yet gets the 0.4 scale further down, so switching between
        // templates keeps the user's scale.
        var isFirstTemplate = true
        if(clip.template != null){
            isFirstTemplate = false
        }

        // The template configuration is loaded on the IO dispatcher, then work resumes on the main
        // thread.
        withContext(Dispatchers.IO) {
            loadTemplateConfig(textTemplateEntity, clip)
        }

        // User-edited texts are collected in order, main first and then children. They are
        // restored by position into the new effects, so position, not effect name, decides where
        // each goes. For example, if only child 1 had "Hi", the new main effect gets "Hi".
        val textList = ArrayList<String>().apply {
            //用户编辑过的文字进行临时保存
            if (clip.textEffect.isUserEdited) {
                add(clip.textEffect.text)
            }
            //子文字处理同理
            clip.childTextEffects.forEach { textEffect ->
                if (textEffect.isUserEdited) {
                    add(textEffect.text)
                }
            }
        }
        val  configEntity = textTemplateEntity.configEntity
        configEntity?.let {

            // An `ARText` template disables the plain main effect and clears its text, leaving the
            // content to the child effects built from `contents`.
            val isARTemplate = it.type == "ARText"

            clip.textEffect.apply {
                isEnable = !isARTemplate
                clip.parseTextEffectFromConfig(clip.textEffect, textTemplateEntity, it)
            }

            // Child effects are rebuilt from the template's `contents`, each starting with the
            // default font and the content's colour before the config is parsed into it.
            clip.childTextEffects.clear()
            it.contents?.forEach { child ->
                clip.childTextEffects.add(
                    TextEffect(
                        child.name,
                        FontEntity.buildDefaultFont(),
                        null,
                        child.text,
                        ColorUtils.convertHexColor(child.fontColor),
                    ).also { textEffect ->
                        clip.parseTextEffectFromConfig(textEffect, textTemplateEntity, child)
                    }
                )
            }

            if(isARTemplate){
                clip.textEffect.text = ""
                LogUtils.logDebug("判断ar效果,清空主文字", "timeline")
            }

        }

        // `postValue` publishes the new base effect asynchronously, after this coroutine reaches
        // its next suspension point or ends.
        selectedTextEffectLiveData.postValue(clip.baseTextEffect)
        if (isFirstTemplate) {
            clip.position.scale = 0.4f
        }
        applyEffect(findTrackIndex(clip), clip, true) {
            //恢复用户编辑过的文字
            val effects = listOf(clip.textEffect) + clip.childTextEffects
            textList.forEachIndexed { index, text ->
                effects.getOrNull(index)?.text = text
            }
        }
        clip.offsetTime(clip.validOffsetTime)
        invalidateGestureDecorate(200L)
        markDataChanged()
    }

    /**
     * `mainTrack = false`, but `mainIfExist` keeps its default of `true`. The sticker therefore
     * still goes into the first track with room and gets a new track only when none has room.
     */
    suspend fun applySticker(sticker: StickerEntity): StickerClipInfo {
        val info = StickerClipInfo(sticker)
        info.position.randomCenterOffset(1f)
        studioViewModel.timelineInfoManager.insertClip(
            info,
            studioViewModel.currentPosition(),
            studioViewModel.currentPosition(),
            defaultClipDuration,
            mainTrack = false
        )
        scrollToTrackVisible(info)
        return info
    }

    private fun scrollToVisible(clipInfo: BaseClipInfo, gravity: Int) {
        studioViewModel.viewModelScope.launch {
            scrollToVisibleBody(clipInfo, gravity)
        }
    }

    suspend fun applyTransitionTemplate(template:TransitionTempEntity) {
        withContext(Dispatchers.Main){
            applyTransitionTemplateBody(template)
        }
    }

    /**
     * In `WorkPreview` display mode nothing is persisted.
     */
    suspend fun cacheTimelineInfo() {
        if (workRepository.displayMode == VideoStudioDisplayMode.WorkPreview) {
            return
        }
        workRepository.cacheTimelineInfoAndWork(timelineState)
    }

    fun copySelectClip() {
        studioViewModel.timelineInfoManager.selectedClipInfoLiveData.value?.let { info ->
            studioViewModel.viewModelScope.launch {
                // The copy keeps the original's time range, so it overlaps the original and lands
                // in another track with room or in a new track. Decorate copies are also moved by
                // 10 dp, with the canvas size passed along.
                studioViewModel.timelineInfoManager.insertClip(info.copy().apply {
                    if (this is DecorateClipInfo) {
                        offsetXY(10.dp, 10.dp, studioViewModel.editState.canvasWidth, studioViewModel.editState.canvasHeight)
                    }
                },mainTrack = true,mainIfExist = true)
            }
        }
    }

    fun checkSelectClipInfoScrollToVisible() {
        studioViewModel.viewModelScope.launch {
            // After a 100 delay, the clip is scrolled in at its start if it begins at or after the
            // playhead, or at its end if it ends at or before it. A clip that spans the playhead
            // is not scrolled.
            delay(100)
            selectedClipInfoLiveData.value?.let { clip ->
                if(clip.startTime >= studioViewModel.currentPosition()){
                    scrollToVisible(clip,Gravity.START)
                }else if(clip.endTime <= studioViewModel.currentPosition()){
                    scrollToVisible(clip,Gravity.END)
                }
            }
        }
    }

    /**
     * Turns a track index into an effect layer: index 0 → 2147483637 and index 3 → 2147483634. A
     * clip in no track gets the same layer as track 0.
     */
    fun findTrackIndex(info: BaseClipInfo) = timelineState.tracks.indexOfFirst {
        it.clips.contains(info)
    }.let {
        if (it < 0) 2147483637 else 2147483637 - it
    }

    /**
     * 删除片段
     */
    fun deleteClip(clipInfo: BaseClipInfo) {
        studioViewModel.viewModelScope.launch {
            // The clip is removed from every track that holds it. A sticker's cached drawable is
            // dropped only when no remaining sticker shares its `mId`.
            timelineState.tracks.forEach { trackInfo ->
                trackInfo.clips.remove(clipInfo)
            }

            if(clipInfo is StickerClipInfo){
                //如果场景中不存在则销毁
                if(timelineState.tracks.find { it.clips.find { clipinfo ->  clipinfo is StickerClipInfo && clipinfo.stickerEntity.mId == clipInfo.stickerEntity.mId} != null } == null){
                    drawablePool.clearUnusedCache(clipInfo)
                }
            }

            // The clip is deselected before its effect is removed and the timeline is persisted.
            if (isCurrentSelect(clipInfo)) {
                setCurrentSelect(null)
            }

            if(clipInfo is DecorateClipInfo){
               removeInfoEffect(clipInfo)
            }
            removeEmptyTracks()

            cacheTimelineInfo()
            markDataChanged()
        }
    }

    suspend fun removeInfoEffect(clipInfo: DecorateClipInfo) = withContext(Dispatchers.Main) {
        removeInfoEffectBody(clipInfo)
    }

    /**
     * 更新选中片段的数据
     */
    fun refreshInfoChange(clipInfo: BaseClipInfo?,invalidateJob: Boolean){
        studioViewModel.viewModelScope.launch {
            if(clipInfo is DecorateClipInfo) {
                applyDecorateChange(clipInfo, invalidateJob)
            }
        }
    }

    private suspend fun applyDecorateChange(clipInfo: DecorateClipInfo, invalidateJob: Boolean) {
        applyEffect(findTrackIndex(clipInfo),clipInfo, true)
        if (invalidateJob) {
            invalidateGestureDecorate(200L)
        }
    }

    /**
     * 移除末尾的空轨道
     */
    fun removeEmptyTracks() {
        // Walks from the last track backwards and stops at the first non-empty one. Empty tracks
        // in the middle stay, so the indices of the remaining tracks, and with them their effect
        // layers, do not shift.
        for (i in timelineState.tracks.size - 1 downTo 0){
            if(timelineState.tracks[i].clips.isEmpty()){
                timelineState.tracks.removeAt(i)
            }else{
                break
            }
        }
    }

    fun scrollToTrackVisible(clipInfo: BaseClipInfo) {
        studioViewModel.viewModelScope.launch {
            // A clip in no track is reported as track 0.
            val trackIndex = timelineState.tracks.indexOfFirst {
                it.clips.contains(clipInfo)
            }.coerceAtLeast(0)
            scrollToTrackFlow.emit(Pair(clipInfo,trackIndex))
        }
    }

    suspend fun applyFont(font: FontEntity) {
        // Does nothing unless both a text clip and an edited effect are selected. The font goes to
        // the edited effect, which may be a child.
        selectedTextClipLiveData.value?.let { clip ->
            selectedTextEffectLiveData.value?.let { effect ->
                effect.font = font
                applyEffect(findTrackIndex(clip),clip,true)
                resetGestureDecorate()
                invalidateGestureDecorate(200L)
            }
        }
    }


    fun invalidateGestureDecorate(duration: Long) {
        studioViewModel.viewModelScope.launch {
            // The selection is read after the delay, so the refresh follows whatever is selected
            // by then. Only a text clip with an enabled base effect, or a sticker, triggers it.
            delay(duration)
            val clip = selectedClipInfoLiveData.value
            if ((clip is TextClipInfo && clip.baseTextEffect.isEnable) || clip is StickerClipInfo) {
                markDataChanged()
            }
        }

    }

    suspend fun applyUniformSpeed(clipInfo: VideoClipInfo, speed: Float) {
        withContext(Dispatchers.Main){
            applyUniformSpeedBody(clipInfo, speed)
        }
    }

    suspend fun applySpeedCurve(clipInfo: VideoClipInfo, speedCurve: CurveEntity?) {
        withContext(Dispatchers.Main){
            applySpeedCurveBody(clipInfo, speedCurve)
        }
    }

     /**
      * The player is paused while all existing AR border tracks are removed, then restarted before
      * borders are rebuilt or dropped for each clip.
      */
     suspend fun applyAllBorder(removeAllBorder: Boolean) = withContext(Dispatchers.Main) {
         studioViewModel.apply {
             videoPlayer?.pausePlayer()
             editState.videoClips.forEach {
                 //移除原先片段效果
                 if (it.clip != null) {
                     val arMixTrack = it.borderInfo.arTrack
                     if (arMixTrack != null && !arMixTrack.isNativeReleased) {
                         timeLine?.removeMixTrack(arMixTrack)
                         it.borderInfo.arTrack = null
                     }
                 }
             }

             videoPlayer?.startPlayer()

             editState.videoClips.forEachIndexed { index, timelineClipInfo ->
                 timelineClipInfo.clip?.let { clip ->
                     if (removeAllBorder) {
                         //恢复片段原本的角度和翻转
                         clip.mvRotation = timelineClipInfo.rotate.rawValue.toFloat()
                         clip.isHorizontalFlipped = timelineClipInfo.horizontalFlip
                         clip.isVerticalFlipped = timelineClipInfo.verticalFlip
                         mediaEditor.updateClipPropertiesByClipId(clip.clipId)
                         mediaEditor.updateClipPropertiesByClipId(clip.clipId)
                     } else {
                         LogUtils.logDebug("位置:$index,准备上边框效果", "timeline")
                         mediaEditor.getTrackById(clip.clipId)?.let { videoTrack ->
                             //先生成plist
                             val layerPath = timelineClipInfo.borderInfo.selectedBorder?.let { boderFrame ->
                                 "${PathUtils.getBorderPath(boderFrame)}ar/configuration.plist"
                             } ?: return@forEachIndexed

                             // One border factory is shared by all clips, so it is reset before
                             // each clip is configured.
                             studioViewModel.mfxArBorderFactory.reset()

                             val frameLua = timelineClipInfo.borderInfo.frameBorder?.let {
                                 "${PathUtils.getBorderPath(it)}style.lua"
                             } ?: ""

                             //重置角度，保证预览片段时不同的角度显示一致
                             clip.mvRotation = RotateType.ROTATE_0.rawValue.toFloat()
                             clip.isHorizontalFlipped = false
                             clip.isVerticalFlipped = false

                             mediaEditor.updateClipPropertiesByClipId(clip.clipId)
                             mediaEditor.updateClipPropertiesByClipId(clip.clipId)
                             // Both flips together equal a 180° turn, so the factory gets the
                             // stored rotation plus 180 (0→180, 90→270, 180→0, 270→90) with no
                             // flip.
                             if (timelineClipInfo.horizontalFlip && timelineClipInfo.verticalFlip) {
                                 //同时水平和垂直翻转等同于旋转180度
                                 when (timelineClipInfo.rotate) {
                                     RotateType.ROTATE_180 -> {
                                         studioViewModel.mfxArBorderFactory.setRotation(RotateType.ROTATE_0.rawValue)
                                     }
                                     RotateType.ROTATE_90 -> {
                                         studioViewModel.mfxArBorderFactory.setRotation(RotateType.ROTATE_270.rawValue)
                                     }
                                     RotateType.ROTATE_0 -> {
                                         studioViewModel.mfxArBorderFactory.setRotation(RotateType.ROTATE_180.rawValue)
                                     }
                                     RotateType.ROTATE_270 -> {
                                         studioViewModel.mfxArBorderFactory.setRotation(RotateType.ROTATE_90.rawValue)
                                     }
                                     else -> {

                                     }
                                 }
                                 studioViewModel.mfxArBorderFactory.setFlipMode(FlipMode.NONE.rawValue)
                             } else if (timelineClipInfo.horizontalFlip) {
                                 studioViewModel.mfxArBorderFactory.setRotation(timelineClipInfo.rotate.rawValue)
                                 studioViewModel.mfxArBorderFactory.setFlipMode(FlipMode.HORIZONTAL.rawValue)
                             } else if (timelineClipInfo.verticalFlip) {
                                 studioViewModel.mfxArBorderFactory.setRotation(timelineClipInfo.rotate.rawValue)
                                 studioViewModel.mfxArBorderFactory.setFlipMode(FlipMode.VERTICAL.rawValue)
                             } else {
                                 studioViewModel.mfxArBorderFactory.setRotation(timelineClipInfo.rotate.rawValue)
                                 studioViewModel.mfxArBorderFactory.setFlipMode(FlipMode.NONE.rawValue)
                             }

                             studioViewModel.mfxArBorderFactory.loadConfig(layerPath, frameLua)
                             val id = timelineClipInfo.borderInfo.selectedBorder?.mId
                             val frameBorderId = timelineClipInfo.borderInfo.frameBorder?.mId
                             LogUtils.logDebug("位置:$index,设置了边框配方:$id,设置了边框frame:$frameBorderId", "timeline")
                             // A colour card sets a fixed RGB colour together with the track size.
                             // Otherwise the video track is passed in with stroke type 1 or 2 when
                             // the border is enabled; any other value, or a disabled border, means
                             // stroke type 0.
                             if (timelineClipInfo.borderInfo.colorValue != null) {
                                 //指定色卡
                                 studioViewModel.mfxArBorderFactory.setColor(
                                     Color.red(timelineClipInfo.borderInfo.colorValue!!),
                                     Color.green(timelineClipInfo.borderInfo.colorValue!!),
                                     Color.blue(timelineClipInfo.borderInfo.colorValue!!),
                                     videoTrack.width.toInt(),
                                     videoTrack.height.toInt()
                                 )
                             } else if (timelineClipInfo.borderInfo.enabled) {
                                 studioViewModel.mfxArBorderFactory.setVideoTrack(videoTrack)
                                 //描边类型
                                 studioViewModel.mfxArBorderFactory.setStrokeType(
                                     when (timelineClipInfo.borderInfo.strokeType) {
                                         1 -> 1
                                         2 -> 2
                                         else -> 0
                                     }
                                 )
                             } else {
                                 studioViewModel.mfxArBorderFactory.setVideoTrack(videoTrack)
                                 //不使用描边
                                 studioViewModel.mfxArBorderFactory.setStrokeType(0)
                             }
                             LogUtils.logDebug("texturePath:" + timelineClipInfo.borderInfo.textureBorder?.let { PathUtils.getBorderPath(it) }, "timeline")
                             studioViewModel.mfxArBorderFactory.setTexturePath(timelineClipInfo.borderInfo.textureBorder?.let { PathUtils.getBorderPath(it) } ?: "")

                             // The border track spans the clip's start and duration, is bound to
                             // its video track, and is stored in `borderInfo` so the next call can
                             // remove it.
                             val arTrackHandle =
                                 studioViewModel.mfxArBorderFactory.createTrack(timelineClipInfo.startTime, timelineClipInfo.duration)
                             val arBorderTrack = MTARBorderTrack(arTrackHandle)
                             arBorderTrack.bind(videoTrack, 1)
                             arBorderTrack.zOrder = Int.MAX_VALUE - 5

                             videoTrack.setFlip(0)
                             videoTrack.setRotateAngle(RotateType.ROTATE_0.rawValue.toFloat())
                             videoTrack.contentRotateAngle = RotateType.ROTATE_0.rawValue

                             timeLine?.addMixTrack(arBorderTrack)
                             timelineClipInfo.borderInfo.arTrack = arBorderTrack
                         }
                     }
                 }

             }
         }
     }

}

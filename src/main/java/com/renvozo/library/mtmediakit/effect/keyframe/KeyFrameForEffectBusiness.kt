/*
 * Keeps keyframes for one timeline effect (filter, matte, picture-in-picture or music) in step
 * with its track, its model and, for bind type 5, the clip or picture-in-picture it is bound to.
 * The effect field drives everything: isEffectReady gates each accessor, and resolveBinding must
 * set bindInfo before getBindClip and the time conversions can work. For bind type 5, public times
 * are track times; they are shifted to clip-relative times by subtracting the bound clip's start
 * time, clamped to the clip length, and shifted back on return. Each change to the track is
 * followed by refreshModelsForKeyFrames, so the effect's model mirrors the track's keyframes.
 */
package com.renvozo.library.mtmediakit.effect.keyframe

import com.renvozo.library.mtmediakit.constants.MTMediaEffectType
import com.renvozo.library.mtmediakit.constants.MTMediaSpecialIdConstants
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel
import com.renvozo.library.mtmediakit.model.timeline.MTMusicModel
import com.renvozo.media.mtmvcore.MTITrack
import app.editor.ClipUpdater
import app.pip.BaseEffect
import app.pip.MusicEffect
import app.pip.PipEffect
import keyframe.KeyframeWrap
import app.log.AppLogger
import app.serialize.MathUtils

/**
 * Generic over the keyframe info type used by the effect model, so getEffectModel can return
 * MTBaseEffectModel<I>. The tag is used only as the log tag. Subclasses override the open hooks
 * (copy, prepare, add, update, lookup) to handle their own keyframe info types.
 */
open class KeyFrameForEffectBusiness<I : MTITrack.MTBaseKeyframeInfo>(
    var tag: String
) {

    /**
     * Shared by every instance and filled from init, so the set stays empty until the first
     * instance is built. Because it is a hash set, adding the same names again on each
     * construction leaves it with the same four entries.
     */
    companion object {
        /**
         * 支持keyframe的特效类型
         */
        val supportedEffectTypes by lazy { hashSetOf<String>() }
    }

    /**
     * 特效实例
     */
    @JvmField
    var effect: BaseEffect<*, *>? = null
    /**
     * 绑定的clip或pip
     */
    @JvmField
    var bindInfo: MTMediaSpecialIdConstants.BindInfo? = null

    /**
     * Registers the effect types that isSupportedEffectType accepts; an effect of any other type
     * makes isEffectReady false, and every accessor then returns null or false.
     */
    init {
        supportedEffectTypes.add(MTMediaEffectType.Filter.name)
        supportedEffectTypes.add(MTMediaEffectType.MATTE.name)
        supportedEffectTypes.add(MTMediaEffectType.PIP.name)
        supportedEffectTypes.add(MTMediaEffectType.MUSIC.name)
    }

    /**
     * 检查clip和key frame数据可用性
     * 重新添加的clip 需要加上之前的俄key frame信息
     */
    fun syncMissingKeyframes() {
        // Adds to this effect's track a keyframe at each time where the bound clip has one and the
        // effect does not. Example: the clip reports times {0, 300, 500} and the effect has {0,
        // 500}, so only 300 is added. Returns without changes when the effect is not ready, the
        // owner is null, the bind type is not 5, the binding cannot be resolved or the clip
        // reports no time list.
        if (!isEffectReady()) {
            return
        }
        val audioEditor = getEffectOwner()
        audioEditor?.let {
            // The owning editor must be initialized before its clip features and the bound clip's
            // keyframe times are read.
            it.ensureInitialized()
            val e = effect
            if (e?.rangeConfig?.mBindType == 5) {
                if (!resolveBinding()) {
                    return
                }
                val bindClip = getBindClip()
                //属于clip的binder
                val keyframeTimeList = bindClip?.allKeyframesTrackTimes
                if (keyframeTimeList == null) {
                    return
                }

                // A null array from the track is treated like an empty one, so every clip time
                // then counts as missing.
                val keyframes = getKeyframes() ?: emptyArray()

                val currentTimeList = kotlin.collections.ArrayList<Long>()

                for (index in keyframes.indices) {
                    val time = keyframes[index].time
                    currentTimeList.add(time)
                }

                val needAddKeyframeTimeList = kotlin.collections.ArrayList<Long>()

                // A hash set gives constant-time membership checks for each clip time in the loop
                // below.
                val set = currentTimeList.toHashSet()

                for (time in keyframeTimeList) {
                    //当前不包含
                    if (!set.contains(time)) {
                        needAddKeyframeTimeList.add(time)
                    }
                }

                if (needAddKeyframeTimeList.isNotEmpty()) {

                    for (time in needAddKeyframeTimeList) {
                        // Passing null info makes addOrUpdateKeyframe either re-add the track's
                        // keyframe at that time or create a default one at that time. The time is
                        // passed on as the clip reports it, without any shift.
                        val result = addOrUpdateKeyframe(time, null)
                        AppLogger.info(tag, " not exist " + time + "  => " + result + " ")
                    }
                    // The models are refreshed once after the whole batch, and only when at least
                    // one keyframe was added.
                    refreshModelsForKeyFrames()
                }
            }
        }
    }

    open fun isSupportedEffectType(): Boolean {
        // A null effect falls to the elvis branch and counts as unsupported.
        effect?.let {
            return supportedEffectTypes.contains(it.effectType.name)
        } ?: return false
    }

    /**
     * 是否是clip的binder没有的话 需要反绑定到clip或者其他特效
     */
    fun resolveBinding(): Boolean {
        // Finds what the effect is bound to and caches it in bindInfo. It returns true at once
        // when a cached bindInfo has a target other than -1, so the lookup runs only until it
        // first succeeds.
        if (!isEffectReady()) {
            return false
        }
        val b = getEffectOwner() ?: return false
        if (bindInfo != null && bindInfo?.bindTarget != -1) {
            return true
        }
        var newBindInfo: MTMediaSpecialIdConstants.BindInfo? = null
        val editorFeature = b.clipEditFeature
        editorFeature?.let { feature ->
            val e = effect!!
            // Only the first of the multi-target special ids is used. An effect with no ids gets
            // no binding, and the method returns false.
            if (MathUtils.hasItems(e.rangeConfig.mBindMultiTargetSpecialIds)) {
                val id = e.rangeConfig.mBindMultiTargetSpecialIds[0]
                // A clip with this special id wins: the binding gets target 1 and holds the clip
                // wrapper.
                val clipWrap = feature.editHelper.findClipWrapBySpecialId(feature.mediaClips, id)
                if (clipWrap != null) {//是否绑定的是clip
                    val bindInfo = MTMediaSpecialIdConstants.BindInfo()
                    bindInfo.bindTarget = 1
                    bindInfo.clip = clipWrap
                    bindInfo.extraInfo = null
                    newBindInfo = bindInfo
                } else {
                    //绑定的是pip
                    val editor = feature.editorContext
                    var found: BaseEffect<*, *>? = null
                    // With no clip match, the first PIP effect whose specialId equals the id is
                    // taken. No search runs when the timeline is null.
                    if (editor.timeline != null) {
                        for (item in editor.effects) {
                            val candidate = item as BaseEffect<*, *>
                            if (candidate.effectType == MTMediaEffectType.PIP && id == candidate.specialId) {
                                found = candidate
                                break
                            }
                        }
                    }
                    val find = found as PipEffect?
                    if (find != null) {
                        val bindInfo = MTMediaSpecialIdConstants.BindInfo()
                        bindInfo.bindTarget = 2
                        bindInfo.clip = null
                        bindInfo.extraInfo = find
                        newBindInfo = bindInfo
                    }
                }
            }
        }
        // On failure bindInfo is left as it was, so a later call tries the lookup again.
        if (newBindInfo != null && newBindInfo?.bindTarget != -1) {
            bindInfo = newBindInfo
            return true
        }
        return false
    }

    /**
     * 更新keyframe数据
     */
    open fun addOrUpdateKeyFrameWithCallback(
        addTime: Long?,
        endTime: Long?,
        keyframe: MTITrack.MTBaseKeyframeInfo?,
        addOrUpdateKeyFrameRealCallback: (KeyframeWrap) -> Boolean
    ): Long {

        // Builds a KeyframeWrap in effect-local time, passes it to the callback, and returns the
        // added time converted back to track time. Returns -1 when there is no effect, when the
        // binding or the bound clip cannot be found, or when the callback returns false.
        val e = effect ?: return -1
        var fileDuration = 0L
        var start = 0L
        var dur: Long

        // For bind type 5, times are taken relative to the bound clip. Example: start 1000 and end
        // 4000 give dur 3000, so addTime 2500 becomes 1500, 500 clamps to 0 and 5000 clamps to
        // 3000.
        if (e.rangeConfig.mBindType == 5) {
            if (!resolveBinding()) {
                return -1
            }

            val bindClip = getBindClip() ?: return -1

            fileDuration = bindClip.fileDuration
            start = bindClip.startTime
            dur = bindClip.endTime - bindClip.startTime
        } else {
            // For other bind types, start stays 0, so times are only clamped to [0, effect
            // duration].
            dur = e.getDuration()
        }

        val keyframeWrap = KeyframeWrap().apply {
            // Type 1 selects the add branch in the callback. With oriTime null and syncKeyframe
            // false, the wrap built here never takes the update branch or the sync branch.
            type = 1
            this.addTime = (addTime?.run { this })?.let {
                val result = MathUtils.clamp(it - start, 0L, dur)
                result
            }
            this.endTime = (endTime?.run { this })?.let {
                MathUtils.clamp(it - start, 0L, dur)
            }
            // In this base class copyKeyframeInfo returns the same instance, so the time shift
            // also changes the caller's object unless a subclass returns a copy.
            this.keyframe = copyKeyframeInfo(keyframe)?.also {
                it.time = MathUtils.clamp(it.time - start, 0L, dur)
            }
            this.oriTime = null
            this.syncKeyframe = false
        }

        if (!addOrUpdateKeyFrameRealCallback(keyframeWrap)) {
            return -1
        }

        // Converts back to track time: wrap time 1500 plus start 1000 gives 2500, clamped to
        // [start, fileDuration]. The wrap's addTime must be non-null here, or the !! throws.
        var result = if (e.rangeConfig.mBindType == 5) {
            MathUtils.clamp(keyframeWrap.addTime!! + start, start, fileDuration)
        } else {
            keyframeWrap.addTime!!
        }

        return result
    }

    /**
     * 重新同步最新的关键帧数据
     * 刷新特效
     */
    open fun resetKeyframesFromModel() {
        // Rebuilds the track's keyframes from the model: it applies the model's enable flag,
        // removes all keyframes from the track, re-adds the model's keyframes if keyframes are
        // enabled, and then refreshes the model. Nothing happens when the model or the track is
        // missing.
        val model = getEffectModel<MTBaseEffectModel<I>>()
        model?.let {
            val keyframes = it.getKeyFrame()

            val t = getTrack<MTITrack>()
            if (t != null) {
                t.setEnableKeyframe(it.enableKeyframe)

                getTrack<MTITrack>()?.removeAllKeyframes()

                if (it.enableKeyframe && keyframes != null && keyframes.isNotEmpty()) {//开启了keyframe 且有keyframe设置
                    for ((_, k) in keyframes) {
                        // The copy is normalized to clip-relative time for bind type 5.
                        // addOrUpdateKeyframe ignores its time argument when info is non-null, so
                        // the normalized time decides where the keyframe lands.
                        val keyframe = copyKeyframeInfo(k)
                        normalizeKeyframeTime(keyframe)
                        addOrUpdateKeyframe(k.time, keyframe)
                    }
                }

                // The refresh runs even when nothing was re-added, so the model matches the
                // emptied track.
                refreshModelsForKeyFrames()
            }
        }
    }

    /**
     * Public entry point. It supplies the callback that applies the wrap built by
     * addOrUpdateKeyFrameWithCallback, and returns that method's track time or -1.
     */
    fun addOrUpdateKeyFrame(addTime: Long?, endTime: Long?, keyframe: MTITrack.MTBaseKeyframeInfo?): Long {
        return addOrUpdateKeyFrameWithCallback(addTime, endTime, keyframe) {
            val business = this

            val addOrUpdateKeyframeFunc = { inTime: Long, inInfo: MTITrack.MTBaseKeyframeInfo? ->
                val value: Boolean = business.addOrUpdateKeyframe(inTime, inInfo)
                value
            }

            // Converts the outside info to the track's own form and updates with it. A null
            // conversion is logged and counts as failure.
            val updateKeyframeFunc = { inTime: Long, inInfo: MTITrack.MTBaseKeyframeInfo ->
                val value: Boolean = business.getKeyframeByOutside(inTime, inInfo)?.let {
                    business.updateKeyframe(inTime, it).also {
                        AppLogger.info(tag, "updateKeyframe info $inTime -> ${inInfo.time}")
                    }
                } ?: let {
                    AppLogger.warn(tag, "getKeyframeByOutsideNative fail is null")
                    false
                }
                value
            }

            // The set argument is ignored; every refresh covers all keyframes.
            val refreshModelForKeyFramesFunc = { info: Set<Long>? ->
                business.refreshModelsForKeyFrames()
            }

            this.run {
                // Returning false from the callback makes the outer method return -1.
                if (!isEffectReady()) {
                    return@run false
                }

                val effectType = it.type
                val info = it.keyframe
                val oriTime = it.oriTime

                // The sync branch pushes a keyframe at the same time to the clip or
                // picture-in-picture this effect is bound to. It first resolves the binding and
                // fills in keyframes that exist on the clip but are missing here.
                if (it.syncKeyframe) {
                    if (!resolveBinding()) {
                        return@run false
                    }

                    syncMissingKeyframes()

                    val b = getEffectOwner() ?: return@run false
                    //add keyframe to timeline
                    if (effectType == 1) {
                        val f = b.clipEditFeature ?: return@run false
                        val e = effect!!
                        val bindInfo = bindInfo!!

                        // An effect with no multi-target ids throws in debug builds; in other
                        // builds the push is skipped and the local add still runs.
                        if (!MathUtils.hasItems(e.rangeConfig.mBindMultiTargetSpecialIds)) {
                            // 仅针对clip下添加的特效 才有作用
                            if (AppLogger.isDebug) {
                                throw RuntimeException("only bind single clip can requestSyncUpdateKeyFrame")
                            }
                        } else {
                            val bindTarget = bindInfo.bindTarget
                            val cdb = bindInfo.clip
                            val pm = bindInfo.extraInfo
                            // Target 1 reads the clip wrapper's defClip and target 2 reads the
                            // picture-in-picture's clip; any other target gives null and skips the
                            // push.
                            val defClip: MTSingleMediaClip? = when (bindTarget) {
                                1 -> {
                                    cdb.defClip
                                }
                                2 -> {
                                    pm.clip
                                }
                                else -> null
                            }

                            if (bindTarget != -1 && defClip != null) {
                                val clipId = defClip.clipId
                                //该时间点如果存在 不需要加
                                if (defClip.isExistKeyFrame && it.type == 1) {
                                    val clipTimeUs = it.addTime
                                        ?: throw RuntimeException("add time is null")
                                    // The wrap time is clip-relative, so it is moved to track
                                    // time. Example: addTime 1500 with startTime 1000 and
                                    // fileDuration 6000 gives 2500.
                                    val trackTime = MathUtils.clamp(clipTimeUs + defClip.startTime, defClip.startTime, defClip.fileDuration)

                                    //clip是否包含这个时间点
                                    if (!defClip.containsKeyframes(trackTime)) {

                                        //近来修改的 都push出去
                                        if (bindTarget == 1) {
                                            // Target 1: reads the clip's own keyframe at that
                                            // time. Its posX and posY are divided by the resource
                                            // width and height, giving fractions of the frame, and
                                            // its time is shifted back to track time.
                                            val clipEdit = f.editorContext.clipEditFeature
                                            val pushInfo: MTITrack.MTTrackKeyframeInfo? = if (!clipEdit.isEditDisabled()) {
                                                val clipWrap = clipEdit.findClipWrap(clipId)
                                                if (clipWrap != null && clipWrap.defClip.enableKeyframe) {
                                                    val group = clipEdit.mvGroups[clipWrap.mediaClipIndex]
                                                    val track = clipEdit.editHelper.getWeakTrack(group, clipWrap.singleClipIndex)
                                                    val clip = clipEdit.editHelper.findSingleClipAt(
                                                        clipEdit.mediaClips,
                                                        clipWrap.mediaClipIndex,
                                                        clipWrap.singleClipIndex
                                                    )
                                                    // The clip track is queried in clip-relative time,
                                                    // clamped to [0, clip length].
                                                    val keyframeByTime = track.getKeyframeByTime(
                                                        MathUtils.clamp(trackTime - clip.startTime, 0L, clip.endTime - clip.startTime)
                                                    )
                                                    // A time of -1 from the track means no keyframe was
                                                    // found at that time.
                                                    val clipInfo = if (keyframeByTime != null && keyframeByTime.time != -1L) {
                                                        clipEdit.copyKeyframeInfo(keyframeByTime)?.also { outside ->
                                                            val size = clipEdit.editorContext.resourceConfig
                                                            outside.posX = keyframeByTime.posX / size.width
                                                            outside.posY = keyframeByTime.posY / size.height
                                                        }
                                                    } else {
                                                        null
                                                    }
                                                    clipInfo?.also { outside ->
                                                        outside.time = MathUtils.clamp(clip.startTime + outside.time, clip.startTime, clip.fileDuration)
                                                    }
                                                } else {
                                                    null
                                                }
                                            } else {
                                                null
                                            }

                                            val pushKeyframe = pushInfo!!
                                            val editFeature = f.editorContext.clipEditFeature
                                            if (!editFeature.isEditDisabled()) {
                                                val clipWrap = editFeature.findClipWrap(clipId)
                                                if (clipWrap != null) {
                                                    // Yields the track time of the keyframe added to the
                                                    // clip, or -1 when editing is disabled, the clip has
                                                    // keyframes off, a time lies outside [startTime,
                                                    // fileDuration] or the add fails.
                                                    val pushTime: Long = run push@{
                                                        if (editFeature.isEditDisabled()) {
                                                            return@push -1L
                                                        }
                                                        val bindDefClip = clipWrap.defClip
                                                        val group = editFeature.mvGroups[clipWrap.mediaClipIndex]
                                                        if (!bindDefClip.enableKeyframe) {
                                                            return@push -1L
                                                        }
                                                        val track = editFeature.editHelper.getWeakTrack(group, clipWrap.singleClipIndex)
                                                        var clipTime: Long? = pushKeyframe.time
                                                        if (clipTime != null) {
                                                            if (!MathUtils.isInRange(clipTime, bindDefClip.startTime, bindDefClip.fileDuration)) {
                                                                return@push -1L
                                                            }
                                                            clipTime = MathUtils.clamp(
                                                                clipTime - bindDefClip.startTime,
                                                                0L,
                                                                bindDefClip.endTime - bindDefClip.startTime
                                                            )
                                                        }
                                                        // When scaling gives info, that info is
                                                        // range-checked, shifted to clip time and added in
                                                        // full; otherwise a bare keyframe is added at the
                                                        // converted time.
                                                        val trackInfo = editFeature.scaleKeyframeInfo(pushKeyframe)
                                                        if (trackInfo != null) {
                                                            if (!MathUtils.isInRange(trackInfo.time, bindDefClip.startTime, bindDefClip.fileDuration)) {
                                                                return@push -1L
                                                            }
                                                            trackInfo.time = MathUtils.clamp(
                                                                trackInfo.time - bindDefClip.startTime,
                                                                0L,
                                                                bindDefClip.endTime - bindDefClip.startTime
                                                            )
                                                        }
                                                        val added = if (trackInfo != null) {
                                                            track.addKeyframeWithInfo(trackInfo)
                                                        } else {
                                                            if (clipTime == null) {
                                                                throw RuntimeException("add time is null")
                                                            }
                                                            track.addKeyframeWithTime(clipTime)
                                                        }
                                                        if (added) {
                                                            // The returned time is built from the converted
                                                            // pushKeyframe time, not from the scaled info's
                                                            // time.
                                                            val addedTime: Long = clipTime!!
                                                            AppLogger.info("MTMediaEditor", "addOrUpdateKeyframeWithInfoByClipIdInternal ")
                                                            // The clip's models are refreshed from its track
                                                            // before the keyframe is propagated.
                                                            clipWrap.defClip.refreshClipModelsFromKeyFrames(editFeature.editorContext.resourceConfig, track)
                                                            MathUtils.clamp(
                                                                bindDefClip.startTime + addedTime,
                                                                bindDefClip.startTime,
                                                                bindDefClip.fileDuration
                                                            )
                                                        } else {
                                                            AppLogger.warn("MTMediaEditor", "addOrUpdateKeyframeWithInfoByClipIdInternal fail, ADD, ")
                                                            -1L
                                                        }
                                                    }
                                                    // After a successful add, the keyframe is passed on
                                                    // to the effects bound to that clip, with this
                                                    // effect passed in as well.
                                                    if (pushTime != -1L) {
                                                        editFeature.applyKeyframeToEffects(
                                                            clipWrap.defClip.specialId,
                                                            1,
                                                            pushTime,
                                                            pushKeyframe,
                                                            e,
                                                            1
                                                        )
                                                    }
                                                }
                                            }
                                        } else if (bindTarget == 2) {
                                            //转成clip中的时间
                                            val pipBusiness = pm.keyFrameBusiness
                                            // Target 2: reads the picture-in-picture's keyframe at
                                            // the matching clip time, but only when that business
                                            // is ready and has keyframes on. The result is then
                                            // prepared and checked by the picture-in-picture
                                            // business.
                                            val pushInfo = run {
                                                val temp = if (pipBusiness.isEffectReady() && pipBusiness.isKeyframeEnabled()) {
                                                    pipBusiness.getKeyframeByTime(pipBusiness.toClipTime(trackTime))
                                                } else {
                                                    null
                                                }
                                                temp?.let { keyframeInfo ->
                                                    if (keyframeInfo.time != -1L) {
                                                        pipBusiness.prepareKeyframeInfo(keyframeInfo).also { prepared ->
                                                            pipBusiness.checkClipTimes(prepared)
                                                        }
                                                    } else {
                                                        null
                                                    }
                                                }
                                            } as MTITrack.MTTrackKeyframeInfo?

                                            //push to pip
                                            val pipKeyFrameBusiness = pm.keyFrameBusiness as PipEffectKeyFrameBusiness
                                            // The keyframe is added to the picture-in-picture; on
                                            // success it is also propagated to the effects nested
                                            // under that picture-in-picture.
                                            val pipInfo = pushInfo!!
                                            if (pipKeyFrameBusiness.isEffectReady()
                                                && pipKeyFrameBusiness.addOrUpdateKeyFrame(pipInfo.time, pipInfo.time, pipInfo) != -1L
                                            ) {
                                                //嵌套pip的特效把 修改同步到特效中
                                                pipKeyFrameBusiness.effect?.let { pipEffect ->
                                                    pipKeyFrameBusiness.addOrUpdateKeyFrameForTarget(
                                                        pipEffect.specialId,
                                                        pipInfo.time,
                                                        e,
                                                        1
                                                    )
                                                }
                                            }
                                        }
                                    } else {
                                        AppLogger.info("MTMediaEditor", "exist key frame:$trackTime")
                                    }
                                }
                            }
                        }
                    }
                }

                // Keyframes are switched on before the first add or update. The model copies the
                // track's flag as read back, not the requested value.
                if (!isKeyframeEnabled() && isEffectReady()) {
                    //开启关键帧
                    val g = getTrack<MTITrack>()
                    val m = getEffectModel<MTBaseEffectModel<I>>()
                    if (g != null && m != null) {
                        g.setEnableKeyframe(true)
                        m.enableKeyframe = g.enableKeyframe
                    }
                }

                // Type 1 adds at addTime and type 2 updates the keyframe found at oriTime. Any
                // other type skips both and still refreshes the models and returns true.
                when (effectType) {
                    1 -> {
                        //add
                        val inTime = it.addTime
                            ?: throw RuntimeException("not add time")

                        val result = addOrUpdateKeyframeFunc.invoke(inTime, info)
                        if (!result) {
                            AppLogger.warn(tag, "addKeyframeWithInfo fail, $inTime")
                            return@run false
                        } else {
                            AppLogger.info(tag, "addKeyframeWithInfo success,$inTime")
                        }
                    }
                    2 -> {
                        // An update needs both the original time and the new info; a missing one
                        // throws instead of returning false.
                        val inTime = oriTime
                            ?: throw RuntimeException("oriTime is null")

                        if (info == null) {
                            throw RuntimeException("info is null")
                        }
                        //update
                        val result = updateKeyframeFunc.invoke(inTime, info)
                        if (!result) {
                            //update keyframe error
                            AppLogger.warn(tag, "updateKeyframeWithInfo fail, $inTime")
                            return@run false
                        } else {
                            AppLogger.info(tag, "updateKeyframeWithInfo success,$inTime")
                        }
                    }
                }

                // The models are refreshed only after the add or update succeeds; the failure
                // paths return before this point.
                refreshModelForKeyFramesFunc.invoke(null)

                true
            }
        }
    }

    fun addOrUpdateKeyframe(time: Long, info: MTITrack.MTBaseKeyframeInfo?): Boolean {
        // With null info: if the track already has keyframes, the keyframe the track returns for
        // that time is added again; otherwise a default keyframe is created at the time. With
        // non-null info, the info is added as given and the time argument is not used.
        val result = if (info == null) {
            val keyframes = getKeyframes()
            val hasKeyframe = keyframes != null && keyframes.isNotEmpty()
            if (hasKeyframe) {
                val inner = addKeyframeWithInfo(getKeyframeByTime(time))
                inner
            } else {
                addKeyframeAtTime(time)
            }
        } else {
            addKeyframeWithInfo(info)
        }
        return result
    }

    open fun clearKeyframes(): Boolean {
        // Returns false, changing nothing, unless the effect is ready and keyframes are on.
        // Otherwise it clears the track and refreshes the models.
        if (!isEffectReady()) {
            return false
        }
        if (!isKeyframeEnabled()) {
            return false
        }
        getTrack<MTITrack>()?.removeAllKeyframes()
        refreshModelsForKeyFrames()
        return true
    }

    fun hasKeyframes(): Boolean {
        // For bind type 5 this is true when the bound clip has any keyframes, and otherwise falls
        // back to whether the model's keyFrame map is non-empty. For other bind types only the
        // model's map counts. A missing track or model gives false.
        if (!isEffectReady()) {
            return false
        }
        val e = effect as BaseEffect<*, *>
        val track = getTrack<MTITrack>()
        if (track != null) {

            val model = getEffectModel<MTBaseEffectModel<I>>()
            model?.let { model ->
                if (e.rangeConfig.mBindType == 5) {
                    if (!resolveBinding()) {
                        return false
                    }

                    val bindClip = getBindClip() ?: return false
                    val keyframes = bindClip.keyframesSize <= 0
                    if (keyframes) { //没有关键帧
                        return model.keyFrame?.isEmpty()?.not() ?: false
                    }
                    return true
                } else {
                    val keyFrame = model.getKeyFrame()
                    if (keyFrame == null || keyFrame.isEmpty()) {
                        return false // no keyframes
                    }
                    return true
                }
            }
        }
        return false
    }

    open fun prepareKeyframeInfo(keyframe: MTITrack.MTBaseKeyframeInfo?): MTITrack.MTBaseKeyframeInfo? {
        // Base hook that returns its input unchanged; the picture-in-picture path calls it on
        // keyframes it reads before pushing them.
        return keyframe
    }

    /**
     * 复制一份数据
     * 子类要重写
     */
    open fun copyKeyframeInfo(keyframe: MTITrack.MTBaseKeyframeInfo?): MTITrack.MTBaseKeyframeInfo? {
        // Callers change the time of the returned object, so an override that returns a fresh copy
        // keeps their input unchanged.
        return keyframe
    }

    /**
     * 添加keyframe
     */
    open fun addKeyframeAtTime(timeUs: Long): Boolean {
        // Creates keyframe info holding only the time. For music effects it also takes the current
        // volume from the model, which must then be an MTMusicModel or the cast throws.
        val t = getTrack<MTITrack>()
        t?.let {
            val e = effect
            if (e != null) {
                val cInfo = MTITrack.MTTrackKeyframeInfo()
                cInfo.time = timeUs

                if (e.effectType == MTMediaEffectType.MUSIC) {
                    cInfo.volume = (getEffectModel<MTBaseEffectModel<I>>() as MTMusicModel).volumn
                }
                return it.addKeyframeWithInfo(cInfo)
            }
        }
        return false
    }

    open fun addKeyframeWithInfo(keyframe: MTITrack.MTBaseKeyframeInfo?): Boolean {
        val t = getTrack<MTITrack>()
        t?.let {
            return if (keyframe != null) {
                // The info must be an MTTrackKeyframeInfo, or the cast throws; null info is logged
                // and gives false.
                it.addKeyframeWithInfo(keyframe as MTITrack.MTTrackKeyframeInfo)
            } else {
                AppLogger.warn(tag, "addKeyframeWithInfoNative fail info is null")
                false
            }
        }
        return false
    }

    /**
     * 把当前最新关键帧数据设置给特效model
     */
    open fun applyKeyframeToModel(tInfo: MTITrack.MTBaseKeyframeInfo): Boolean {
        // Writes the keyframe's values back to the model; only the music volume is copied. Any
        // MTTrackKeyframeInfo returns true, including for effects that are not music; other info
        // types and a missing model return false.
        val model = getEffectModel<MTBaseEffectModel<I>>()
        if (model != null) {
            val info = tInfo as? MTITrack.MTTrackKeyframeInfo
            if (info != null) {
                if (effect is MusicEffect) {
                    (model as MTMusicModel).volumn = info.volume
                }
                return true
            }
        }
        return false
    }

    open fun updateKeyframe(
        time: Long,
        info: MTITrack.MTBaseKeyframeInfo
    ): Boolean {
        // The track finds the keyframe to change from the info itself; false when the effect is
        // not ready.
        val t = getTrack<MTITrack>()
        return t?.updateKeyframe(info) ?: false
    }

    /**
     * 将外部的 转成内部的格式
     */
    open fun getKeyframeByOutside(
        time: Long,
        info: MTITrack.MTBaseKeyframeInfo
    ): MTITrack.MTBaseKeyframeInfo? {
        // Asks the track to convert outside info at the given time into its own keyframe; null
        // when not ready.
        val track = getTrack<MTITrack>()
        return track?.getKeyframeByOutside(time, info as MTITrack.MTTrackKeyframeInfo)
    }

    open fun getKeyframeByTime(time: Long): MTITrack.MTBaseKeyframeInfo? {
        val t = getTrack<MTITrack>()
        return t?.getKeyframeByTime(time)
    }

    open fun getKeyframes(): Array<MTITrack.MTBaseKeyframeInfo>? {
        val t = getTrack<MTITrack>()
        return t?.getBaseKeyframes()
    }

    fun <T : MTITrack> getTrack(): T? {
        // Because T is erased, this cast is unchecked here; a track of the wrong kind would only
        // fail where the caller uses it.
        if (!isEffectReady()) {
            return null
        }
        return effect?.run { this.track as? T }
    }

    fun <M : MTBaseEffectModel<I>> getEffectModel(): M? {
        // The same unchecked generic cast as getTrack, applied to the effect's model.
        if (!isEffectReady()) {
            return null
        }
        return effect?.run { this.model as? M }
    }

    /**
     * 是否开启了关键帧
     */
    fun isKeyframeEnabled(): Boolean {
        // A null track counts as keyframes off.
        if (!isEffectReady()) {
            return false
        }
        return effect?.run {
            val g = this.track
            g?.enableKeyframe

        } ?: false
    }

    fun getEffectOwner(): ClipUpdater? {
        if (!isEffectReady()) {
            return null
        }
        return effect?.run { this.editor }
    }

    fun isEffectReady(): Boolean {
        // The gate used by every accessor: the effect is set, its type is in the supported set and
        // its track is valid.
        return effect != null && isSupportedEffectType() && effect?.isTrackValid() == true
    }

    /**
     * 刷新当前Model 关键帧所有信息
     */
    open fun refreshModels(track: MTITrack) {
        // Asks the model to rebuild its keyframe data from the given track, with null as the first
        // argument.
        val m = getEffectModel<MTBaseEffectModel<I>>()
        m?.refreshModelsForKeyFrames(null, track)
    }

    fun refreshModelsForKeyFrames() {
        val t = getTrack<MTITrack>()
        t?.let {
            refreshModels(it)
        }
    }

    open fun removeKeyframe(time: Long): Boolean {
        // Removes the keyframe at a track time, which is converted with toClipTime. If the model
        // held exactly one keyframe, it is saved first and applied back after the refresh. This
        // keeps its values, such as the music volume, in the model once no keyframes remain.
        if (!isEffectReady()) {
            return false
        }
        if (!isKeyframeEnabled()) {
            return false
        }

        var oldInfo: MTITrack.MTBaseKeyframeInfo? = null

        val m = getEffectModel<MTBaseEffectModel<I>>()
        m?.let { m ->
            val keyFrame = m.getKeyFrame()
            if (keyFrame?.isNotEmpty() == true) {
                // getKeyFrame was non-empty, so a null keyFrame map here throws instead of being
                // skipped.
                val keyFrameMap = m.keyFrame ?: throw RuntimeException("key frame is null")
                if (keyFrameMap.size == 1) {
                    oldInfo = ArrayList(keyFrameMap.values)[0]
                }
            }
            val t = getTrack<MTITrack>()
            t?.let {
                it.removeKeyframe(this.toClipTime(time))
                //刷新model
                refreshModelsForKeyFrames()

                //重新更新到model中
                val info = oldInfo
                if (info != null) {
                    applyKeyframeToModel(info)
                }
                return true
            }
        }
        return false
    }

    fun addOrUpdateKeyFrameForTarget(targetSpecialId: String, time: Long?, info: BaseEffect<*, *>?, type: Int): Boolean {
        // Sends this time to the effects bound to the target through the owner's clip feature,
        // with mode 2 and no keyframe info. True once the call is made, even though its result is
        // not checked.
        if (!this.isEffectReady()) {
            return false
        } else {
            val audioEditor = this.getEffectOwner()
            if (audioEditor != null) {
                audioEditor.ensureInitialized()
                audioEditor.clipEditFeature.applyKeyframeToEffects(targetSpecialId, 2, time, null, info, type)
                return true
            } else {
                return false
            }
        }
    }

    /**
     * 转换成clip时间
     */
    open fun toClipTime(time: Long): Long {
        // Bind type 5 converts a track time to clip time: with start 1000 and end 4000, 2500 gives
        // 1500 and 500 clamps to 0. It returns -1 when the binding or the bound clip is missing;
        // other bind types return the time as given.
        val e = effect as BaseEffect<*, *>
        if (e.rangeConfig.mBindType == 5) {
            if (!resolveBinding()) {
                return -1
            }
            var clipTime = time

            val bindClip = getBindClip()
            return bindClip?.run {
                val clipDur = this.endTime - this.startTime
                clipTime = MathUtils.clamp(clipTime - this.startTime, 0L, clipDur)
                clipTime
            } ?: -1
        }
        return time
    }

    open fun checkClipTimes(clipKeyframe: MTITrack.MTBaseKeyframeInfo?) {
        // Only acts for non-null info and bind type 5: it resolves the binding and the bound clip,
        // and the keyframe argument itself is left unchanged.
        val e = effect as BaseEffect<*, *>
        if (clipKeyframe != null && e.rangeConfig.mBindType == 5) {
            if (!resolveBinding()) {
                return
            }
            val bindClip = getBindClip() ?: return

            bindClip.startTime
            bindClip.startTime
            bindClip.fileDuration
        }
    }

    /**
     * 转换成clip中的时间
     */
    open fun normalizeKeyframeTime(keyframe: MTITrack.MTBaseKeyframeInfo?) {
        // Shifts the keyframe's time in place to clip-relative time, clamped to [0, clip length].
        // Example: time 2500 with start 1000 and end 4000 becomes 1500. Other bind types, a failed
        // binding and a null keyframe leave it as it is.
        val e = effect as BaseEffect<*, *>
        if (e.rangeConfig.mBindType == 5) {
            if (!resolveBinding()) {
                return
            }
            keyframe?.let { info ->

                val bindClip: MTSingleMediaClip? = getBindClip()
                bindClip?.apply {
                    info.time = MathUtils.clamp(info.time - this.startTime, 0L, this.endTime - this.startTime)
                }
            }
        }
    }

    fun getBindClip(): MTSingleMediaClip? {
        // Relies on resolveBinding having set bindInfo: target 1 gives the clip wrapper's defClip
        // and target 2 gives the picture-in-picture's clip. Any other target, or no binding yet,
        // gives null.
        return bindInfo?.let {
            when (it.bindTarget) {
                1 -> {
                    return it.clip.defClip
                }
                2 -> {
                    return it.extraInfo.clip
                }
                else -> {
                    return null
                }
            }
        }
    }

}

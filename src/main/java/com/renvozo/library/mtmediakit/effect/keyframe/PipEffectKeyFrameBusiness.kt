/*
 * Keyframe handling for a picture-in-picture effect, which converts between timeline times and
 * times relative to the effect's clip, and between position scales. Timeline times become
 * clip-relative by subtracting clip.startTime and clamping to the clip length (endTime -
 * startTime). prepareKeyframeInfo goes the other way and divides positions by the editor's canvas
 * size, while copyKeyframeInfo multiplies them back. Every copy goes through
 * copyTrackKeyframeInfo, so later edits never touch the caller's object. The add, clear and remove
 * paths pass their results on to the effect through a callback or addOrUpdateKeyFrameForTarget.
 */
package com.renvozo.library.mtmediakit.effect.keyframe

import com.renvozo.library.mtmediakit.model.clip.MTVideoClip
import com.renvozo.library.mtmediakit.model.timeline.MTPipModel
import com.renvozo.media.mtmvcore.MTITrack
import app.pip.PipEffect
import keyframe.KeyframeWrap
import app.serialize.MathUtils

/**
 * 画中画特效的关键帧(时间偏移、数据转换等)
 */
class PipEffectKeyFrameBusiness : KeyFrameForEffectBusiness<MTITrack.MTTrackKeyframeInfo>("MTPipEffect") {

    init {
        tag = "MTPipEffect"
    }

    /**
     * Example: with a clip from 1000 to 5000, time 3500 gives 2500, 600 clamps to 0 and 9000
     * clamps to 4000.
     */
    override fun toClipTime(time: Long): Long {
        val clip = (effect as PipEffect).clip
        return MathUtils.clamp(
            time - clip.startTime, 0L,
            clip.endTime - clip.startTime
        )
    }

    /**
     * Changes info in place with the same clamp as toClipTime; null is ignored.
     */
    override fun normalizeKeyframeTime(info: MTITrack.MTBaseKeyframeInfo?) {
        val clip = (effect as PipEffect).clip
        if (info != null) {
            info.time = MathUtils.clamp(
                info.time - clip.startTime, 0L,
                clip.endTime - clip.startTime
            )
        }
    }

    override fun checkClipTimes(info: MTITrack.MTBaseKeyframeInfo?) {
        val clip = (effect as PipEffect).clip
        if (info != null) {
            // 只读取片段时间, 结果不使用
            clip.startTime
            clip.startTime
            clip.fileDuration
        }
    }

    override fun prepareKeyframeInfo(info: MTITrack.MTBaseKeyframeInfo?): MTITrack.MTBaseKeyframeInfo? {
        // A null info also fails this check and throws.
        if (info !is MTITrack.MTTrackKeyframeInfo) {
            throw RuntimeException("info is not valid $info")
        }

        // With no pip model the result is null; if the copy is null, the original info is returned
        // unchanged.
        return (getEffectModel() as MTPipModel?)?.let { model ->
            (copyTrackKeyframeInfo(info) as? MTITrack.MTTrackKeyframeInfo)?.apply {
                // A missing effect owner makes the whole method return null.
                val videoEditor = getEffectOwner() ?: return null
                val clip = model.clip
                // Turns clip-relative time back into timeline time; the upper bound is
                // fileDuration, not endTime. Example: start 1000 and time 500 give 1500.
                time = MathUtils.clamp(
                    clip.startTime + time, clip.startTime,
                    clip.fileDuration.toLong()
                )
                // Dividing by the canvas size reverses the multiplication in copyKeyframeInfo.
                posX /= videoEditor.resourceConfig.width
                posY /= videoEditor.resourceConfig.height
            } ?: info
        }
    }

    override fun copyKeyframeInfo(info: MTITrack.MTBaseKeyframeInfo?): MTITrack.MTBaseKeyframeInfo? {
        // Unlike prepareKeyframeInfo, null passes here: the copy is null, and the elvis then
        // returns that null info.
        if (info !is MTITrack.MTTrackKeyframeInfo && info != null) {
            throw RuntimeException("info is not valid $info")
        }
        return (copyTrackKeyframeInfo(info) as? MTITrack.MTTrackKeyframeInfo)?.apply {
            val videoEditor = getEffectOwner() ?: return null
            posX *= videoEditor.resourceConfig.width
            posY *= videoEditor.resourceConfig.height
        } ?: info
    }

    override fun addOrUpdateKeyFrameWithCallback(
        from: Long?, to: Long?, info: MTITrack.MTBaseKeyframeInfo?,
        addOrUpdateKeyFrameRealCallback: ((KeyframeWrap) -> Boolean)
    ): Long {
        val clip = (effect as PipEffect).clip
        val startTime = clip.startTime
        val fileDuration = clip.fileDuration
        val fileDurationOffset = clip.endTime - clip.startTime

        // A null from or to stays null; otherwise it becomes clip-relative, clamped to 0..(endTime
        // - startTime).
        val fromOffset = from?.run { MathUtils.clamp(from - startTime, 0, fileDurationOffset) }
        val wrap = KeyframeWrap().apply {
            type = 1
            addTime = fromOffset
            endTime = to?.run { MathUtils.clamp(to - startTime, 0, fileDurationOffset) }
            // The keyframe is first copied and scaled by copyKeyframeInfo, then its time is
            // shifted the same way.
            keyframe = copyKeyframeInfo(info)?.apply { time = MathUtils.clamp(time - startTime, 0, fileDurationOffset) }
            oriTime = null
            syncKeyframe = false
        }

        // A false from the callback is reported as -1.
        if (!addOrUpdateKeyFrameRealCallback(wrap)) {
            return -1L
        }
        // addTime is read after the callback runs and mapped back to timeline time. Example: start
        // 1000 and addTime 2500 give 3500. checkNotNull throws if addTime is null.
        return MathUtils.clamp(checkNotNull(wrap.addTime) + startTime, startTime, fileDuration)
    }

    override fun resetKeyframesFromModel() {
        // After the base reset, a video clip also passes its volume-keyframe switch to the track.
        super.resetKeyframesFromModel()
        getTrack<MTITrack>()?.run {
            val clip = (effect as PipEffect).clip

            if (clip is MTVideoClip) {
                setEnableVolumeKeyframe(clip.enableVolumeKeyframe)
            }
        }
    }


    override fun refreshModels(track: MTITrack) {
        // Without an owner or a pip model, nothing is refreshed.
        val videoEditor = getEffectOwner() ?: return
        (getEffectModel() as MTPipModel?)?.run {
            refreshModelsForKeyFrames(videoEditor.resourceConfig, track)
        }
    }

    override fun clearKeyframes(): Boolean {
        val res = super.clearKeyframes()
        // Returns false when effect is null, even if super cleared keyframes.
        return effect?.run {
            // 4: 清除全部关键帧
            addOrUpdateKeyFrameForTarget(specialId, null, null, 4)
            res
        } ?: false
    }

    override fun removeKeyframe(time: Long): Boolean {
        // With no effect, super is never called and nothing is removed.
        return effect?.run {
            // The base result is returned, and the target update runs whatever that result is.
            super.removeKeyframe(time).also {
                // 3: 删除指定时间的关键帧
                addOrUpdateKeyFrameForTarget(specialId, time, null, 3)
            }

        } ?: false
    }

    fun copyTrackKeyframeInfo(info: MTITrack.MTBaseKeyframeInfo?): MTITrack.MTBaseKeyframeInfo? {
        // Null input or a time of -1 gives no copy, and so does any other subtype.
        if (info == null || info.time == -1L) {
            return null
        }

        if (info is MTITrack.MTTrackKeyframeInfo) {
            // A new object filled field by field, so scaling and time shifts leave the source info
            // untouched.
            return MTITrack.MTTrackKeyframeInfo().apply {
                time = info.time
                posX = info.posX
                posY = info.posY
                scaleX = info.scaleX
                scaleY = info.scaleY
                scaleZ = info.scaleZ
                rotation = info.rotation
                volume = info.volume
                alpha = info.alpha
            }
        }
        return null
    }

    override fun addKeyframeAtTime(time: Long): Boolean {
        // Returns false with no pip model; otherwise the non-local return gives
        // addKeyframeWithInfo's result.
        return (getEffectModel() as MTPipModel?)?.run {
            val video = this.clip
            return addKeyframeWithInfo(
                copyKeyframeInfo(
                    MTITrack.MTTrackKeyframeInfo().apply {
                        // The clip's current transform seeds the keyframe, and copyKeyframeInfo
                        // then multiplies its centre coordinates by the canvas size.
                        this.time = time
                        scaleX = video.scaleX
                        scaleY = video.scaleY
                        posX = video.centerX
                        posY = video.centerY
                        rotation = video.mvRotation
                        // Video clips give their music volume; other clips use 1.
                        volume = if ((video as? MTVideoClip) != null) {
                            video.oriMusics.volumn
                        } else {
                            1f
                        }
                        // Alpha comes from the pip model, not the clip.
                        alpha = this@run.alpha
                    }
                )
            )
        } ?: false
    }
}

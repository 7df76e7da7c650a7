/*
 * Keeps a filter effect model and the keyframes on its native filter track in step. Each keyframe
 * carries a time and a uniforms map holding "uIntensity" (the model intensity times 200) and
 * "uPercent". addKeyframeAtTime samples the model and hands the result to addKeyframeWithInfo, and
 * applyKeyframeToModel writes the values back the other way. The track methods return false or
 * null when getTrack finds no filter track. refreshModels needs resolveBinding to succeed before
 * getBindClip is used.
 */
package com.renvozo.library.mtmediakit.effect.keyframe

import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel
import com.renvozo.library.mtmediakit.model.timeline.MTFilterModel
import com.renvozo.media.mtmvcore.MTFilterTrack
import com.renvozo.media.mtmvcore.MTFilterTrack.MTFilterTrackKeyframeInfo
import com.renvozo.media.mtmvcore.MTITrack
import com.renvozo.media.mtmvcore.MTITrack.MTBaseKeyframeInfo
import app.log.AppLogger

/**
 * 滤镜关键帧业务
 */
class FilterEffectKeyframeBusiness constructor() : KeyFrameForEffectBusiness<MTFilterTrackKeyframeInfo>("MTFilterEffect") {

    /**
     * Returns false when there is no filter track or info is null. Any info that is not a filter
     * keyframe fails the cast with ClassCastException.
     */
    override fun addKeyframeWithInfo(info: MTBaseKeyframeInfo?): Boolean {
        val track = getTrack<MTFilterTrack>() ?: return false
        if (info == null) {
            AppLogger.log(tag, "addKeyframeWithInfoNative fail info is null")
            return false
        }
        return track.addFilterKeyframeWithInfo(info as MTFilterTrackKeyframeInfo)
    }

    override fun addKeyframeAtTime(time: Long): Boolean {
        // Returns false when no filter model is available; otherwise it snapshots the model's
        // current values into a new keyframe at the given time.
        val model = getEffectModel<MTBaseEffectModel<MTFilterTrackKeyframeInfo>>() as MTFilterModel? ?: return false

        val keyframeInfo = MTFilterTrackKeyframeInfo()
        keyframeInfo.time = time
        if (keyframeInfo.uniforms == null) {
            keyframeInfo.uniforms = HashMap(0)
        }
        // Intensity is stored scaled by 200, so a model intensity of 0.5 becomes a uniform of 100.
        // applyKeyframeToModel divides by 200 to recover 0.5.
        val intensity = model.intensity * 200
        if (keyframeInfo.uniforms == null) {
            keyframeInfo.uniforms = HashMap(0)
        }
        keyframeInfo.uniforms.put("uIntensity", intensity)
        val percent = model.percent
        if (keyframeInfo.uniforms == null) {
            keyframeInfo.uniforms = HashMap(0)
        }
        keyframeInfo.uniforms.put("uPercent", percent)
        return addKeyframeWithInfo(keyframeInfo)
    }

    /**
     * Reverses addKeyframeAtTime, so uIntensity 100 gives a model intensity of 0.5. A null
     * uniforms map sets both intensity and percent to 0. A map missing either key throws
     * NullPointerException at the !!.
     */
    override fun applyKeyframeToModel(tInfo: MTBaseKeyframeInfo): Boolean {
        val model = getEffectModel<MTBaseEffectModel<MTFilterTrackKeyframeInfo>>() as MTFilterModel? ?: return false
        val info = tInfo as? MTFilterTrackKeyframeInfo ?: return false
        val intensity = info.uniforms?.let {
            val intensity = it["uIntensity"]!! / 200f
            intensity
        } ?: 0f
        model.setIntensity(intensity)
        val percent = info.uniforms?.let { it["uPercent"]!! } ?: 0f
        model.setPercent(percent)
        return true
    }

    /**
     * Returns false when there is no track. The cast needs a filter keyframe info.
     */
    override fun updateKeyframe(time: Long, info: MTBaseKeyframeInfo): Boolean {
        val track = getTrack<MTFilterTrack>() ?: return false
        return track.updateFilterKeyframe(time, info as MTFilterTrackKeyframeInfo)
    }

    /**
     * Only checks the type and returns the same instance unchanged. Null or any other type throws.
     */
    override fun prepareKeyframeInfo(info: MTBaseKeyframeInfo?): MTBaseKeyframeInfo {
        if (info !is MTFilterTrackKeyframeInfo) {
            throw RuntimeException("info is not valid " + info)
        }
        return info
    }

    /**
     * Null passes through and is returned as null; any non-filter info throws before copying.
     */
    override fun copyKeyframeInfo(info: MTBaseKeyframeInfo?): MTBaseKeyframeInfo? {
        if (info != null && info !is MTFilterTrackKeyframeInfo) {
            throw RuntimeException("info is not valid " + info)
        }
        // Returns a new info with the same time and its own copy of the uniforms map, so edits to
        // it leave the caller's info alone. A null map on the caller's info becomes an empty one.
        val filterKeyframeInfo = info as? MTFilterTrackKeyframeInfo ?: return info
        // The empty map is written back onto the caller's own info, not only onto the copy.
        if (filterKeyframeInfo.uniforms == null) {
            filterKeyframeInfo.uniforms = HashMap(0)
        }
        return MTFilterTrackKeyframeInfo().apply {
            time = filterKeyframeInfo.time
            uniforms = HashMap(filterKeyframeInfo.uniforms)
        }
    }

    /**
     * Returns null when there is no track; otherwise returns whatever the track reports for the
     * time and reference info.
     */
    override fun getKeyframeByOutside(time: Long, info: MTBaseKeyframeInfo): MTBaseKeyframeInfo? {
        val track = getTrack<MTFilterTrack>() ?: return null
        return track.getFilterKeyframeByOutside(time, info as MTFilterTrackKeyframeInfo) as MTFilterTrackKeyframeInfo?
    }

    override fun getKeyframeByTime(time: Long): MTBaseKeyframeInfo? {
        val track = getTrack<MTFilterTrack>() ?: return null
        return track.getFilterKeyframeByTime(time) as MTFilterTrackKeyframeInfo?
    }

    /**
     * Returns the track's keyframe array as it is, or null when there is no track.
     */
    override fun getKeyframes(): Array<MTBaseKeyframeInfo>? {
        val track = getTrack<MTFilterTrack>() ?: return null
        return track.baseKeyframes
    }

    /**
     * Returns quietly unless a filter model exists, the binding resolves and a bound clip is
     * present.
     */
    override fun refreshModels(track: MTITrack) {
        val model = getEffectModel<MTBaseEffectModel<MTFilterTrackKeyframeInfo>>() as MTFilterModel? ?: return
        if (!resolveBinding()) {
            return
        }
        val clip = getBindClip()
        clip?.let {
            model.refreshModelsForKeyFrames(it, track)
        }
    }

    init {
        // This tag labels the log line written by addKeyframeWithInfo.
        tag = "MTFilterEffect"
    }
}

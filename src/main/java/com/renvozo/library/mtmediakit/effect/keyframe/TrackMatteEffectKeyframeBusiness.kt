/*
 * Maps a track-matte model's mask shape onto keyframes of a native matte track and back again.
 * Keyframe positions are kept as fractions of the bound clip's showWidth and showHeight, while the
 * model holds absolute centers. prepareKeyframeInfo divides by the show size and copyKeyframeInfo
 * multiplies by it, both working on a field copy made by cloneMatteKeyframeInfo. Any method that
 * needs the clip calls resolveBinding before getBindClip. When that fails, it returns false or
 * hands back the original info unconverted.
 */
package com.renvozo.library.mtmediakit.effect.keyframe

import com.renvozo.library.mtmediakit.model.timeline.MTTrackMatteModel
import com.renvozo.media.mtmvcore.MTITrack
import com.renvozo.media.mtmvcore.MTITrack.MTBaseKeyframeInfo
import com.renvozo.media.mtmvcore.MTTrkMatteEffectTrack
import com.renvozo.media.mtmvcore.MTTrkMatteEffectTrack.MTMatteTrackKeyframeInfo
import app.log.AppLogger

/**
 * 抠像关键帧业务
 */
class TrackMatteEffectKeyframeBusiness constructor() : KeyFrameForEffectBusiness<MTMatteTrackKeyframeInfo>("MTTrackMatteEffect") {

    /**
     * Returns false when there is no matte track or info is null. A non-matte info fails the cast.
     */
    override fun addKeyframeWithInfo(info: MTBaseKeyframeInfo?): Boolean {
        val track = getTrack<MTTrkMatteEffectTrack>() ?: return false
        if (info == null) {
            AppLogger.log(tag, "addKeyframeWithInfoNative fail info is null")
            return false
        }
        return track.addKeyframeWithInfo(info as MTMatteTrackKeyframeInfo)
    }

    /**
     * Returns false when no matte model exists, the binding fails, or no clip is bound. Once the
     * binding fails, the partly filled info is dropped.
     */
    override fun addKeyframeAtTime(time: Long): Boolean {
        val model = getEffectModel<MTTrackMatteModel>() ?: return false

        val keyframeInfo = MTMatteTrackKeyframeInfo()
        keyframeInfo.time = time
        keyframeInfo.mattePer = model.matteEclosionPercent
        keyframeInfo.pathWidth = model.width
        keyframeInfo.pathHeight = model.height
        keyframeInfo.circular = model.radioDegree
        val type = model.maskType
        // Only when maskType is 7 are the text line and letter spacing sampled from the model's
        // text params. Other types leave the keyframe's defaults.
        if (type == 7) {
            keyframeInfo.lineSpacing = model.textBuilder.textParam.lineSpacing
            keyframeInfo.textSpacing = model.textBuilder.textParam.letterSpacing
        }
        keyframeInfo.scaleX = model.scaleX
        keyframeInfo.scaleY = model.scaleY
        if (!resolveBinding()) {
            return false
        }
        val clip = getBindClip() ?: return false
        // As an example, a centerX of 540 on a showWidth of 1080 gives posX 0.5. copyKeyframeInfo
        // then multiplies by 1080, so the info passed to addKeyframeWithInfo carries 540 again.
        keyframeInfo.posX = model.centerX / clip.showWidth
        keyframeInfo.posY = model.centerY / clip.showHeight
        keyframeInfo.rotation = model.rotateAngle
        return addKeyframeWithInfo(copyKeyframeInfo(keyframeInfo))
    }

    /**
     * Returns false when there is no track. The cast needs a matte keyframe info.
     */
    override fun updateKeyframe(time: Long, info: MTBaseKeyframeInfo): Boolean {
        val track = getTrack<MTTrkMatteEffectTrack>() ?: return false
        return track.updateKeyframe(time, info as MTMatteTrackKeyframeInfo)
    }

    // 根据结构体定义手动拷贝
    fun cloneMatteKeyframeInfo(info: MTBaseKeyframeInfo?): MTBaseKeyframeInfo? {
        // Returns null for null or a non-matte info. Otherwise it builds a fresh instance field by
        // field, so later position scaling never touches the caller's info.
        val mIinfo = info as? MTMatteTrackKeyframeInfo ?: return null
        val matteKeyframeInfo = MTMatteTrackKeyframeInfo()
        matteKeyframeInfo.time = mIinfo.time
        matteKeyframeInfo.mattePer = mIinfo.mattePer
        matteKeyframeInfo.scaleX = mIinfo.scaleX
        matteKeyframeInfo.scaleY = mIinfo.scaleY
        matteKeyframeInfo.pathWidth = mIinfo.pathWidth
        matteKeyframeInfo.pathHeight = mIinfo.pathHeight
        matteKeyframeInfo.circular = mIinfo.circular
        matteKeyframeInfo.rotation = mIinfo.rotation
        matteKeyframeInfo.posX = mIinfo.posX
        matteKeyframeInfo.posY = mIinfo.posY
        matteKeyframeInfo.scaleX = mIinfo.scaleX
        matteKeyframeInfo.scaleY = mIinfo.scaleY
        matteKeyframeInfo.lineSpacing = mIinfo.lineSpacing
        matteKeyframeInfo.textSpacing = mIinfo.textSpacing
        matteKeyframeInfo.tag = mIinfo.tag
        return matteKeyframeInfo
    }

    /**
     * Null or any non-matte info throws. For a posX of 540 on a showWidth of 1080, the returned
     * copy holds 0.5.
     */
    override fun prepareKeyframeInfo(info: MTBaseKeyframeInfo?): MTBaseKeyframeInfo {
        if (info !is MTMatteTrackKeyframeInfo) {
            throw RuntimeException("info is not valid " + info)
        }
        val matteKeyframeInfo = cloneMatteKeyframeInfo(info) as? MTMatteTrackKeyframeInfo
        if (matteKeyframeInfo != null) {
            if (!resolveBinding()) {
                // Without a binding or a bound clip, the original info is returned with its
                // positions unscaled.
                return info
            }
            val clip = getBindClip()
            clip?.let {
                // 坐标换算为相对片段显示尺寸的比例
                matteKeyframeInfo.posX = matteKeyframeInfo.posX / clip.showWidth
                matteKeyframeInfo.posY = matteKeyframeInfo.posY / clip.showHeight
                return matteKeyframeInfo
            }
            return info
        }
        return info
    }

    /**
     * The inverse of prepareKeyframeInfo: a posX of 0.5 on a showWidth of 1080 becomes 540 on the
     * copy. Null passes through as null, and a non-matte info throws.
     */
    override fun copyKeyframeInfo(info: MTBaseKeyframeInfo?): MTBaseKeyframeInfo? {
        if (info != null && info !is MTMatteTrackKeyframeInfo) {
            throw RuntimeException("info is not valid " + info)
        }
        val matteKeyframeInfo = cloneMatteKeyframeInfo(info) as? MTMatteTrackKeyframeInfo
        if (matteKeyframeInfo != null) {
            if (!resolveBinding()) {
                return info
            }
            val clip = getBindClip()
            clip?.let {
                // 比例换算为片段显示尺寸下的坐标
                matteKeyframeInfo.posX = matteKeyframeInfo.posX * clip.showWidth
                matteKeyframeInfo.posY = matteKeyframeInfo.posY * clip.showHeight
                return matteKeyframeInfo
            }
            return info
        }
        return info
    }

    /**
     * Returns false without changes when there is no model or the info is not a matte keyframe.
     */
    override fun applyKeyframeToModel(tInfo: MTBaseKeyframeInfo): Boolean {
        val model = getEffectModel<MTTrackMatteModel>() ?: return false
        val info = tInfo as? MTMatteTrackKeyframeInfo ?: return false
        val mattePer = info.mattePer
        val pathW = info.pathWidth
        val pathH = info.pathHeight
        val circular = info.circular
        val rotation = info.rotation
        val poX = info.posX
        val poY = info.posY
        val scaleX = info.scaleX
        val scaleY = info.scaleY

        val lineSpace = info.lineSpacing
        val textSpace = info.textSpacing
        val type = model.maskType
        // The spacing values are applied only when maskType is 7, which matches how
        // addKeyframeAtTime captured them.
        if (type == 7) {
            model.mTextParams.apply {
                lineSpacing = lineSpace
                letterSpacing = textSpace
            }
        }
        // These three values are written before the binding check. A failed binding below
        // therefore returns false with the model already partly updated.
        model.matteEclosionPercent = mattePer
        model.rotateAngle = rotation
        model.radioDegree = circular
        if (!resolveBinding()) {
            return false
        }
        val clip = getBindClip() ?: return false
        // Fractions are turned back into absolute values, so posX 0.5 on a showWidth of 1080 sets
        // a center x of 540.
        model.setCenter(clip.showWidth * poX, clip.showHeight * poY)
        model.setScale(scaleX, scaleY)
        model.width = pathW
        model.height = pathH
        return true
    }

    /**
     * Returns null when there is no matte track.
     */
    override fun getKeyframeByOutside(time: Long, info: MTBaseKeyframeInfo): MTBaseKeyframeInfo? {
        val track = getTrack<MTTrkMatteEffectTrack>() ?: return null
        return track.getKeyframeByOutside(time, info as MTMatteTrackKeyframeInfo)
    }

    override fun getKeyframeByTime(time: Long): MTBaseKeyframeInfo? {
        val track = getTrack<MTTrkMatteEffectTrack>() ?: return null
        return track.getKeyframeByTime(time)
    }

    /**
     * Returns the track's keyframe array as it is, or null when there is no track.
     */
    override fun getKeyframes(): Array<MTBaseKeyframeInfo>? {
        val track = getTrack<MTTrkMatteEffectTrack>() ?: return null
        return track.baseKeyframes
    }

    /**
     * Does nothing unless the binding resolves, a clip is bound and a matte model exists.
     */
    override fun refreshModels(track: MTITrack) {
        if (!resolveBinding()) {
            return
        }
        val clip = getBindClip()
        clip?.let {
            val model = getEffectModel<MTTrackMatteModel>() ?: return
            model.refreshModelsForKeyFrames(clip, track)
        }
    }

    init {
        // This tag labels the log line written by addKeyframeWithInfo.
        tag = "MTTrackMatteEffect"
    }
}

/*
 * Builds or refreshes the render track of a decorate clip and adds each new track to the timeline
 * mix. A text clip that already has a track only gets updateTrack. Otherwise a track is made,
 * either from its template script through the shared text factory or as a plain font track. That
 * track is then timed, attached and mixed, and gets its text effects, animations and stored
 * offset. A sticker without a track gets an emoji font track or a script-generated one. Every
 * other case only calls updateTrack with the z-level, canvas size and selection state.
 */
package com.nordadex.vcus.screen.video.edit

import com.renvozo.mtmvcore.application.media.MTVFXTrack
import com.nordadex.uikit.dpf
import com.nordadex.vcus.screen.video.edit.info.StickerClipInfo
import com.nordadex.vcus.screen.video.edit.info.TextClipInfo
import com.nordadex.vcus.util.PathUtils
import com.nordadex.vcus.screen.video.edit.applyTextAnim as applyTextAnimBody

suspend fun TimelineInfoManager.applyEffect(
        forceApplyEffect: Boolean,
        clipInfo: DecorateClipInfo,
        zlevel: Int,
        afterAddTrackAction: (suspend () -> Unit)? = null,
) {
    if (forceApplyEffect) { // 应用前先清除之前
        removeInfoEffect(clipInfo)
    }
    if (clipInfo is TextClipInfo) {
        if (clipInfo.track != null) { // 文字叠加是否重新添加轨道
            clipInfo.updateTrack(zlevel, studioViewModel.editState.canvasWidth, studioViewModel.editState.canvasHeight, isCurrentSelect(clipInfo))
            return
        }

        // A template loads its script into the shared factory and sets its fonts before
        // generation. A native handle of 0 becomes null, so the !! after this if throws when
        // generation fails.
        val track = if (clipInfo.template != null) {
            val textFactory = studioViewModel.mfxTextFactory
            val filepath = PathUtils.getTextTemplateLuaPath(clipInfo.template!!)
            textFactory.loadConfig(filepath)
            val fontPath1 = PathUtils.getTextFontPath(clipInfo.textEffect.font)
            textFactory.setConfigString("fontPath1", fontPath1)
            // child fonts are numbered after the main font, starting at 2
            clipInfo.childTextEffects.forEachIndexed { index, effect ->
                val fontPath = PathUtils.getTextFontPath(effect.font)
                textFactory.setConfigString("fontPath${index + 2}", fontPath)
            }
            // The template's configured text is used ahead of the clip's own text.
            textFactory.nativeGenerateLableTrack(
                    textFactory.mNativeContext, clipInfo.template?.configEntity?.text
                    ?: clipInfo.textEffect.text
            ).takeIf { it != 0L }?.let { MTVFXTrack(it) }
        } else { // 普通轨道
            val fontPath = PathUtils.getTextFontPath(clipInfo.textEffect.font)
            val textContent = clipInfo.textEffect.text
            MTVFXTrack.createFont(fontPath, textContent, clipInfo.startTime, clipInfo.duration)
        }!!
        // A generated template track gets no timing when it is created, so both kinds of track are
        // timed here.
        track.apply {
            startPos = clipInfo.startTime
            duration = clipInfo.duration
        }
        clipInfo.width = 0
        clipInfo.height = 0

        clipInfo.track = track
        clipInfo.updateTrack(zlevel, studioViewModel.editState.canvasWidth, studioViewModel.editState.canvasHeight, isCurrentSelect(clipInfo))
        // For AR effects the factory config is reset and applied to the new track before the track
        // joins the mix.
        if (clipInfo.isArEffect()) {
            studioViewModel.mfxTextFactory.resetConfig()
            studioViewModel.mfxTextFactory.applyToTrack(track)
        }
        // When timeLine is null the track stays attached to the clip but is not mixed, and the
        // callback still runs.
        studioViewModel.timeLine?.addMixTrack(track)
        afterAddTrackAction?.invoke()
        // Effects and animations are applied only after the track is mixed: first the main text
        // effect, then each child in list order.
        clipInfo.updateAllTextEffect(studioViewModel.mfxTextFactory)
        applyTextAnimBody(clipInfo, clipInfo.textEffect, clipInfo.textEffect.animation, false)
        clipInfo.childTextEffects.forEach {
            applyTextAnimBody(clipInfo, it, it.animation, false)
        }
        // Reapplies the clip's stored time offset to the new track.
        clipInfo.offsetTime(clipInfo.currentOffsetTime)
    } else {
        if (clipInfo.track == null) {
            if (clipInfo is StickerClipInfo) {
                val track = if (clipInfo.isEmoji) {
                    // Emoji stickers are drawn as font text from the emoji font, after the factory
                    // config is loaded from an empty path.
                    studioViewModel.mfxTextFactory.loadConfig("")
                    MTVFXTrack.createFont(
                            PathUtils.getEmojiPath(),
                            clipInfo.stickerEntity.name,
                            clipInfo.startTime,
                            clipInfo.duration
                    ).apply {
                        setFontSize(30.dpf)
                        setAlignment(1, 1)
                    }
                } else {
                    // Other stickers are generated from their run.lua script. As with text
                    // templates, a zero handle becomes null and the !! throws.
                    studioViewModel.mfxTextFactory.loadConfig("${PathUtils.getStickerPath(clipInfo.stickerEntity)}/run.lua")
                    studioViewModel.mfxTextFactory.nativeGenerateLableTrack(
                            studioViewModel.mfxTextFactory.mNativeContext, ""
                    ).takeIf { it != 0L }?.let { MTVFXTrack(it) }
                }!!.apply {
                    startPos = clipInfo.startTime
                    // The duration here is endTime minus startTime, not the clip's duration field.
                    duration = clipInfo.endTime - clipInfo.startTime
                }
                clipInfo.track = track
                clipInfo.updateTrack(
                        zlevel,
                        studioViewModel.editState.canvasWidth,
                        studioViewModel.editState.canvasHeight,
                        isCurrentSelect(clipInfo)
                )
                studioViewModel.timeLine?.addMixTrack(track)
                afterAddTrackAction?.invoke()
                // Returns so that updateTrack, which has already run, is not called a second time
                // below.
                return
            }
        }
        // Reached by any non-text clip that has a track, and by non-sticker clips without one,
        // which get no track created.
        clipInfo.updateTrack(zlevel, studioViewModel.editState.canvasWidth, studioViewModel.editState.canvasHeight, isCurrentSelect(clipInfo))
    }
}

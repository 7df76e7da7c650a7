/*
 * Attaches a text animation to one effect of a text clip, or removes it, and can then preview it.
 * The effect with an empty name is driven through the clip's track, and any other effect through
 * its named content. The animation's config is parsed once on the IO dispatcher and cached on the
 * entity. Its actions are then replayed in order, and applyTextMusic receives the config's
 * background audio. When a preview is requested, a play barrier sets full volume and the fixed
 * preview length on the clip's tracks, then restores the clip's own values when it ends.
 */
package com.nordadex.vcus.screen.video.edit

import android.text.TextUtils
import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity
import com.nordadex.vcus.screen.video.edit.info.TextAnimConfigEntity
import com.nordadex.vcus.screen.video.edit.info.TextClipInfo
import com.nordadex.vcus.screen.video.edit.info.TextEffect
import com.nordadex.vcus.util.PathUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** How long a text animation plays when it is previewed: the length of a new text clip. */
private const val previewDuration = 3000L

/**
 * Must be called from a coroutine. It returns silently when the clip or effect is null, and a null
 * textAnimEntity removes the animation.
 */
internal suspend fun TimelineInfoManager.applyTextAnim(
    textClipInfo: TextClipInfo?,
    textEffect: TextEffect?,
    textAnimEntity: TextAnimEntity?,
    previewAnimation: Boolean
) {
    val clipInfo = textClipInfo ?: return
    val effect = textEffect ?: return
    effect.animation = textAnimEntity
    // An empty effect name selects the main text, which is animated on the clip track; named child
    // effects leave track null and use content instead.
    val track = if (TextUtils.isEmpty(effect.name)) {
        clipInfo.track
    } else {
        null
    }
    val content = clipInfo.getTextEffectContent(effect.name)
    // Both targets are cleared before returning, so a removed animation leaves no old actions
    // behind and its music is applied without background audio.
    if (effect.animation == null) {
        track?.removeAllActions()
        content?.removeAllActions()
        applyTextMusic(clipInfo, effect, null, track, content)
        return
    }
    val textAnim = effect.animation ?: return
    // Parsing runs on the IO dispatcher and only when no config is cached on the entity yet.
    if (textAnim.configEntity == null) {
        withContext(Dispatchers.IO) {
            // 计算动画配置信息
            textAnim.configEntity =
                TextAnimConfigEntity.parseAnimConfigEntity(textAnim)
        }
    }

    val animConfig = textAnim.configEntity
        ?: throw IllegalArgumentException("需要提前解析动画配置")
    // Old actions are removed first so the new animation's actions are not stacked on top of the
    // previous ones.
    track?.removeAllActions()
    content?.removeAllActions()
    if (animConfig.animInfos.isEmpty()) {
        applyTextMusic(clipInfo, effect, null, track, content)
    } else {
        applyTextMusic(clipInfo, effect, animConfig.bgAudioPath, track, content)
        // Each action runs in list order, and the config directory is set again before every
        // runAction call.
        animConfig.animInfos.forEach { action ->
            if (track != null) {
                // 将模版动画依次添加到轨道上
                track.setConfigDirPath(
                    PathUtils.getTextAnimPath(
                        textAnim
                    )
                )
                track.runAction(action.jsonName, action.tag)
            } else {
                content?.let {
                    // 将模版动画依次添加到轨道上
                    it.setConfigDirPath(
                        PathUtils.getTextAnimPath(
                            textAnim
                        )
                    )
                    it.runAction(action.jsonName, action.tag)
                }
            }
        }
        // A preview happens only when the config has actions; for example, a clip starting at -500
        // ms is previewed from 0 for 3000 ms.
        if (previewAnimation) {
            studioViewModel.setMediaPlayBarrier(
                TimelineItemConfig(
                    clipInfo.startTime.coerceAtLeast(0L),
                    previewDuration,
                    {
                        //预览开始时事件回调
                        clipInfo.track?.setVolume(1.0f)
                        clipInfo.track?.setDuration(previewDuration)
                        clipInfo.track?.setTimeOffset(0)
                        clipInfo.musicTrack?.setVolume(1.0f)
                        clipInfo.musicTrack?.setDuration(previewDuration)
                        clipInfo.childMusic.values.forEach {
                            it.setVolume(1.0f)
                            it.setDuration(previewDuration)
                        }
                    },
                    {
                        //预览结束时事件回调
                        clipInfo.track?.setVolume(if (clipInfo.isMute) 0.0f else 1.0f)
                        // The end callback undoes the start callback: volume returns to 0 if the
                        // clip is muted, and duration and offset return to the clip's own values.
                        clipInfo.track?.setDuration(clipInfo.duration)
                        clipInfo.track?.setTimeOffset(clipInfo.currentOffsetTime)
                        clipInfo.musicTrack?.setVolume(if (clipInfo.isMute) 0.0f else 1.0f)
                        clipInfo.musicTrack?.setDuration(clipInfo.duration)
                        clipInfo.childMusic.values.forEach {
                            it.setVolume(if (clipInfo.isMute) 0.0f else 1.0f)
                            it.setDuration(clipInfo.duration)
                        }
                        // The clip is selected again once the preview ends.
                        setCurrentSelect(clipInfo)
                    }, false, 0
                ),
                true, true
            )
        }
    }
}

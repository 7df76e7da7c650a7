/*
 * Begins a text edit by picking a placeholder. It is either a new TextClipInfo running from the
 * current position to 3000 later, or the selected text clip, whose copy is kept in currentTextClip
 * for restoring on cancel. The placeholder is shifted with offsetTime, then published with
 * startTextEffect or its base effect.
 */
package com.nordadex.vcus.screen.video.edit

import com.nordadex.vcus.screen.video.edit.info.TextClipInfo
import com.nordadex.vcus.screen.video.edit.info.TextEffect

suspend fun TimelineInfoManager.startTextClipInfoEditBody(
    forceCreate: Boolean,
    startTextEffect: TextEffect?
) {
    val placeholder = if (forceCreate || selectedClipInfoLiveData.value !is TextClipInfo) {
        if (forceCreate && selectedClipInfoLiveData.value is TextClipInfo) setCurrentSelect(
            null
        )
        currentTextClip = null
        TextClipInfo().apply {
            startTime = studioViewModel.currentPosition()
            endTime = studioViewModel.currentPosition() + 3000
        }
    } else {
        val selected = selectedClipInfoLiveData.value!! as TextClipInfo
        currentTextClip = selected.copy()
        selected
    }

    placeholder.run {
        // For example, validOffsetTime 500, position 2000 and startTime 1800 give an offset of
        // 300.
        val offset = validOffsetTime - (studioViewModel.currentPosition() - startTime)
        offsetTime(offset)
    }

    selectedTextClipLiveData.value = placeholder
    selectedTextEffectLiveData.value = startTextEffect ?: placeholder.baseTextEffect
}

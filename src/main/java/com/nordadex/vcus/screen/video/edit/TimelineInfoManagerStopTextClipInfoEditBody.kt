/*
 * Ends a text edit. On confirm, the edited clip is selected, its offset is reset and its effect is
 * applied. On cancel, a new clip is deleted, while an existing one gets its snapshot fields back
 * from currentTextClip. Either way, the edit selection is then cleared and the data is marked
 * changed.
 */
package com.nordadex.vcus.screen.video.edit

suspend fun TimelineInfoManager.stopTextClipInfoEditBody(isCancel: Boolean, forceDelete: Boolean) {
    selectedTextClipLiveData.value?.let {
        if (!isCancel && !forceDelete) {
            setCurrentSelect(it)
            it.offsetTime(0)
            applyEffect(findTrackIndex(it), it)
        } else {
            // A null snapshot means the clip was created in this edit, so cancelling removes it.
            if (currentTextClip == null || forceDelete) {
                deleteClip(it)
            } else {
                it.startTime = currentTextClip!!.startTime
                it.endTime = currentTextClip!!.endTime
                it.template = currentTextClip!!.template
                it.textEffect = currentTextClip!!.textEffect
                it.childTextEffects = currentTextClip!!.childTextEffects
                it.position = currentTextClip!!.position
                it.matrix = currentTextClip!!.matrix
                it.zLevel = currentTextClip!!.zLevel
                selectedTextEffectLiveData.value = it.baseTextEffect
                val track = findTrackIndex(it)
                applyEffect(track, it, true)
                invalidateGestureDecorate(200)
                setCurrentSelect(it)
                it.offsetTime(0)
            }
        }
    }

    selectedTextClipLiveData.value = null
    markDataChanged()
}

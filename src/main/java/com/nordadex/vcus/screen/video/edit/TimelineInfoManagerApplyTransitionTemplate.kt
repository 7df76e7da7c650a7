/*
 * Switches the timeline to a transition template and reapplies all transitions. Picking the
 * template already in use does nothing, except for "TRT_CUSTOM", which is always reapplied. The
 * resulting state is then posted for undo.
 */
package com.nordadex.vcus.screen.video.edit

import com.nordadex.vcus.model.datasource.database.entity.TransitionTempEntity

internal suspend fun TimelineInfoManager.applyTransitionTemplate(transitionTempEntity: TransitionTempEntity) {
    if (transitionTempEntity.mId != "TRT_CUSTOM" && transitionTempEntity.mId == timelineState.transitionTemp?.mId) {
        return
    }
    timelineState.applyTransitions(transitionTempEntity)
    applyAllTransition(false)
    studioViewModel.undoStateLiveData.postValue(timelineState)
}

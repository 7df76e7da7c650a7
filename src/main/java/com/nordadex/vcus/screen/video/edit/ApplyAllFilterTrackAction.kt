/*
 * Resets the filter info of every clip in the edit state, then adds one GL filter from the given
 * config path at the stored alpha.
 */
package com.nordadex.vcus.screen.video.edit

import com.nordadex.vcus.model.datasource.database.entity.FilterEntity

internal class ApplyAllFilterTrackAction(
    private val model: VideoStudioViewModel,
    private val entity: FilterEntity,
    private val alpha: Int?
) : (String) -> Unit {
    override fun invoke(it: String) {
        model.editState.videoClips.forEach { clip ->
            clip.filterInfo.reset()
            model.addGLFilter(clip, entity, it, alpha)
        }
    }
}

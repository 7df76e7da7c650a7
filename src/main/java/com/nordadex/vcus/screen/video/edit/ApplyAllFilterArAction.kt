/*
 * Replaces the filter on every clip in the edit state with one entity, adding both an AR filter
 * and a GL filter at the stored alpha after resetting each clip's filter info.
 */
package com.nordadex.vcus.screen.video.edit

import com.nordadex.vcus.model.datasource.database.entity.FilterEntity

internal class ApplyAllFilterArAction(
    private val model: VideoStudioViewModel,
    private val entity: FilterEntity,
    private val alpha: Int?
) : Function3<Int, String, String, Unit> {
    override fun invoke(count: Int, arConfigPath: String, filterConfigPath: String) {
        model.editState.videoClips.forEach { clip ->
            clip.filterInfo.reset()
            // A count of 1 adds the AR filter first; any other count, such as 2, adds the GL
            // filter first.
            if (count == 1) {
                model.addArFilter(clip, entity, arConfigPath, alpha)
                model.addGLFilter(clip, entity, filterConfigPath, alpha)
            } else {
                model.addGLFilter(clip, entity, filterConfigPath, alpha)
                model.addArFilter(clip, entity, arConfigPath, alpha)
            }
        }
    }
}

/*
 * Adds an AR filter and a GL filter for one entity to a single clip with a null alpha, without
 * resetting that clip's filter info first.
 */
package com.nordadex.vcus.screen.video.edit

import com.nordadex.vcus.model.datasource.database.entity.FilterEntity

internal class ApplyFilterArAction(
    private val model: VideoStudioViewModel,
    private val clipInfo: VideoClipInfo,
    private val entity: FilterEntity
) : Function3<Int, String, String, Unit> {
    override fun invoke(count: Int, arConfigPath: String, filterConfigPath: String) {
        // A count of 1 puts the AR filter first; any other count puts the GL filter first.
        if (count == 1) {
            model.addArFilter(clipInfo, entity, arConfigPath, null)
            model.addGLFilter(clipInfo, entity, filterConfigPath, null)
        } else {
            model.addGLFilter(clipInfo, entity, filterConfigPath, null)
            model.addArFilter(clipInfo, entity, arConfigPath, null)
        }
    }
}

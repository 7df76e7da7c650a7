package com.nordadex.vcus.screen.video.edit

import com.nordadex.vcus.model.datasource.database.entity.FilterEntity

internal class ApplyFilterTrackAction(
    private val model: VideoStudioViewModel,
    private val clipInfo: VideoClipInfo,
    private val entity: FilterEntity
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Single-clip tracks variant; alpha is always null and nothing is reset.
        model.addGLFilter(clipInfo, entity, it, null)
    }
}

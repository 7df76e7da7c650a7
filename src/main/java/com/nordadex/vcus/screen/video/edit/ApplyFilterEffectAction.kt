/*
 * Adds one AR filter to a single clip from the given config path, passing a null alpha and leaving
 * the existing filter info unreset.
 */
package com.nordadex.vcus.screen.video.edit

import com.nordadex.vcus.model.datasource.database.entity.FilterEntity

internal class ApplyFilterEffectAction(
    private val model: VideoStudioViewModel,
    private val clipInfo: VideoClipInfo,
    private val entity: FilterEntity
) : (String) -> Unit {
    override fun invoke(it: String) {
        model.addArFilter(clipInfo, entity, it, null)
    }
}

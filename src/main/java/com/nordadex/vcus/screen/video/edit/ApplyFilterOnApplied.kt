/*
 * Reports the entity to the optional listener, if there is one, then stops the player only if the
 * model reports that it is playing.
 */
package com.nordadex.vcus.screen.video.edit

import com.nordadex.vcus.model.datasource.database.entity.FilterEntity

internal class ApplyFilterOnApplied(
    private val onApplied: ((FilterEntity) -> Unit)?,
    private val entity: FilterEntity,
    private val model: VideoStudioViewModel
) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        onApplied?.invoke(entity)
        if (model.isPlaying()) {
            model.stopPlayer()
        }
    }
}

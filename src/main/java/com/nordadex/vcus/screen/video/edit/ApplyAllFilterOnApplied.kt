/*
 * Reports the entity to the optional listener, if there is one, and stops the player only when the
 * passed flag is true.
 */
package com.nordadex.vcus.screen.video.edit

import com.nordadex.vcus.model.datasource.database.entity.FilterEntity

internal class ApplyAllFilterOnApplied(
    private val onApplied: ((FilterEntity) -> Unit)?,
    private val entity: FilterEntity,
    private val model: VideoStudioViewModel
) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        onApplied?.invoke(entity)
        if (flag) {
            model.stopPlayer()
        }
    }
}

/*
 * Clears the view model's saving flag on whatever thread calls it.
 */
package com.nordadex.vcus.screen.video.edit

internal suspend fun VideoStudioViewModel.resetSavingOnComplete() {
    this.isSavingVideo = false
}

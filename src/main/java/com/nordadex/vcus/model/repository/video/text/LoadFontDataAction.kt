/*
 * Loading font data is done entirely by the repository's updateData suspend call.
 */
package com.nordadex.vcus.model.repository.video.text

internal suspend fun TextRepository.loadFontDataAction() {
    updateData()
}

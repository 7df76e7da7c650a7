/*
 * Writes the given text animation version string to preferences, where updateTextAnimData reads it
 * for its next request.
 */
package com.nordadex.vcus.model.repository.video.text

import com.nordadex.vcus.model.datasource.datastore.VideoEditPreferences

suspend fun TextRepository.saveTextAnimUpdate(version: String) {
    videoEditPreferences.setValue(VideoEditPreferences.KEY_TEXT_ANIM_UPDATE, version)
}

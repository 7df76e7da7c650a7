package com.nordadex.vcus.model.repository.video.text

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Refreshes the text template tags and the text templates from online data, both at once.
 */
suspend fun TextRepository.updateData() {
    // coroutineScope returns only after both launches finish; if one throws, the other is
    // cancelled and the error reaches the caller.
    coroutineScope {
        launch {
            updateTextTemplateTags()
        }
        launch {
            updateTextTemplates()
        }
    }
}

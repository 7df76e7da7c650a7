package com.nordadex.vcus.model.repository.video.text

import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Starts automatic downloads for each emitted text animation list.
 */
internal class TextAnimListCollector(private val repository: TextRepository) : FlowCollector<List<TextAnimEntity>> {
    /**
     * Each emitted animation list is handed whole to the auto-download check, once per emission.
     */
    override suspend fun emit(value: List<TextAnimEntity>) {
        repository.autoDownloadTextAnimsIfNeeded(value)
    }

}

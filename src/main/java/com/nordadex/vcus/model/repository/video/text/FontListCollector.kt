/*
 * Passes each font list a flow emits to the repository's automatic download check, and keeps no
 * state of its own.
 */
package com.nordadex.vcus.model.repository.video.text

import com.nordadex.vcus.model.datasource.database.entity.FontEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Starts automatic downloads for each emitted font list.
 */
internal class FontListCollector(private val repository: TextRepository) : FlowCollector<List<FontEntity>> {
    override suspend fun emit(value: List<FontEntity>) {
        repository.autoDownloadFontsIfNeeded(value)
    }

}

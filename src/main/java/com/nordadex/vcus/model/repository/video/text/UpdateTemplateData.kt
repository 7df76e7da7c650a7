package com.nordadex.vcus.model.repository.video.text

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first

suspend fun TextRepository.updateTemplateData(scope: CoroutineScope) {
    // Both loads run concurrently; if either throws, awaitAll rethrows and neither table is
    // emitted.
    awaitAll(
        scope.async { loadTemplates() },
        scope.async { loadTemplateTags() }
    )

    // Emits one snapshot of each table, taken only after both loads finish.
    _textTemplateTagData.emit(textTemplateTagDao.loadAll().first())
    _textTemplateData.emit(textTemplateDao.loadAll().first())
}

/*
 * Runs loadTemplates and loadTemplateTags concurrently in the given scope, each with a fresh empty
 * Ref, and waits for both. Then it re-reads tags and templates and emits them, tags first.
 */
package com.nordadex.vcus.model.repository.video.text

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first

suspend fun TextRepository.updateTemplateData(scope: CoroutineScope) {
    awaitAll(
        scope.async { loadTemplates(Ref.ObjectRef()) },
        scope.async { loadTemplateTags(Ref.ObjectRef()) }
    )

    _textTemplateTagData.emit(textTemplateTagDao.loadAll().first())
    _textTemplateData.emit(textTemplateDao.loadAll().first())
}

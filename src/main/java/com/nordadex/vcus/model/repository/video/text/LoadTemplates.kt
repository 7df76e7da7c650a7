/*
 * Reads the text templates once from the DAO's flow, keeps them in the caller's reference and
 * emits that list to the repository's template flow.
 */
package com.nordadex.vcus.model.repository.video.text

import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

internal suspend fun TextRepository.loadTemplates(templates: Ref.ObjectRef<List<TextTemplateEntity>>) {
    templates.element = textTemplateDao.loadAll().first()
    _textTemplateData.emit(templates.element)
}

/*
 * Reads the text template tags once from the DAO's flow, stores them in the caller's reference,
 * then emits that same list to the repository's tag flow.
 */
package com.nordadex.vcus.model.repository.video.text

import com.nordadex.vcus.model.datasource.database.entity.TextTemplateTagEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

internal suspend fun TextRepository.loadTemplateTags(templateTags: Ref.ObjectRef<List<TextTemplateTagEntity>>) {
    templateTags.element = textTemplateTagDao.loadAll().first()
    _textTemplateTagData.emit(templateTags.element)
}

package com.nordadex.vcus.model.repository.video.text

import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.f_2

/**
 * Fills the caller's ref first, then emits that same list.
 */
internal suspend fun TextRepository.loadTemplates(templates: Ref.ObjectRef<List<TextTemplateEntity>>) {
    templates.element = f_2.h(textTemplateDao.loadAll())
    _textTemplateData.emit(templates.element)
}

/*
 * Response shape for text template entities; only the template field is var, so it can be
 * replaced.
 */
package com.nordadex.vcus.model.datasource.api

import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity

data class VcusTextTemplate(
    var material_font_template: HttpResult<MutableList<TextTemplateEntity>>,
    val status_code: Int,
    val message: String
)

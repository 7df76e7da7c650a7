/*
 * Holds the template tags shown on the text template screen.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import com.nordadex.vcus.model.datasource.database.entity.TextTemplateTagEntity

data class TextTemplateUiState(
    val textTemplateTags: List<TextTemplateTagEntity>
)

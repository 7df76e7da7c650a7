/*
 * Immutable UI state holding the fonts offered for text.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import com.nordadex.vcus.model.datasource.database.entity.FontEntity

data class TextFontUiState(val fonts: List<FontEntity>)

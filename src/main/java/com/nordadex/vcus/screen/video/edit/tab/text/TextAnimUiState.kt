/*
 * Immutable UI state holding the text animations to list.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity

data class TextAnimUiState(val textAnims: List<TextAnimEntity>)

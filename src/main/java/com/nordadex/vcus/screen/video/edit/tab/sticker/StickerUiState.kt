/*
 * Carries the sticker tag list; data-class equality compares the lists element by element.
 */
package com.nordadex.vcus.screen.video.edit.tab.sticker

import androidx.annotation.Keep
import com.nordadex.vcus.model.datasource.database.entity.StickerTagEntity

@Keep
data class StickerUiState(val stickerTags: List<StickerTagEntity>)

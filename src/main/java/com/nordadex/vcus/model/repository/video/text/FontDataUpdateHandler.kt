/*
 * Applies a batch of font table changes through the repository's font DAO on the calling thread:
 * inserts, then updates, then deletes, skipping any list that is null. A non-null update marker is
 * then saved to the video edit preferences.
 */
package com.nordadex.vcus.model.repository.video.text

import com.nordadex.vcus.model.datasource.database.entity.FontEntity
import com.nordadex.vcus.model.datasource.datastore.VideoEditPreferences
import kotlinx.coroutines.launch

internal class FontDataUpdateHandler(val repository: TextRepository) :
    (List<FontEntity>?, List<FontEntity>?, List<FontEntity>?, String?) -> Unit {
    override fun invoke(
            insertList: List<FontEntity>?,
            updateList: List<FontEntity>?,
            deleteList: List<FontEntity>?, fontUpdate: String?
    ) {
        insertList?.let {
            repository.textFontDao.insert(it)
        }

        updateList?.let {
            repository.textFontDao.update(it)
        }

        deleteList?.let {
            repository.textFontDao.delete(it)
        }
        // The update marker is stored only when present, after the table writes.
        if (fontUpdate!=null){
            // The preference write runs in a coroutine on the app scope, so it may finish after
            // this call returns.
            repository.app.appScope.launch {
                repository.videoEditPreferences.setValue(VideoEditPreferences.KEY_TEXT_FONT_UPDATE, fontUpdate)
            }
        }
    }
}

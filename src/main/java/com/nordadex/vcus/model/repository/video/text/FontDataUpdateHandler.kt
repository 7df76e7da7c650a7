package com.nordadex.vcus.model.repository.video.text

import androidx.camera.core.impl.utils.j_2
import com.nordadex.vcus.model.datasource.database.entity.FontEntity
import com.nordadex.vcus.model.datasource.datastore.VideoEditPreferences

/**
 * Applies a font diff to the database in the order insert, update, delete; a null list is skipped.
 */
internal class FontDataUpdateHandler(val repository: TextRepository) :
    (List<FontEntity>?, List<FontEntity>?, List<FontEntity>?, String?) -> Unit {
    override fun invoke(
            insertList: List<FontEntity>?,
            updateList: List<FontEntity>?,
            deleteList: List<FontEntity>?, fontUpdate: String?
    ) {
        // The update marker is stored only when present, apart from the table writes.
        if (fontUpdate!=null){
            j_2.K(repository.app.applicationScope, null, null, {
                repository.videoEditPreferences.setValue(VideoEditPreferences.KEY_TEXT_FONT_UPDATE, fontUpdate)
            }, 3)
        }
        insertList?.let {
            repository.textFontDao.insert(it)
        }

        updateList?.let {
            repository.textFontDao.update(it)
        }

        deleteList?.let {
            repository.textFontDao.delete(it)
        }
    }
}

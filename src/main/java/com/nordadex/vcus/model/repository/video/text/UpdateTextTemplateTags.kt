package com.nordadex.vcus.model.repository.video.text

import com.nordadex.http.asJson
import com.nordadex.vcus.model.datasource.api.HttpResult
import com.nordadex.vcus.model.datasource.api.responseAsFlow
import com.nordadex.vcus.model.datasource.database.compareOnlineLocal
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateTagEntity
import com.nordadex.vcus.model.datasource.datastore.VideoEditPreferences
import kotlinx.coroutines.launch

/**
 * Update TextTemplateTag infos from online
 *
 */
internal suspend fun TextRepository.updateTextTemplateTags() {
    // The stored tag defaults to an empty string when none has been saved, and is sent with the
    // request.
    val currentTag = videoEditPreferences.getValue(VideoEditPreferences.KEY_TEXT_TEMPLATE_TAG_UPDATE, "")
    val categoryFontTemplateResponse = materialApi.categoryFontTemplate(currentTag)
        .asJson<HttpResult<List<TextTemplateTagEntity>>> {}

    compareOnlineLocal(
        currentTag,
        categoryFontTemplateResponse.data.responseAsFlow(),
        textTemplateTagDao.loadAll()
    ) { insert, update, delete, latest ->
        // Null lists are skipped, so only the changed kinds of rows are written.
        insert?.let {
            textTemplateTagDao.insert(it)
        }
        update?.let {
            textTemplateTagDao.update(it)
        }
        delete?.let {
            textTemplateTagDao.delete(it)
        }
        // Update tag after the DAO writes
        latest?.let {
            // The save runs in applicationScope and is not awaited, so it is not cancelled with
            // this call; it starts only after the DAO writes above.
            app.appScope.launch {
                videoEditPreferences.setValue(VideoEditPreferences.KEY_TEXT_TEMPLATE_TAG_UPDATE, it)
            }
        }
    }
}

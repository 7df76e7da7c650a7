package com.nordadex.vcus.model.repository.video.text

import com.nordadex.http.asJson
import com.nordadex.vcus.model.datasource.api.VcusTextTemplate
import com.nordadex.vcus.model.datasource.api.responseAsFlow
import com.nordadex.vcus.model.datasource.database.compareOnlineLocal
import com.nordadex.vcus.model.datasource.datastore.VideoEditPreferences
import kotlinx.coroutines.launch

/**
 * Update TextTemplate infos from online
 *
 */
internal suspend fun TextRepository.updateTextTemplates() {
    // This uses its own key, separate from the tag key, so each update tracks its own stored tag.
    val currentTag = videoEditPreferences.getValue(VideoEditPreferences.KEY_TEXT_TEMPLATE_UPDATE, "")
    val result = materialApi.materialFontTemplate(currentTag)
        .asJson<VcusTextTemplate> {}

    compareOnlineLocal(
        currentTag,
        result.data?.material_font_template.responseAsFlow(),
        textTemplateDao.loadAll()
    ) { insert, update, delete, latest ->
        insert?.let {
            textTemplateDao.insert(it)
        }
        update?.let {
            textTemplateDao.update(it)
        }
        delete?.let {
            textTemplateDao.delete(it)
        }
        // Update tag after the DAO writes
        latest?.let {
            // This is not awaited, as in the tag update, and is started only after the DAO writes.
            app.appScope.launch {
                videoEditPreferences.setValue(VideoEditPreferences.KEY_TEXT_TEMPLATE_UPDATE, it)
            }
        }
    }
}

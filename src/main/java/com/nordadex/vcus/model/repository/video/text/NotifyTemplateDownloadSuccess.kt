/*
 * Passes a finished template to the template download notifier; TextRepository calls it on the
 * main dispatcher.
 */
package com.nordadex.vcus.model.repository.video.text

import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity

suspend fun TextRepository.notifyTemplateDownloadSuccess(textTemplateEntity: TextTemplateEntity) {
    return textTemplateDownloadNotifier.notifySuccess(textTemplateEntity)
}

/*
 * Passes a failed template and its cause to the repository's template download notifier, inside a
 * suspending call.
 */
package com.nordadex.vcus.model.repository.video.text

import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity

suspend fun TextRepository.notifyTemplateDownloadError(
    textTemplateEntity: TextTemplateEntity,
    error: Throwable
) {
    return textTemplateDownloadNotifier.notifyError(textTemplateEntity, error)
}

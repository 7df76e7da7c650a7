/*
 * Holds one failed text animation with its error and, when invoked from a coroutine, passes both
 * to the repository's text animation download notifier.
 */
package com.nordadex.vcus.model.repository.video.text

import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity

/**
 * Reports a failed text animation download to the notifier.
 */
internal class TextAnimErrorNotifier(
    private val repository: TextRepository,
    private val textAnimEntity: TextAnimEntity,
    private val e: Throwable
) {

    suspend operator fun invoke() {
        repository.textAnimDownloadNotifier.notifyError(
            textAnimEntity, e
        )
    }

}

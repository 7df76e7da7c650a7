/*
 * Builds the callback that compareOnlineLocal uses to apply an online text animation diff:
 * inserts, then updates, then deletes go to the DAO synchronously, and a non-null remote version
 * is then saved in a coroutine launched on the app scope.
 */
package com.nordadex.vcus.model.repository.video.text

import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity
import kotlinx.coroutines.launch

/**
 * A null list skips that operation; the version is saved only when the server sent one.
 */
fun TextRepository.textAnimUpdateCallback(): (
    insertResult: List<TextAnimEntity>?,
    updateResult: List<TextAnimEntity>?,
    deleteResult: List<TextAnimEntity>?,
    remoteVersion: String?,
) -> Unit = { insertResult, updateResult, deleteResult, remoteVersion ->
    insertResult?.let(textAnimDao::insert)
    updateResult?.let(textAnimDao::update)
    deleteResult?.let(textAnimDao::delete)
    if (remoteVersion != null) {
        // Not awaited, but started only after the writes above have completed.
        app.appScope.launch {
            saveTextAnimUpdate(remoteVersion)
        }
    }
}

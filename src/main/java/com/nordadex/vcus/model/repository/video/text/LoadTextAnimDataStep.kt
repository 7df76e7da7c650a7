/*
 * Runs one online text animation refresh and re-emits the table, skipping the cached first
 * emission.
 */
package com.nordadex.vcus.model.repository.video.text

suspend fun TextRepository.loadTextAnimDataStep() {
    return updateTextAnimData()
}

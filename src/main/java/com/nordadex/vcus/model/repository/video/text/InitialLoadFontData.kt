/*
 * Thin suspending wrapper that runs the repository's font load: cached fonts first, then an online
 * refresh.
 */
package com.nordadex.vcus.model.repository.video.text

suspend fun TextRepository.initialLoadFontData() = loadFontData()

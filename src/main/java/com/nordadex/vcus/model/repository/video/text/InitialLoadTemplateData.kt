/*
 * Thin suspending wrapper that runs the repository's tag and template load.
 */
package com.nordadex.vcus.model.repository.video.text

suspend fun TextRepository.initialLoadTemplateData()=loadTemplateData()

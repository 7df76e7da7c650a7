/*
 * Thin suspending wrapper that runs the repository's text animation load.
 */
package com.nordadex.vcus.model.repository.video.text

suspend fun TextRepository.initialLoadTextAnimData()=loadTextAnimData()

/*
 * Gathers download tasks for all material ids in an Identifiers value and runs them as one
 * combined request, suspending until it ends. Each id category is handed to its matching
 * repository on the TimelineConverterManager, which registers work on a single shared
 * CombineRequest.Executor. The CombineRequest is built and started only after every category has
 * been added.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import com.nordadex.http.download.CombineRequest
import com.nordadex.vcus.extension.LogUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class DownloadTemplateConfigIdentifiersMaterial(
    private val ids: Identifiers?, private val manager: TimelineConverterManager
) {
    suspend operator fun invoke(): Boolean {
        // Null identifiers return false without building any request.
        ids ?: return false

        // All categories below share this one executor, so every download lands in the same
        // CombineRequest.
        val executor = CombineRequest.Executor()

        ids.stickerIds?.forEach {
            LogUtils.logDebug("stickerIds:$it", "csx")
            manager.stickerRepository.buildDownloadExecutor(executor, it)
        }

        ids.musicIds?.forEach {
            LogUtils.logDebug("musicIds:$it", "csx")
            manager.slomoRepository.buildDownloadExecutor(executor, it)
        }

        ids.filterIds?.forEach {
            LogUtils.logDebug("filterIds:$it", "csx")
            manager.filterRepository.buildDownloadExecutor(executor, it)
        }

        ids.transitionIds?.forEach {
            LogUtils.logDebug("transitionIds:$it", "csx")
            manager.transitionRepository.buildDownloadExecutor(executor, it)
        }

        ids.fontItemIds?.forEach {
            LogUtils.logDebug("fontItemIds:$it", "csx")
            manager.textRepository.buildFontDownloadExecutor(executor, it)
        }

        ids.fontAnimatedIds?.forEach {
            LogUtils.logDebug("fontAnimatedIds:$it", "csx")
            manager.textRepository.buildFontAnimationDownloadExecutor(executor, it)
        }

        ids.fontTemplateIds?.forEach {
            manager.textRepository.buildTemplateDownloadExecutor(executor, it)
        }

        ids.borderIds?.forEach {
            LogUtils.logDebug("borderId:$it", "csx")
            manager.borderRepository.buildDownloadExecutor(executor, it)
        }

        // Cancelling the caller cancels the download task. With zero tasks, for example when every
        // id list is null or empty, this resumes true at once. Otherwise DownloadListener receives
        // the continuation and settles the result.
        return suspendCancellableCoroutine {
            CombineRequest(executor).also { request ->
                it.invokeOnCancellation { request.cancelDownloadTask() }
                if (request.getTasksCount() == 0) {
                    it.resume(true)
                } else {
                    request.execute(DownloadListener(it))
                }
            }
        }
    }
}

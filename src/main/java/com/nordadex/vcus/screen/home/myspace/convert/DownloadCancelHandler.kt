/*
 * Cancellation callback that logs a debug message and then cancels the download task held in the
 * shared reference, if one has been set.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import com.nordadex.http.download.CombineRequest
import com.nordadex.vcus.extension.LogUtils
import kotlin.jvm.internal.Ref

class DownloadCancelHandler(
    private val request: Ref.ObjectRef<CombineRequest>
) : kotlin.jvm.functions.Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        LogUtils.logDebug("取消下载任务","csx")
        request.element?.cancelDownloadTask()
    }
}

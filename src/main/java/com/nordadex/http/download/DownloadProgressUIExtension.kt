/*
 * Lets a UI show a progress dialog for a combined request.
 */
package com.nordadex.http.download

interface DownloadProgressUIExtension {

    /**
     * @return 下载进度弹窗的listener
     */
    fun onDownloadProgressDialogShow(combineRequest: CombineRequest): OnDownloadListener?

}

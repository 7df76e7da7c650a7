/*
 * Base class for data repositories: three suspend hooks, all no-ops by default, for initial
 * loading, required editing data and migration between versions.
 */
package com.nordadex.vcus.model.repository

import com.nordadex.http.download.OnDownloadListener

abstract class Repository{

    /**
     * 首次加载的数据
     */
    open suspend fun onLoadInitialData(){
    }

    /**
     * 一些极其必要的数据（选择完媒体资源之后必须的一些编辑数据）
     */
    open suspend fun onLoadRequiredData(){
    }

    /**
     * 数据库升级
     */
    open suspend fun onMigrate(oldVersion: Int, newVersion: Int){
    }

    /**
     * Download listener whose callbacks all do nothing.
     */
    class SimpleDownloadListener() : OnDownloadListener{
        override fun onStart() {
        }

        override fun onProgressChange(progress: Int) {
        }

        override fun onSuccess() {
        }

        override fun onError(e: Throwable) {
        }
    }

}

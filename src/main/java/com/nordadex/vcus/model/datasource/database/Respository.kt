/*
 * Declares a suspend helper that zips an online result flow with a local list flow. A pair is
 * diffed only when the online result succeeded and its update key differs from the given one.
 * OnlineLocalIntegrationUtils does the diff, and the caller gets inserts, updates, removes and the
 * new key.
 */
package com.nordadex.vcus.model.datasource.database

import com.nordadex.uikit.rv.ex.OnlineCompareEntity
import com.nordadex.uikit.rv.ex.OnlineLocalIntegrationUtils
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.model.datasource.api.ResponseData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.zip

/**
 * 在线数据与本地数据对比，updateKey 未变化时不做更新
 */
suspend inline fun <T: OnlineCompareEntity<*>> compareOnlineLocal(
    updateKey: String?,
    onlineFlow: Flow<ResponseData<List<T>>>,
    localFlow: Flow<List<T>>,
    noinline onlineConvert: ((data: List<T>?)->Unit)? = null,
    crossinline callback: (inserts: List<T>?, updates: List<T>?, removes: List<T>?, updateKey:String?) -> Unit
) {
    // zip pairs emissions in order and ends with the shorter flow; collect() runs it to that end.
    onlineFlow.zip(localFlow) { onlineData, localData ->
        if (onlineData is ResponseData.Success && onlineData.update != updateKey) {
            val onLineEntities = onlineData.data
            onlineConvert?.invoke(onLineEntities)
            OnlineLocalIntegrationUtils.compareEntities(onLineEntities,localData, object : OnlineLocalIntegrationUtils.CallBack<List<T>> {
                override fun onCallback(
                    inserts: List<T>?,
                    updates: List<T>?,
                    removes: List<T>?
                ) {
                    // Passes the online key, not the old one, so the caller learns the new value.
                    callback(inserts,updates,removes,onlineData.update)
                    LogUtils.logDebug("insertSize:${inserts?.size},updateSize:${updates?.size},removeSize:${removes?.size},updateKey:${onlineData.update}","onlineCompare")
                }
            })
        } else {
            LogUtils.logDebug("不更新updateKey:${updateKey},msg:${onlineData.message}","onlineCompare")
        }
    }.collect()
}

/*
 * Declares a generic FlowCollector whose emit receives each value of type T.
 */
package com.nordadex.vcus.permission

import kotlinx.coroutines.flow.FlowCollector

/**
 * 过滤权限流的收集器
 */
class PermissionFilterFlow<T> : FlowCollector<T> {

    override suspend fun emit(value: T) {
        TODO("Not yet implemented")
    }

}

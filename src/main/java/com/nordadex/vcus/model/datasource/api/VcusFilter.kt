/*
 * Response shape holding a filter entity result plus the status code and message.
 */
package com.nordadex.vcus.model.datasource.api

import com.nordadex.vcus.model.datasource.database.entity.FilterEntity

data class VcusFilter(
    val vcus_filter: HttpResult<MutableList<FilterEntity>>,
    val status_code: Int,
    val message: String
)

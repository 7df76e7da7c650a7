/*
 * Response shape that pairs music entities with music tags, each wrapped in an HttpResult,
 * alongside a status code and message.
 */
package com.nordadex.vcus.model.datasource.api

import androidx.annotation.Keep
import com.nordadex.vcus.model.datasource.database.entity.SlomoEntity
import com.nordadex.vcus.model.datasource.database.entity.SlomoTagEntity

@Keep
data class VcusMusic(
    val vcus_music: HttpResult<MutableList<SlomoEntity>>,
    val vcus_music_tag: HttpResult<MutableList<SlomoTagEntity>>,
    val status_code: Int,
    val message: String
)

/*
 * Response shape holding sticker entities and sticker tags, each in an HttpResult, alongside a
 * status code and message.
 */
package com.nordadex.vcus.model.datasource.api

import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import com.nordadex.vcus.model.datasource.database.entity.StickerTagEntity

data class VcusSticker(
    val airvid_sticker: HttpResult<MutableList<StickerEntity>>,
    val airvid_sticker_tag: HttpResult<MutableList<StickerTagEntity>>,
    val status_code: Int,
    val message: String
)

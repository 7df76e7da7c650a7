/*
 * A function object that takes a parsed font list response and ignores it, so calling it has no
 * effect.
 */
package com.nordadex.vcus.model.repository.video.text

import com.nordadex.http.response.JsonType
import com.nordadex.vcus.model.datasource.api.HttpResult
import com.nordadex.vcus.model.datasource.database.entity.FontEntity

internal object FontOnlineDataCallback : (JsonType<HttpResult<List<FontEntity>>>) -> Unit {
    override fun invoke(asJson: JsonType<HttpResult<List<FontEntity>>>) {
    }
}

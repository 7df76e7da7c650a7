/*
 * Singleton function object typed to take a JSON-wrapped online result holding a list of text
 * animation entities; invoking it returns Unit.
 */
package com.nordadex.vcus.model.repository.video.text

import com.nordadex.http.response.JsonType
import com.nordadex.vcus.model.datasource.api.HttpResult
import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity

object OnlineTextAnimDataHandler :
    (JsonType<HttpResult<List<TextAnimEntity>>>) -> Unit {
    override fun invoke(asJson: JsonType<HttpResult<List<TextAnimEntity>>>) {

    }
}

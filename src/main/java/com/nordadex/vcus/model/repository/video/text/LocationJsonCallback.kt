/*
 * A function object that takes a parsed JSON object response and ignores it.
 */
package com.nordadex.vcus.model.repository.video.text

import com.google.gson.JsonObject
import com.nordadex.http.response.JsonType

internal object LocationJsonCallback : (JsonType<JsonObject>) -> Unit {
    override fun invoke(asJson: JsonType<JsonObject>) {
    }
}

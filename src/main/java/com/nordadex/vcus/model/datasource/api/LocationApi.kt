package com.nordadex.vcus.model.datasource.api

import com.google.gson.JsonObject
import com.nordadex.http.Get
import com.nordadex.http.request.XRequest

/**
 * The location of this device's address: an object whose entries are each a LocationInfo.
 */
class LocationApi {

    fun ipLocation(): XRequest<JsonObject> = Get("/v1/ip_location") {}
}

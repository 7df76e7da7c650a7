/*
 * Builds the GET request for the popup dialog endpoint, sending the app id, the caller's update
 * value and the current language, and typing the response as a list of online dialog entities.
 */
package com.nordadex.vcus.model.datasource.api

import com.nordadex.http.Get
import com.nordadex.http.Parameters
import com.nordadex.http.request.XRequest
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.model.datasource.database.entity.OnlineDialogEntity
import com.nordadex.vcus.util.LanguageUtil

class OperationApi(private val marvelHost: MarvelHost) {

    /**
     * Each call builds a new request, and update is passed through unchanged as the update
     * parameter.
     */
    fun pop(update: String): XRequest<HttpResult<List<OnlineDialogEntity>>> =
        Get("/v2/popup") {
            host = marvelHost
            Parameters {
                put("app_id", "APP_ID_PLACEHOLDER")
                put("update", update)
                put("language", LanguageUtil.getLanguage(VcusApp.instance, true))
            }
        }

}

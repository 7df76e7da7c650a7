/*
 * Turns a PopupConfig into a JSON string and back, both through GsonUtils.
 */
package com.nordadex.vcus.model.datasource.database

import com.nordadex.vcus.util.GsonUtils

class PopupConvert {

    fun convertPopupConfigToString(config: PopupConfig) = GsonUtils.toJson(config)

    fun getPopupConfigFromString(value: String) = GsonUtils.fromJsonNoException<PopupConfig>(value, PopupConfig::class.java)
}

/*
 * Turns a TriggerInfo into a JSON string and back through GsonUtils, in the same way as
 * PopupConvert.
 */
package com.nordadex.vcus.model.datasource.database

import com.elrovio.home.entity.TriggerInfo
import com.nordadex.vcus.util.GsonUtils

class TriggerConvert {
    fun convertTriggerToString(config: TriggerInfo) = GsonUtils.toJson(config)

    fun getTriggerFromString(value: String) = GsonUtils.fromJsonNoException<TriggerInfo>(value, TriggerInfo::class.java)
}

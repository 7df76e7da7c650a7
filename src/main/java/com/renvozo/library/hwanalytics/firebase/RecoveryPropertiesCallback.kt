/*
 * Parses each recovered string as a JSON object and passes only its first key and that key's
 * string value to d_2.t's setUserProperty.
 */
package com.renvozo.library.hwanalytics.firebase

import androidx.camera.core.d_2
import org.json.JSONObject

// 事件回调
internal object RecoveryPropertiesCallback : (List<String>) -> Unit {


    override fun invoke(properties: List<String>) {
        properties.forEach {
            val jsonObject = JSONObject(it)
            jsonObject.keys().run {
                val propertyName = next()
                d_2.t?.setUserProperty(propertyName, jsonObject.getString(propertyName))
            }
        }
    }
}

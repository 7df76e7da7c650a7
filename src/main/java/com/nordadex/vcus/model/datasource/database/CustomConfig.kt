/*
 * Gson-mapped entry read from JSON keys key, type and value.
 */
package com.nordadex.vcus.model.datasource.database

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CustomConfig: Serializable {

    @SerializedName("key")
    var index: Int = 0

    @SerializedName("type")
    var type: Int = 1

    @SerializedName("value")
    var urlOrText: String? = null

    /**
     * Transient, so Gson and Java serialization both skip this field.
     */
    @Transient
    var localSavePath : String? = null
}

/*
 * Holds cycle and frequency ints, mapped by Gson from same-named JSON keys; both default to 0.
 */
package com.elrovio.home.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TriggerInfo : Serializable {

    @SerializedName("cycle")
    var cycle = 0

    @SerializedName("frequency")
    var frequency = 0

}

// Stands in for play-services-measurement's flag supplier interface (obfuscated u2_2): zza gives a flag's value.
package com.google.android.gms.measurement.internal

interface u2_2 {
    fun zza(): Any?
}

// Stands in for play-services-measurement's flag registry (obfuscated w2_2), read for its side effect only.
object w2_2 {
    @JvmField
    val b: Any? = null
}

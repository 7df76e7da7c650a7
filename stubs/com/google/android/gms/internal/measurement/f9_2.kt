// Stands in for play-services-measurement's feature flags (obfuscated f9_2): every flag is off.
package com.google.android.gms.internal.measurement

class f9_2 private constructor() {

    fun zza() = this

    fun f() = false

    fun m() = false

    fun A() = false

    fun d() = 0L

    companion object {
        @JvmField
        val d = f9_2()
    }
}

/*
 * Runs onUpdate only when pointVersionCode exceeds the stored code; point 3 runs for stored 2 but
 * not 3.
 */
package com.nordadex.vcus.model.util

abstract class VersionControlPoint(val pointVersionCode: Int) {

    abstract fun onUpdate()

    fun checkVersion(oldVersionCode:Int) {
        if (pointVersionCode > oldVersionCode) {
            onUpdate()
        }
    }
}

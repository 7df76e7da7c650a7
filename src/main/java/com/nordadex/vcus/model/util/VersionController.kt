/*
 * Runs version-gated updates for each key: reads the stored version, and if it differs from
 * newVersion, lets the subclass register control points, runs them in ascending order against the
 * old version, then stores newVersion.
 */
package com.nordadex.vcus.model.util

import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences

abstract class VersionController(
    private val newVersion: Int,
    private val key:String,
    val materialPreferences: MaterialPreferences
) {

    private var controlPoints: ArrayList<VersionControlPoint> = ArrayList()

    suspend fun checkVersionUpdate() {

        val repositoryVersionKey = MaterialPreferences.getRepositoryVersionKey(key)
        val oldVersionCode: Int =
            materialPreferences.getValue(repositoryVersionKey, 0)
        LogUtils.logDebug("保存VersionCode:${oldVersionCode},最新版本:${newVersion}>>>$key", "csx")
        // Any difference enters this branch; with stored 1 and newVersion 3, points 2 and 3 run
        // and point 1 is skipped.
        if (oldVersionCode!=newVersion){
            onBuildVersionControlPoint(controlPoints)
            // Ascending by point version; null points compare as equal
            controlPoints.sortWith(Comparator { controlPoint1: VersionControlPoint?, controlPoint2: VersionControlPoint? ->
                if (controlPoint1 == null || controlPoint2 == null || controlPoint1.pointVersionCode == controlPoint2.pointVersionCode) {
                    0
                } else if (controlPoint1.pointVersionCode < controlPoint2.pointVersionCode) {
                    -1
                } else {
                    1
                }
            })
            // Sorting first makes older steps run before newer ones.
            for (point in controlPoints) {
                point.checkVersion(oldVersionCode)
            }
            // Clearing lets a later call register the points again without duplicates.
            controlPoints.clear()
            // The version is saved only after every point has returned, so if one throws, the next
            // call runs them all again.
            materialPreferences.setValue(repositoryVersionKey,newVersion)
        }
    }

    abstract fun onBuildVersionControlPoint(list: MutableList<VersionControlPoint>)

}

/*
 * Holds a saved work's metadata and derives its file locations from workId through PathUtils on
 * each read, so changing workId changes every derived path. Equality and hashing use only id and
 * workId.
 */
package com.nordadex.vcus.model.datasource.database.entity

import com.nordadex.vcus.util.PathUtils
import java.io.Serializable

data class WorkEntity(
    var id: Long = 0L,
    var workId: String = "",
    var height: Int = 0,
    var width: Int = 0,
    var duration: Long = 0L,
    var count: Int = 0,
    var editType: Int = 0,
    var updateTime: Long = 0L
) : Serializable {
    val iconPath: String
        get() = PathUtils.getWorkIconPath(workId)

    val workPath: String
        get() = PathUtils.getWorkPath(workId)

    val configPath: String
        get() = PathUtils.getWorkConfigPath(workId)

    /**
     * The temp and backup configs are fixed-name JSON files inside the directory returned by
     * getWorkPath.
     */
    val tempConfigPath: String
        get() = PathUtils.getWorkPath(workId) + "/tempConfig.json"

    val backupConfigPath: String
        get() = PathUtils.getWorkPath(workId) + "/backupConfig.json"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WorkEntity
        if (id != other.id) return false
        if (workId != other.workId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Combines the same two fields that equals compares, using the usual multiplier of 31, so
        // equal works always hash alike.
        result = 31 * result + workId.hashCode()
        return result
    }

    override fun toString(): String {
        return "WorkEntity(id=$id, workId=$workId, height=$height, width=$width, duration=$duration, count=$count, editType=$editType, updateTime=$updateTime)"
    }
}

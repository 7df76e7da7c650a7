/*
 * Describes one text animation material as Gson reads it from JSON, together with the local-only
 * download progress and a config object. Its identity is the mId alone: equals, hashCode and
 * onSortCompare all use only that field. onCompareLocal reconciles a freshly fetched item with the
 * stored copy, and the is* helpers read the integer flags as 1-means-yes. A fixed "none" entry is
 * built with the reserved ID_NONE.
 */
package com.nordadex.vcus.model.datasource.database.entity

import com.google.gson.annotations.SerializedName
import com.nordadex.uikit.rv.ex.OnlineCompareEntity
import com.nordadex.vcus.screen.video.edit.info.TextAnimConfigEntity

data class TextAnimEntity(

    var id: Long,
    @SerializedName("m_id")
    val mId: String,
    @SerializedName("category_id")
    val categoryId: String?,
    @SerializedName("download_type")
    val downloadType: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("is_available")
    val available: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("file")
    val file: String?,
    @SerializedName("material_md5")
    val materialMd5: String,
    @SerializedName("is_red")
    val redTag: Int,
    @SerializedName("sound")
    val sound: Int,
    @SerializedName("is_paid")
    val paidType: Int,
    @SerializedName("sort")
    val sort: Int,
    @SerializedName("download_state")
    var downloadState: Int,
) : OnlineCompareEntity<TextAnimEntity> {

    /**
     * Declared outside the primary constructor, so the data class's copy, toString and componentN
     * functions leave this out.
     */
    var downloadProgress: Int = 0

    var configEntity: TextAnimConfigEntity? = null

    // Takes over the local id (and download state if the file is unchanged),
    // then reports whether the remote data matches the local entity.
    override fun onCompareLocal(localEntity: TextAnimEntity): Boolean {
        id = localEntity.id
        // If the file changed, the remote downloadState stays in place, so a stored download of
        // the old file is not carried over.
        if (file == localEntity.file) {
            downloadState = localEntity.downloadState
        }
        // id and downloadState are not compared. When the file differs, the file check below
        // already makes the result false.
        return categoryId == localEntity.categoryId &&
                downloadType == localEntity.downloadType &&
                name == localEntity.name &&
                desc == localEntity.desc &&
                icon == localEntity.icon &&
                available == localEntity.available &&
                status == localEntity.status &&
                file == localEntity.file &&
                materialMd5 == localEntity.materialMd5 &&
                redTag == localEntity.redTag &&
                sound == localEntity.sound &&
                paidType == localEntity.paidType &&
                sort == localEntity.sort
    }

    /**
     * Gives 0 only when the mIds match; otherwise it uses plain String order on mId, so "TMA001"
     * against "TMA002" gives -1. The sort field plays no part.
     */
    override fun onSortCompare(nextEntity: TextAnimEntity): Int {
        return if (this == nextEntity) {
            0
        } else {
            if (mId < nextEntity.mId) {
                -1
            } else {
                1
            }
        }
    }

    /**
     * Returns true for every entity.
     */
    override fun isNeedRemove(): Boolean = true

    fun isEnable(): Boolean {
        return status == 1 && available == 1
    }

    fun isPro(): Boolean {
        return paidType == 1
    }

    fun isDownloaded(): Boolean {
        return downloadState == 1
    }

    fun isDownloading(): Boolean {
        // State 0 with progress 0 counts as neither downloading nor downloaded.
        return downloadState == 0 && downloadProgress > 0
    }

    fun isNone(): Boolean {
        return mId == ID_NONE
    }

    override fun hashCode(): Int {
        return mId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TextAnimEntity

        if (mId != other.mId) return false

        return true
    }

    companion object {

        const val ID_NONE = "TMA000"

        /**
         * The sentinel passes isEnable and isDownloaded, and its sort of -1 is lower than any
         * non-negative sort.
         */
        fun buildNone(): TextAnimEntity {
            return TextAnimEntity(
                id = -1,
                mId = ID_NONE,
                categoryId = null,
                downloadType = 1,
                name = "None",
                desc = null,
                icon = null,
                available = 1,
                status = 1,
                file = null,
                materialMd5 = "",
                redTag = 0,
                sound = 0,
                paidType = 0,
                sort = -1,
                downloadState = 1,
            )
        }

    }

    data class TimeOffsetInfo(val timeOffset: Long)

}

/*
 * Describes a font entry read from JSON through Gson, with its download state, paid flag and sort
 * order. onCompareLocal merges a stored row into a fetched one and reports whether any compared
 * field differs. equals and onSortCompare use mId alone, and the entry with ID_DEFAULT_FONT is
 * treated apart in comparison and removal.
 */
package com.nordadex.vcus.model.datasource.database.entity

import com.google.gson.annotations.SerializedName
import com.nordadex.uikit.rv.ex.OnlineCompareEntity

data class FontEntity(
    var id: Long,
    @SerializedName("m_id")
    val mId: String,
    @SerializedName("font_type")
    val fontType: Int,
    @SerializedName("font_file_type")
    val fontFileType: String?,
    @SerializedName("download_type")
    val downloadType: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("icon")
    var icon: String?,
    @SerializedName("is_available")
    val available: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("file")
    var file: String?,
    @SerializedName("material_md5")
    val materialMd5: String,
    @SerializedName("is_red")
    val redTag: Int,
    @SerializedName("is_paid")
    val paidType: Int,
    @SerializedName("sort")
    var sort: Int,
    @SerializedName("download_state")
    var downloadState: Int
) : OnlineCompareEntity<FontEntity> {

    companion object {
        const val ID_DEFAULT_FONT = "TF004"

        /**
         * Builds the default entry with status and available both 1 so isEnable is true,
         * downloadState 1 so it counts as downloaded, paidType 0 and sort -1.
         */
        fun buildDefaultFont(): FontEntity {
            return FontEntity(
                0, ID_DEFAULT_FONT, 0, "ttf",
                3, "Didot", null, 1, 1, "TF004.ttf",
                "", 0, 0, -1, 1
            )
        }
    }

    /**
     * This is declared outside the constructor, so copy and toString leave it out, and
     * onCompareLocal never compares it.
     */
    var downloadProgress = 0

    fun isEnable(): Boolean {
        return status == 1 && available == 1
    }

    /**
     * The stored id is always taken. For the default font, the stored download state and file win
     * and only sort decides the result. For other fonts, the stored download state is kept only
     * when file is unchanged, and the result is true only when every listed field matches.
     */
    override fun onCompareLocal(localEntity: FontEntity): Boolean {
        id = localEntity.id
        return if (mId == ID_DEFAULT_FONT) {
            downloadState = localEntity.downloadState
            file = localEntity.file
            sort == localEntity.sort
        } else {
            if (file == localEntity.file) {
                downloadState = localEntity.downloadState
            }
            fontType == localEntity.fontType && fontFileType == localEntity.fontFileType &&
                    downloadType == localEntity.downloadType && name == localEntity.name &&
                    icon == localEntity.icon && available == localEntity.available &&
                    status == localEntity.status && file == localEntity.file &&
                    materialMd5 == localEntity.materialMd5 &&
                    redTag == localEntity.redTag && paidType == localEntity.paidType &&
                    sort == localEntity.sort
        }
    }

    override fun isNeedRemove(): Boolean {
        return mId != ID_DEFAULT_FONT
    }

    fun isDefaultFont(): Boolean {
        return mId == ID_DEFAULT_FONT
    }

    /**
     * State 0 with progress 0 means the download has not started, so both conditions are needed;
     * state 1 counts as downloaded whatever the progress.
     */
    fun isDownloading(): Boolean {
        return downloadState == 0 && downloadProgress > 0
    }

    fun isDownloaded(): Boolean {
        return downloadState == 1
    }

    fun isPro(): Boolean {
        return paidType == 1
    }

    /**
     * The same mId gives 0; otherwise mIds are ordered as plain strings, so "A1" against "B2"
     * gives -1. It never gives 0 for different ids.
     */
    override fun onSortCompare(nextEntity: FontEntity): Int {
        return if (this == nextEntity) {
            0
        } else {
            if (mId.compareTo(nextEntity.mId) < 0) {
                -1
            } else 1
        }
    }

    // Identity is defined by the material id only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FontEntity
        if (mId != other.mId) return false
        return true
    }

    override fun hashCode(): Int {
        return mId.hashCode()
    }

}

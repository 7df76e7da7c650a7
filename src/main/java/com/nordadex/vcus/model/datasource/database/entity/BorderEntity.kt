/*
 * Describes one border item parsed from JSON by Gson and checked against a locally stored copy.
 * Identity rests only on mId: equals, hashCode and onSortCompare all use it, so two instances with
 * the same mId count as the same item even if their files differ. onCompareLocal takes the local
 * row id and, when the file paths match, the local download state, then reports whether any listed
 * field changed. downloadProgress is declared in the body rather than the constructor, so the
 * generated copy resets it to 0.
 */
package com.nordadex.vcus.model.datasource.database.entity

import com.google.gson.annotations.SerializedName
import com.nordadex.uikit.rv.ex.OnlineCompareEntity

data class BorderEntity(
    var id: Long,

    @SerializedName("m_id")
    val mId: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("icon")
    val icon: String,

    @SerializedName("file")
    val file: String,

    @SerializedName("file_new")
    val fileNew: String,

    @SerializedName("recommend")
    val recommend: Int,

    @SerializedName("sort")
    val sort: Int,

    @SerializedName("is_available")
    val available: Int,

    var downloadState: Int,

    @SerializedName("is_paid")
    val isPaid: Int
) : OnlineCompareEntity<BorderEntity> {

    var downloadProgress: Int = 0

    override fun toString(): String {
        return "BorderEntity(id=$id, mId=$mId, name=$name, icon=$icon, file=$file, fileNew=$fileNew, recommend=$recommend, sort=$sort, available=$available, downloadState=$downloadState, isPaid=$isPaid)"
    }

    /**
     * Equality ignores every field except mId, matching hashCode, so hashed collections treat a
     * re-fetched item with changed files as the same entry.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            javaClass != other?.javaClass -> false
            mId == (other as BorderEntity).mId -> true
            else -> false
        }
    }

    override fun hashCode(): Int {
        return mId.hashCode()
    }

    override fun isNeedRemove(): Boolean {
        return true
    }

    /**
     * Changes this instance: id always comes from localEntity, while downloadState is copied only
     * when both file and fileNew are unchanged, so a changed file keeps the remote download state.
     * Returns true only when all eight listed fields match; mId, id and downloadState are not
     * compared.
     */
    override fun onCompareLocal(localEntity: BorderEntity): Boolean {
        id = localEntity.id
        if (this.file == localEntity.file && this.fileNew == localEntity.fileNew) {
            this.downloadState = localEntity.downloadState
        }
        return when {
            this.name != localEntity.name -> false
            this.icon != localEntity.icon -> false
            this.file != localEntity.file -> false
            this.fileNew != localEntity.fileNew -> false
            this.recommend != localEntity.recommend -> false
            this.sort != localEntity.sort -> false
            this.isPaid != localEntity.isPaid -> false
            this.available != localEntity.available -> false
            else -> true
        }
    }

    /**
     * Orders by String comparison of mId, e.g. "B002" before "B010" because '0' < '1' at the third
     * character; equal mId gives 0.
     */
    override fun onSortCompare(nextEntity: BorderEntity): Int {
        return when {
            this == nextEntity -> 0
            this.mId < nextEntity.mId -> -1
            else -> 1
        }
    }

    /**
     * Needs state 0 and positive progress, so state 0 with progress 0 reads as neither downloading
     * nor downloaded.
     */
    fun isDownloading(): Boolean {
        return downloadState == 0 && downloadProgress > 0
    }

    fun isDownloaded(): Boolean {
        return downloadState == 1
    }
}

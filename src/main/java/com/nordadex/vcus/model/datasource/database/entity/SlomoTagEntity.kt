/*
 * Describes one tag read from JSON, holding a list of strings under music_list plus a local row
 * id. As with the music entries, identity and ordering rest on mId, and onCompareLocal copies the
 * local id before reporting whether name, slomos, materialMd5 and sort all match.
 */
package com.nordadex.vcus.model.datasource.database.entity

import com.google.gson.annotations.SerializedName
import com.nordadex.uikit.rv.ex.OnlineCompareEntity
import com.nordadex.vcus.util.isEqual

data class SlomoTagEntity(
    var id: Long,
    @SerializedName("m_id")
    val mId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("music_list")
    val slomos: List<String>,
    @SerializedName("material_md5")
    val materialMd5: String,
    @SerializedName("sort")
    var sort: Int
) : OnlineCompareEntity<SlomoTagEntity> {

    override fun onCompareLocal(localEntity: SlomoTagEntity): Boolean {
        // The id is taken over even when the comparison below returns false.
        this.id = localEntity.id
        return name == localEntity.name
                && slomos.isEqual(localEntity.slomos)
                && materialMd5 == localEntity.materialMd5
                && sort == localEntity.sort
    }

    /**
     * Returns 0 only for equal mId values, otherwise -1 or 1 by the string order of mId.
     */
    override fun onSortCompare(nextEntity: SlomoTagEntity): Int {
        if (this == nextEntity) return 0
        return if (mId.compareTo(nextEntity.mId) < 0) -1 else 1
    }

    override fun isNeedRemove(): Boolean {
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) return false
        other as SlomoTagEntity
        return other.mId == this.mId
    }

    override fun hashCode(): Int {
        return mId.hashCode()
    }

    override fun toString(): String {
        return "SlomoTagEntity(id=$id, mId=$mId, name=$name, slomos=$slomos, materialMd5=$materialMd5, sort=$sort)"
    }

}

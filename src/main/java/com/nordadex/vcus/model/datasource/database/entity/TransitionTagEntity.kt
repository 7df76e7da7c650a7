/*
 * Describes a transition tag, a server-sorted group of transition ids, merged with its cached copy
 * in the same way as TransitionEntity. Identity, ordering and hashing use mId only. The
 * transitions list starts empty and takes no part in equality, the string form or the comparison
 * with the cached copy.
 */
package com.nordadex.vcus.model.datasource.database.entity

import com.google.gson.annotations.SerializedName
import com.nordadex.uikit.rv.ex.OnlineCompareEntity
import com.nordadex.vcus.util.isEqual

/**
 * Transition tag entity
 */
data class TransitionTagEntity(
    /**
     * database cache id for material
     */
    var id: Long,
    /**
     * material id
     */
    @SerializedName("m_id") val mId: String,
    /**
     * tag name
     */
    @SerializedName("name") val name: String?,
    /**
     * tag icon
     */
    @SerializedName("icon") var icon: String,
    /**
     * sort
     */
    @SerializedName("sort") val sort: Int,
    /**
     * transition ids, from server field scene_list
     */
    @SerializedName("scene_list") var transitionIds: List<String>,
    /**
     * material md5
     */
    @SerializedName("material_md5") val materialMd5: String,
) : OnlineCompareEntity<TransitionTagEntity> {
    /**
     * transitions of this tag
     */
    var transitions: ArrayList<TransitionEntity> = ArrayList()

    companion object {
        const val ID_SIMPLE = "A0000"
    }

    override fun isNeedRemove(): Boolean {
        return true
    }

    /**
     * Returns 0 for equal mId, otherwise orders by plain string comparison of mId; the sort field
     * is not consulted.
     */
    override fun onSortCompare(nextEntity: TransitionTagEntity): Int {
        if (this == nextEntity) {
            return 0
        }

        return if (mId < nextEntity.mId) -1 else 1
    }

    /**
     * Replaces the data-class equality, so name, icon, sort and transitionIds do not affect it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TransitionTagEntity

        if (mId != other.mId) return false

        return true
    }

    override fun hashCode(): Int {
        return mId.hashCode()
    }

    override fun toString(): String {
        return "TransitionTagEntity(id=$id, mId=$mId, name=$name, icon=$icon, sort=$sort, transitionIds=$transitionIds, materialMd5=$materialMd5)"
    }

    /**
     * Always takes the cached id, then returns true only if name, icon, sort, transitionIds
     * (through isEqual) and materialMd5 all match the cached copy.
     */
    override fun onCompareLocal(localEntity: TransitionTagEntity): Boolean {
        id = localEntity.id
        return name == localEntity.name
                && icon == localEntity.icon
                && sort == localEntity.sort
                && transitionIds.isEqual(localEntity.transitionIds)
                && materialMd5 == localEntity.materialMd5
    }
}

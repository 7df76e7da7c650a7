/*
 * Holds one tag record parsed by Gson, with its formula_list strings, a sort value and a mutable
 * local id. It follows the same compare scheme as TemplateEntity: onCompareLocal copies the local
 * id and checks the content fields, onSortCompare orders tags by mId, and equals and hashCode use
 * mId only.
 */
package com.nordadex.vcus.model.datasource.database.entity

import com.google.gson.annotations.SerializedName
import com.nordadex.uikit.rv.ex.OnlineCompareEntity

class TemplateTagEntity(
    var id: Long,
    @SerializedName("m_id")
    val mId: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("formula_list")
    val templates: List<String>,
    @SerializedName("material_md5")
    val materialMd5: String,
    @SerializedName("sort")
    val sort: Int,
) : OnlineCompareEntity<TemplateTagEntity> {

    override fun isNeedRemove() = true

    /**
     * Copies the stored id first. The templates list is compared too, so a change only in it
     * counts as changed.
     */
    override fun onCompareLocal(localEntity: TemplateTagEntity): Boolean {
        id = localEntity.id
        return name == localEntity.name
                && materialMd5 == localEntity.materialMd5
                && sort == localEntity.sort
                && templates == localEntity.templates
    }

    override fun onSortCompare(nextEntity: TemplateTagEntity): Int {
        // Returns 0 only when the mIds are equal. The stored sort field plays no part here, so
        // this order follows the mId string alone.
        if (this == nextEntity) {
            return 0
        }
        return if (mId.compareTo(nextEntity.mId) < 0) -1 else 1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TemplateTagEntity

        if (mId != other.mId) return false

        return true
    }

    override fun hashCode(): Int {
        return mId.hashCode()
    }
}

/*
 * Holds one text template category as parsed from server JSON, with category_id mapped to mId,
 * plus a runtime list of the templates in it. As with the template entity, identity and hashing
 * rest on mId alone. onCompareLocal carries the local id over and reports whether name,
 * availability, sort and md5 all match. onSortCompare orders categories by mId as a string and
 * returns 0 for equal mIds.
 */
package com.nordadex.vcus.model.datasource.database.entity

import com.google.gson.annotations.SerializedName
import com.nordadex.uikit.rv.ex.OnlineCompareEntity

data class TextTemplateTagEntity(var id: Long,
                                 @SerializedName("category_id")
                                 val mId: String,
                                 @SerializedName("name")
                                 val name: String?,
                                 @SerializedName("is_available")
                                 val available: Int,
                                 @SerializedName("sort")
                                 val sort: Int,
                                 @SerializedName("material_md5")
                                 val materialMd5: String) : OnlineCompareEntity<TextTemplateTagEntity> {
    /**
     * Not a constructor property, so it is left out of the generated copy and componentN functions
     * and is ignored by equals, hashCode and onCompareLocal. It starts empty on every new
     * instance.
     */
    val templates = ArrayList<TextTemplateEntity>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (this.javaClass != other?.javaClass) return false

        other as TextTemplateTagEntity

        if (mId != other.mId) return false

        return true
    }

    fun isEnable() = available == 1

    override fun hashCode(): Int {
        return mId.hashCode()
    }

    /**
     * 对比本地数据
     *
     * @param localEntity 本地实体
     */
    override fun onCompareLocal(localEntity: TextTemplateTagEntity): Boolean {
        // id is overwritten before the fields are compared, so even a false result leaves the
        // server copy holding the local id.
        id = localEntity.id

        return name == localEntity.name &&
                available == localEntity.available &&
                sort == localEntity.sort &&
                materialMd5 == localEntity.materialMd5
    }

    override fun onSortCompare(nextEntity: TextTemplateTagEntity): Int {
        if (this == nextEntity) {
            // 相同比较
            return 0
        }

        // Lexicographic string order: "10" sorts before "9".
        return if (mId < nextEntity.mId) {
            -1
        } else {
            1
        }
    }

    override fun isNeedRemove(): Boolean {
        return true
    }

    override fun toString(): String {
        return "TextTemplateTagEntity(id=$id, mId=$mId, name=$name, available=$available, sort=$sort, materialMd5=$materialMd5)"
    }
}

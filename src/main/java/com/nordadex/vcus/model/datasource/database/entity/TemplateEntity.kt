/*
 * Holds one template record parsed by Gson from the keys in its SerializedName annotations, plus a
 * mutable local id. As an OnlineCompareEntity it copies the stored id from a matching local entity
 * while checking its content fields for change, and it orders entities by mId. Equality and
 * hashing use mId alone, so two records with the same mId but different content count as equal.
 */
package com.nordadex.vcus.model.datasource.database.entity

import com.google.gson.annotations.SerializedName
import com.nordadex.uikit.rv.ex.OnlineCompareEntity

data class TemplateEntity(
    var id: Long,
    @SerializedName("m_id")
    val mId: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("tags")
    val tags: List<String>,
    @SerializedName("color")
    val color: String?,
    @SerializedName("formula_file_icon")
    val icon: String?,
    @SerializedName("formula_file_preview")
    val iconPreview: String?,
    @SerializedName("video_preview")
    val videoPreview: String?,
    @SerializedName("formula_file")
    val file: String?,
    @SerializedName("update_end_time")
    val updateEndTime: Long,
    @SerializedName("recommend")
    val recommend: Int,
    @SerializedName("proportion")
    val proportion: Int,
    @SerializedName("subscribe")
    val subscribe: Int,
    @SerializedName("material_md5")
    val materialMd5: String,
    @SerializedName("segment_number")
    val segmentNumber: Int,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("is_available")
    val available: Int = 0,
) : OnlineCompareEntity<TemplateEntity> {

    override fun isNeedRemove() = true

    override fun onCompareLocal(localEntity: TemplateEntity): Boolean {
        // The id is copied before any field is compared, so a changed entity still ends up with
        // the local id. Neither tags nor mId is among the compared fields, so a change only in
        // tags reads as unchanged.
        id = localEntity.id
        return name == localEntity.name
                && color == localEntity.color
                && icon == localEntity.icon
                && iconPreview == localEntity.iconPreview
                && videoPreview == localEntity.videoPreview
                && file == localEntity.file
                && updateEndTime == localEntity.updateEndTime
                && recommend == localEntity.recommend
                && proportion == localEntity.proportion
                && subscribe == localEntity.subscribe
                && materialMd5 == localEntity.materialMd5
                && segmentNumber == localEntity.segmentNumber
                && duration == localEntity.duration
                && available == localEntity.available
    }

    override fun onSortCompare(nextEntity: TemplateEntity): Int {
        // Relies on the mId-only equality. When the mIds differ, the result is -1 or 1 from
        // lexicographic string order, so "a1" against "b2" gives -1.
        if (this == nextEntity) {
            return 0
        }
        return if (mId.compareTo(nextEntity.mId) < 0) -1 else 1
    }

    fun isNew(): Boolean {
        // updateEndTime is compared with the current epoch milliseconds. Zero or a negative value
        // is never new, and a time that has already passed is no longer new.
        return updateEndTime > 0L && updateEndTime > System.currentTimeMillis()
    }

    fun isHot(): Boolean {
        return recommend == 1
    }

    override fun toString(): String {
        return "TemplateEntity(id=$id, mId=$mId, name=$name, tags=$tags, color=$color, icon=$icon, iconPreview=$iconPreview, videoPreview=$videoPreview, file=$file, updateEndTime=$updateEndTime, recommend=$recommend, proportion=$proportion, subscribe=$subscribe, materialMd5=$materialMd5, segmentNumber=$segmentNumber, duration=$duration, available=$available)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TemplateEntity

        if (mId != other.mId) return false

        return true
    }

    // Only mId takes part in equality, so the hash must not depend on the mutable id.
    override fun hashCode(): Int {
        return mId.hashCode()
    }
}

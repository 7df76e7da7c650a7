package com.nordadex.vcus.model.datasource.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName
import com.nordadex.uikit.rv.ex.OnlineCompareEntity
import com.nordadex.vcus.model.util.OnlineMediaType
import com.nordadex.vcus.model.util.TextContent

@Entity
data class BannerEntity(
        @PrimaryKey(autoGenerate = true)
        var id: Long,

        @SerializedName("rid")
        var mId: String,

        @SerializedName("sub_status")
        val subStatus: Int,

        @SerializedName("user_status")
        val userStatus: Int,

        // 位置信息
        @SerializedName("position")
        val position: String?,

        @SerializedName("text_layer")
        val textLayer: String?,

        @SerializedName("deeplink")
        val deeplink: String?,

        // media对象
        @SerializedName("media")
        val media: OnlineMediaType?,

        @SerializedName("text_content")
        val textContent: TextContent?,

        @SerializedName("order_no")
        val orderNo: Int = 0,

        @SerializedName("ended_at")
        val endedAt: Long = 0L
) : OnlineCompareEntity<BannerEntity> {

    /**
     * Overrides the data-class equals, so two banners with the same mId are equal even when their
     * ids or other fields differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BannerEntity

        if (mId != other.mId) return false

        return true
    }

    /**
     * Hashes mId only, which keeps hash codes consistent with equals.
     */
    override fun hashCode(): Int {
        return mId.hashCode()
    }

    override fun isNeedRemove(): Boolean {
        return true
    }

    override fun onCompareLocal(localEntity: BannerEntity): Boolean {
        // Copying the stored id lets a later insert or update of this object target that row's
        // primary key; the copy happens even when false is returned.
        this.id = localEntity.id
        // Media is compared by type and url only; a difference in any field listed here returns
        // false.
        if (!(subStatus == localEntity.subStatus && userStatus == localEntity.userStatus
                        && position == localEntity.position
                        && textLayer == localEntity.textLayer
                        && deeplink == localEntity.deeplink
                        && this.media?.type == localEntity.media?.type
                        && this.media?.url == localEntity.media?.url
                        && textContent == localEntity.textContent
                        && orderNo == localEntity.orderNo
                        && endedAt == localEntity.endedAt)) {
            return false
        }

        return true
    }

    override fun onSortCompare(nextEntity: BannerEntity): Int {
        if (this == nextEntity) return 0

        // Unequal mIds sort as strings, so "10" comes before "9" and gets -1.
        return if (this.mId < nextEntity.mId) -1 else 1
    }
}

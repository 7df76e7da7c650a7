/*
 * Holds a popup dialog definition read from JSON through Gson. onCompareLocal merges a stored copy
 * into a fetched one, keeping show counters and cached media only while the matching server value
 * is unchanged. rid alone decides equality, hashing and sort order.
 */
package com.nordadex.vcus.model.datasource.database.entity

import com.elrovio.home.entity.TriggerInfo
import com.google.gson.annotations.SerializedName
import com.nordadex.uikit.rv.ex.OnlineCompareEntity
import com.nordadex.vcus.model.datasource.database.PopupConfig
import java.io.Serializable

data class OnlineDialogEntity(
    var id: Long,
    @SerializedName("rid") var rid: String = "",
    @SerializedName("sub_status") var subStatus: Int = 1,
    @SerializedName("user_status") var userStatus: Int = 1,
    @SerializedName("device_level") var deviceLevel: Int = 1,
    @SerializedName("weight") var weight: Int = 1,
    var bout: Int = 0,
    var lastShowDate: String? = null,
    @SerializedName("number") var number: Int = 1,
    @SerializedName("trigger_type") var triggerType: Int = 1,
    @SerializedName("popup_type") var popupType: Int = 1,
    @SerializedName("popup_config") var popupConfig: PopupConfig? = null,
    @SerializedName("trigger") var trigger: TriggerInfo? = null,
) : Serializable, OnlineCompareEntity<OnlineDialogEntity> {

    /**
     * These timestamps sit outside the constructor, so copy and toString skip them; onCompareLocal
     * checks only updateAt.
     */
    @SerializedName("created_at")
    var createdAt: Long = 0

    @SerializedName("updated_at")
    var updateAt: Long = 0

    /**
     * When updateAt is the same, the stored bout and number are kept. When it differs, bout goes
     * to 0 and lastShowDate is cleared, while the fetched number stays. Cached localPath and ratio
     * carry over when both media URLs match, including when both are null, and nothing is set if
     * the fetched config or media is null. The result says only whether updateAt matched.
     */
    override fun onCompareLocal(localEntity: OnlineDialogEntity): Boolean {
        id = localEntity.id
        val updateAtSame = localEntity.updateAt == updateAt
        if (updateAtSame) {
            bout = localEntity.bout
            number = localEntity.number
        } else {
            bout = 0
            lastShowDate = null
        }
        val url1 = localEntity.popupConfig?.media?.url
        val url2 = popupConfig?.media?.url
        if (url1 == url2) {
            popupConfig?.media?.localPath = localEntity.popupConfig?.media?.localPath
            popupConfig?.media?.ratio = localEntity.popupConfig?.media?.ratio
        }
        return updateAtSame
    }

    override fun isNeedRemove(): Boolean {
        return true
    }

    /**
     * The same rid gives 0; otherwise rids are ordered as plain strings, and the result is never 0
     * for different rids.
     */
    override fun onSortCompare(nextEntity: OnlineDialogEntity): Int {
        return if (this.equals(nextEntity)) {
            0
        } else {
            if (rid.compareTo(nextEntity.rid) < 0) -1 else 1
        }
    }

    // Identity is defined by the rid only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OnlineDialogEntity
        if (rid != other.rid) return false
        return true
    }

    override fun hashCode(): Int {
        return rid.hashCode()
    }
}

/*
 * Represents a transition template whose identity is its mId string: equality, hashing and sort
 * order all use mId, while onCompareLocal checks content fields against a local copy. The
 * companion builds three built-in entries with negative ids and reserved mId values, apart from
 * entries parsed through the Gson field names. The transitions list is filled separately and
 * drives the download checks.
 */
package com.nordadex.vcus.model.datasource.database.entity

import com.google.gson.annotations.SerializedName
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.ex.OnlineCompareEntity
import com.nordadex.uikit.resString
import com.nordadex.vcus.util.isEqual

data class TransitionTempEntity(
    var id: Long,
    @SerializedName("m_id") val mId: String,
    @SerializedName("name") val name: String?,
    @SerializedName("subscribe") val subscribe: Int,
    @SerializedName("scene_list") var transitionIds: List<String>,
    @SerializedName("sort") val sort: Int,
    @SerializedName("material_md5") val materialMd5: String,
) : OnlineCompareEntity<TransitionTempEntity> {
    /**
     * Not a constructor property, so it starts empty on every instance, including the built-in
     * ones, and is left out of the generated data-class members.
     */
    var transitions = arrayListOf<TransitionEntity>()

    companion object {
        const val ID_NONE = "TRT_NONE"
        const val ID_RECOMMEND = "TRT_RECOMMENDED"
        const val ID_CUSTOM = "TRT_CUSTOM"
        const val ID_ROLL_TEMP = "10003"
        const val ID_EAT_TEMP = "10006"

        // The list is always empty, yet isDownloaded still reports this entry as downloaded
        // because it checks for ID_NONE first.
        fun buildNone() = TransitionTempEntity(
            id = -1L,
            mId = ID_NONE,
            name = R.string.video_transitions_normal.resString(),
            subscribe = 0,
            transitionIds = listOf(),
            sort = -2,
            materialMd5 = "",
        )

        fun buildRecommend(transitionIds: List<String>, subscribe: Int) = TransitionTempEntity(
            id = -2L,
            mId = ID_RECOMMEND,
            name = R.string.video_transitions_recommended.resString(),
            subscribe = subscribe,
            transitionIds = transitionIds,
            sort = -1,
            materialMd5 = "",
        )

        fun buildCustom() = TransitionTempEntity(
            id = -3L,
            mId = ID_CUSTOM,
            name = R.string.common_custom.resString(),
            subscribe = 0,
            transitionIds = listOf(),
            sort = -2,
            materialMd5 = "",
        )
    }

    /**
     * Ordering uses only the mId string. Equal mIds give 0, otherwise the comparison is
     * lexicographic, so "10003" comes before "10006" and "TRT_CUSTOM" before "TRT_NONE". The sort
     * field is not consulted.
     */
    override fun onSortCompare(nextEntity: TransitionTempEntity): Int {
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

    override fun isNeedRemove(): Boolean {
        return true
    }

    /**
     * The local row's id is copied in before the comparison, so it carries over whatever the
     * result. Returns true only when name, transition ids, md5 and sort all match.
     */
    override fun onCompareLocal(localEntity: TransitionTempEntity): Boolean {
        id = localEntity.id
        return name == localEntity.name &&
                transitionIds.isEqual(localEntity.transitionIds) &&
                materialMd5 == localEntity.materialMd5 &&
                sort == localEntity.sort
    }

    fun isRecommend() = mId == ID_RECOMMEND

    fun isNone() = mId == ID_NONE

    fun isCustom() = mId == ID_CUSTOM

    fun isPro() = subscribe == 1

    /**
     * Returns true only for a non-empty list where each transition is either downloaded or
     * downloading. An empty list gives false.
     */
    fun isAllTransitionDownloading(): Boolean {
        if (transitions.isEmpty()) return false
        return transitions.all { it.isDownloaded() || it.isDownloading() }
    }

    fun isDownloaded(): Boolean {
        if (mId == ID_NONE) return true
        if (transitions.isEmpty()) return false
        return transitions.find { !it.isDownloaded() } == null
    }

    override fun hashCode(): Int {
        return mId.hashCode()
    }

    /**
     * Identity rests on mId alone, matching hashCode, so entries that differ only in id, name or
     * sort are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TransitionTempEntity
        if (mId != other.mId) return false
        return true
    }

    override fun toString(): String {
        return "TransitionTempEntity(id=$id, mId=$mId, name=$name, subscribe=$subscribe, transitionIds=$transitionIds, sort=$sort, materialMd5=$materialMd5)"
    }
}

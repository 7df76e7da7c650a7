/*
 * Describes one filter item parsed from JSON by Gson, with the same mId-based identity and
 * local-compare behaviour as the border entity, plus a built-in "none" placeholder. buildNone
 * returns the original, no-filter entry whose mId is ID_NONE. isNone checks for that mId, and
 * supportAlphaChange rejects both the placeholder and dynamic filters. onCompareLocal copies the
 * local id and, when the file is unchanged, the local download state, then reports whether the
 * listed fields match. dynamic, arRuleModel, defaultAlpha and downloadProgress are body
 * properties, so the overridden toString leaves them out and copy resets them to their defaults.
 */
package com.nordadex.vcus.model.datasource.database.entity

import com.google.gson.annotations.SerializedName
import com.miraclevision.vcus.R
import com.nordadex.uikit.resString
import com.nordadex.uikit.rv.ex.OnlineCompareEntity

import arrule.ArRuleModel

data class FilterEntity(
    var id: Long,

    @SerializedName("m_id")
    val mId: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("thumbnail")
    val icon: String?,

    @SerializedName("filter_type")
    val type: Int,

    @SerializedName("file_new")
    val file: String?,

    @SerializedName("file_new_size")
    val fileSize: Int,

    @SerializedName("subscribe")
    val subscribe: Int,

    @SerializedName("status")
    val status: Int,

    @SerializedName("sort")
    val sort: Int,

    @SerializedName("material_md5")
    val materialMd5: String,

    @SerializedName("download_state")
    var downloadState: Int
) : OnlineCompareEntity<FilterEntity> {

    companion object {
        /**
         * Reserved mId that marks the placeholder made by buildNone and is tested by isNone.
         */
        const val ID_NONE = "F00000"

        /**
         * The placeholder is enabled (status 1), free (subscribe 0) and already downloaded
         * (downloadState 1). Its sort of -1 is below any non-negative sort. It has no file or
         * thumbnail, and its title is read from a string resource each time this is called.
         */
        fun buildNone(): FilterEntity {
            return FilterEntity(
                id = -1,
                mId = ID_NONE,
                title = R.string.video_filters_original.resString(),
                icon = null,
                type = 1,
                file = null,
                fileSize = 0,
                subscribe = 0,
                status = 1,
                sort = -1,
                materialMd5 = "",
                downloadState = 1
            )
        }
    }

    @SerializedName("dynamic")
    var dynamic: Boolean = false

    var arRuleModel: ArRuleModel? = null

    @SerializedName("defaultAlpha")
    var defaultAlpha = 100

    override fun toString(): String {
        return "FilterEntity(id=$id, mId=$mId, title=$title, icon=$icon, type=$type, file=$file, fileSize=$fileSize, subscribe=$subscribe, status=$status, sort=$sort, materialMd5=$materialMd5, downloadState=$downloadState)"
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            javaClass != other?.javaClass -> false
            this.mId == (other as FilterEntity).mId -> true
            else -> false
        }
    }

    override fun hashCode(): Int {
        return mId.hashCode()
    }

    var downloadProgress: Int = 0

    override fun isNeedRemove(): Boolean {
        return true
    }

    /**
     * Checks eight fields: icon, title, type, file, status, sort, subscribe and materialMd5.
     * fileSize, mId and downloadState are not compared. Only the single file field is tested
     * before the local download state is copied over.
     */
    override fun onCompareLocal(localEntity: FilterEntity): Boolean {
        id = localEntity.id
        if (this.file == localEntity.file) {
            this.downloadState = localEntity.downloadState
        }
        return when {
            this.icon != localEntity.icon -> false
            this.title != localEntity.title -> false
            this.type != localEntity.type -> false
            this.file != localEntity.file -> false
            this.status != localEntity.status -> false
            this.sort != localEntity.sort -> false
            this.subscribe != localEntity.subscribe -> false
            this.materialMd5 != localEntity.materialMd5 -> false
            else -> true
        }
    }

    /**
     * Orders by String comparison of mId, so "F00000" sorts before "F00001"; equal mId gives 0
     * because equals uses only mId.
     */
    override fun onSortCompare(nextEntity: FilterEntity): Int {
        return when {
            this == nextEntity -> 0
            this.mId < nextEntity.mId -> -1
            else -> 1
        }
    }

    /**
     * Nested holder whose fields are all nullable, so every value may be absent.
     */
    data class Config(
        val name: String?,
        val id: String?,
        val filename: String?,
        val type: String?,
        val alpha: Int?
    )

    fun isEnable(): Boolean {
        return status == 1
    }

    fun isPro(): Boolean {
        return subscribe == 1
    }

    /**
     * Returns false for the placeholder and for dynamic filters; a static filter such as mId
     * "F00012" with dynamic false returns true.
     */
    fun supportAlphaChange(): Boolean {
        return isNone().not() && dynamic.not()
    }

    fun isNone(): Boolean {
        return mId == ID_NONE
    }

    fun isDownloaded(): Boolean {
        return downloadState == 1
    }

    /**
     * Needs state 0 with progress above 0, so a queued item with progress 0 reports false here and
     * also false from isDownloaded.
     */
    fun isDownloading(): Boolean {
        return downloadState == 0 && downloadProgress > 0
    }
}

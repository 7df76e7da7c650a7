/*
 * Models one sticker as Gson reads it from the server's field names, plus local download state,
 * and implements the OnlineCompareEntity hooks for merging an online list with stored entries.
 * onCompareLocal copies the stored id onto the online copy. If the file link is unchanged, it also
 * copies the stored download state, then reports whether every synced field matches. Identity,
 * hashing and sort order all rest on mId alone, so two stickers with the same mId count as one.
 * Emoji stickers are built locally rather than parsed, and are marked by a flag that sits outside
 * the constructor.
 */
package com.nordadex.vcus.model.datasource.database.entity

import com.google.gson.annotations.SerializedName
import com.nordadex.uikit.rv.ex.OnlineCompareEntity
import com.nordadex.vcus.util.isEqual

data class StickerEntity(var id: Long,
                         @SerializedName("m_id")
                         val mId: String,
                         /**
                          * 状态(1:可用  0:不可用)
                          */
                         @SerializedName("is_available")
                         val available: Int,
                         @SerializedName("tags")
                         val tags: List<String>,
                         /**
                          * 素材名
                          */
                         @SerializedName("name")
                         val name: String?,
                         @SerializedName("icon")
                         val icon: String?,
                         /**
                          * 素材下载地址
                          */
                         @SerializedName("file")
                         val file: String?,
                         @SerializedName("red_time")
                         val redTime: Long,

                         @SerializedName("download_type")
                         val downloadType: Int,
                         /**
                          * 素材付费类型(1:pro 0:免费)
                          */
                         @SerializedName("is_paid")
                         val paidType: Int,
                         @SerializedName("bg_color")
                         val bgColorType: Int,
                         /**
                          * 素材状态(1:在线)
                          */
                         @SerializedName("status")
                         val status: Int,
                         @SerializedName("sort")
                         val sort: Int,
                         /**
                          * 素材包MD5
                          */
                         @SerializedName("material_md5")
                         val materialMd5: String,
                         /**
                          * 0表未下载,1表已下载
                          */
                         @SerializedName("download_state")
                         var downloadState: Int) : OnlineCompareEntity<StickerEntity> {

    /**
     * 下载进度
     */
    var downloadProgress = 0

    /**
     * 用于区分是否是emoji表情
     */
    var emojiTag = false

    companion object {
        fun buildEmojiSticker(emoji: String, index: Int): StickerEntity {
            // The emoji text serves as mId, name and icon. With status, available and
            // downloadState all 1, the result counts as enabled and downloaded, and it has no file
            // to fetch. For index 3, id and sort are both 3.
            return StickerEntity(id = index.toLong(), mId = emoji, available = 1, tags = arrayListOf(StickerTagEntity.ID_EMOJI), name = emoji, icon = emoji, file = null, redTime = 0, downloadType = 1, paidType = 0, bgColorType = 0, status = 1, sort = index, materialMd5 = "", downloadState = 1).apply {
                emojiTag = true
            }
        }
    }

    fun isPro() = paidType == 1
    fun isDownloaded() = downloadState == 1
    /**
     * State 0 with progress 0 means not downloaded; state 0 with progress 40 means downloading.
     */
    fun isDownloading() = downloadState == 0 && downloadProgress > 0
    /**
     * Both flags must be 1, so status 1 with available 0 gives false.
     */
    fun isEnable() = status == 1 && available == 1
    fun isEmoji() = emojiTag

    override fun isNeedRemove() = true

    override fun onCompareLocal(localEntity: StickerEntity): Boolean {
        // The online copy takes over the stored entry's id so both refer to the same stored
        // record.
        id = localEntity.id
        // When the link changed, the online downloadState is kept instead.
        if (file == localEntity.file) {
            // 文件未变时沿用本地的下载状态
            this.downloadState = localEntity.downloadState
        }
        // True only when every listed synced field matches. The id, downloadState and
        // downloadProgress are left out, since the first two were just aligned above.
        return icon == localEntity.icon && name == localEntity.name && file == localEntity.file && available == localEntity.available && status == localEntity.status && downloadType == localEntity.downloadType && sort == localEntity.sort && paidType == localEntity.paidType && materialMd5 == localEntity.materialMd5 && tags.isEqual(localEntity.tags) && redTime == localEntity.redTime && bgColorType == localEntity.bgColorType
    }

    override fun onSortCompare(nextEntity: StickerEntity) = when {
        // Equal mIds give 0, otherwise plain string order of mId, so "a" against "b" gives -1.
        this == nextEntity -> 0
        mId < nextEntity.mId -> -1
        else -> 1
    }

    /**
     * Equality needs the exact same class and the same mId; every other field is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as StickerEntity

        if (mId != other.mId) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes mId only, to agree with equals.
        return mId.hashCode()
    }


}

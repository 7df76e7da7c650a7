/*
 * Models a sticker category as Gson reads it, holding the mIds of its stickers and, in stickers, a
 * separately filled list of StickerEntity objects. Like StickerEntity, it implements
 * OnlineCompareEntity. onCompareLocal copies the stored id over and reports whether the synced
 * fields match, and identity and ordering go by mId only. A fixed mId marks the locally built
 * emoji category.
 */
package com.nordadex.vcus.model.datasource.database.entity

import com.google.gson.annotations.SerializedName
import com.nordadex.uikit.rv.ex.OnlineCompareEntity
import com.nordadex.vcus.util.isEqual

data class StickerTagEntity(var id: Long,
                            /**
                             * 分类id
                             */
                            @SerializedName("m_id")
                            val mId: String,
                            /**
                             * 状态(1:可用  0:不可用)
                             */
                            @SerializedName("is_available")
                            val available: Int,
                            /**
                             * 标签名
                             */
                            @SerializedName("name")
                            val name: String?,
                            @SerializedName("icon")
                            var icon: String,
                            /**
                             * 关联的贴纸id
                             */
                            @SerializedName("sticker_list")
                            var stickerIds: List<String>,
                            @SerializedName("bg_color")
                            val bgColorType: Int,
                            @SerializedName("sort")
                            val sort: Int,
                            /**
                             * 素材包MD5
                             */
                            @SerializedName("material_md5")
                            val materialMd5: String) : OnlineCompareEntity<StickerTagEntity> {

    companion object {
        /**
         * buildEmojiSticker also puts this value in each emoji sticker's tags, tying those
         * stickers to this category.
         */
        const val ID_EMOJI = "EMO000"

        /**
         * A sort of -1 is below any non-negative sort value. The tag lists no sticker ids and has
         * an empty icon and md5.
         */
        fun buildEmojiTag() = StickerTagEntity(id = -1, mId = ID_EMOJI, available = 1, name = ID_EMOJI, icon = "", stickerIds = listOf(), bgColorType = 0, sort = -1, materialMd5 = "")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as StickerTagEntity

        if (mId != other.mId) return false
        return true
    }

    override fun hashCode(): Int {
        return mId.hashCode()
    }

    fun isEnable() = available == 1
    /**
     * Only the mId is checked, so any tag carrying this mId counts as the emoji category.
     */
    fun isEmoji() = mId == ID_EMOJI

    /**
     * Declared in the body, so copy() does not carry it over and onCompareLocal does not compare
     * it. It starts empty.
     */
    var stickers = arrayListOf<StickerEntity>()
    override fun isNeedRemove() = true

    override fun onCompareLocal(localEntity: StickerTagEntity): Boolean {
        // Only the id is taken from the stored entry, since a tag has no download state to keep.
        id = localEntity.id
        // Sticker membership is compared through stickerIds with isEqual, not through the stickers
        // list.
        return name == localEntity.name && icon == localEntity.icon && available == localEntity.available && stickerIds.isEqual(localEntity.stickerIds) && bgColorType == localEntity.bgColorType && sort == localEntity.sort && materialMd5 == localEntity.materialMd5
    }

    override fun onSortCompare(nextEntity: StickerTagEntity) = when {
        // Same rule as for stickers: equal mIds give 0, otherwise string order of mId.
        this == nextEntity -> 0
        mId < nextEntity.mId -> -1
        else -> 1
    }


}

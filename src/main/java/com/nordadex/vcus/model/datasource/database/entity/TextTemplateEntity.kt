/*
 * Holds one text template as parsed from server JSON through Gson field names. It also keeps
 * runtime-only state: the template config, the download progress, and the font and text-animation
 * entities the template depends on. The download checks combine the template's own state with each
 * attached font and animation, so they only account for sub resources once fonts and textAnims
 * have been filled. Identity is mId alone: equals, hashCode and onSortCompare ignore every other
 * field. onCompareLocal copies the local id onto this copy, and the download state too when the
 * file is unchanged, then reports whether the content matches.
 */
package com.nordadex.vcus.model.datasource.database.entity

import com.google.gson.annotations.SerializedName
import com.nordadex.uikit.rv.ex.OnlineCompareEntity
import com.nordadex.vcus.screen.video.edit.info.TemplateConfigEntity
import com.nordadex.vcus.util.isEqual
import java.io.Serializable

/**
 * Although this is a data class, equals and hashCode are overridden to use only mId. Two instances
 * with different names or states therefore compare equal and collapse into one entry in sets or
 * map keys.
 */
data class TextTemplateEntity(var id: Long,
                              @SerializedName("m_id") val mId: String,
                              @SerializedName("category_id") var categoryId: String?,
                              @SerializedName("download_type") val downloadType: Int,
                              @SerializedName("name") val name: String?,
                              @SerializedName("icon") val icon: String?,
                              // 1: available
                              @SerializedName("is_available") val available: Int,
                              // 1: enable
                              @SerializedName("status") val status: Int,
                              @SerializedName("file") val file: String?,
                              @SerializedName("material_md5") val materialMd5: String,
                              @SerializedName("is_red") val redTag: Int,
                              @SerializedName("recommend") val recommend: Int,
                              @SerializedName("bg_color") val bgColorType: Int,
                              // all font infos
                              @SerializedName("association_font") val fontInfos: List<FontInfo>?,
                              // all anim infos
                              @SerializedName("association_animation") val animInfos: List<AnimInfo>?,
                              // 1: pro
                              @SerializedName("is_paid") val paidType: Int,
                              @SerializedName("sort") val sort: Int,
                              // 1: downloaded
                              @SerializedName("download_state") var downloadState: Int) : OnlineCompareEntity<TextTemplateEntity> {
    // template config
    var configEntity: TemplateConfigEntity? = null
    // download progress
    var downloadProgress: Int = 0
    // template's all fonts
    var fonts: ArrayList<FontEntity> = arrayListOf()
    // template's all text anims
    var textAnims: ArrayList<TextAnimEntity> = arrayListOf()

    fun isPro() = paidType == 1

    /**
     * Both flags must be exactly 1, so a status of 0 or 2 disables the template even when
     * available is 1.
     */
    fun isEnable() = status == 1 && available == 1

    fun isDownloaded() = downloadState == 1

    /**
     * Returns true as soon as any font or text animation reports downloading. Otherwise the
     * template itself counts only while downloadState is 0 and progress is above 0, so a finished
     * template with leftover progress is not downloading.
     */
    fun isDownloading(): Boolean {
        // fonts download progress
        if (fonts.isNotEmpty()) {
            // forEach is inline, so the return inside the lambda exits isDownloading itself, not
            // just the current iteration.
            fonts.forEach {
                if (it.isDownloading()) {
                    return true
                }
            }
        }

        // text animations download progress
        if (textAnims.isNotEmpty()) {
            textAnims.forEach {
                if (it.isDownloading()) {
                    return true
                }
            }
        }

        // template file download progress
        return downloadState == 0 && downloadProgress > 0
    }

    // are template and all sub resources downloaded
    fun isAllDownloaded(): Boolean {
        // fonts all downloaded
        if (fonts.isNotEmpty()) {
            // The first font that is not downloaded ends the check with false. Empty font or
            // animation lists add no conditions.
            fonts.forEach {
                if (it.isDownloaded().not()) {
                    return false
                }
            }
        }

        // text animations all downloaded
        if (textAnims.isNotEmpty()) {
            textAnims.forEach {
                if (it.isDownloaded().not()) {
                    return false
                }
            }
        }

        // With no fonts or animations attached, this reduces to downloadState == 1.
        return isDownloaded()
    }

    fun isNone() = mId == ID_NONE

    /**
     * When no attached font has an mId equal to fontId, this falls back to
     * FontEntity.buildDefaultFont(), so callers never receive null. getAnim below returns null on
     * a miss instead.
     */
    fun getFont(fontId: String?): FontEntity {
        return fonts.find { fontId == it.mId } ?: FontEntity.buildDefaultFont()
    }

    fun getAnim(animId: String?): TextAnimEntity? {
        return textAnims.find { animId == it.mId }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (this.javaClass != other?.javaClass) return false

        other as TextTemplateEntity

        if (mId != other.mId) return false

        return true
    }

    override fun hashCode(): Int {
        return mId.hashCode()
    }

    /**
     * 对比本地数据
     *
     * @param localEntity 本地实体
     */
    override fun onCompareLocal(localEntity: TextTemplateEntity): Boolean {
        // The local id is copied before any comparison, so the server copy carries it whatever the
        // result. downloadState is taken from the local entity only when both file values are
        // equal, so a changed file keeps the state parsed from the server.
        id = localEntity.id
        if (file == localEntity.file) {
            downloadState = localEntity.downloadState
        }

        // Returns true only when every listed field matches; mId, id and downloadState are not
        // compared. Because of the explicit null checks, a template whose own fontInfos or
        // animInfos is null always counts as changed, even if the local one is null as well.
        return categoryId == localEntity.categoryId &&
                downloadType == localEntity.downloadType &&
                name == localEntity.name &&
                icon == localEntity.icon &&
                available == localEntity.available &&
                status == localEntity.status &&
                file == localEntity.file &&
                materialMd5 == localEntity.materialMd5 &&
                redTag == localEntity.redTag &&
                recommend == localEntity.recommend &&
                bgColorType == localEntity.bgColorType &&
                fontInfos != null && fontInfos.isEqual(localEntity.fontInfos) &&
                animInfos != null && animInfos.isEqual(localEntity.animInfos) &&
                paidType == localEntity.paidType &&
                sort == localEntity.sort
    }

    override fun onSortCompare(nextEntity: TextTemplateEntity): Int {
        if (this == nextEntity) {
            // 相同比较
            return 0
        }

        // Equal mIds already returned 0 above, so only a plain string order remains. Comparison is
        // lexicographic: "TT10" sorts before "TT2".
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
        return "TextTemplateEntity(" +
                "id=$id, " +
                "mId=$mId, " +
                "categoryId=$categoryId, " +
                "downloadType=$downloadType, " +
                "name=$name, " +
                "icon=$icon, " +
                "available=$available, " +
                "status=$status, " +
                "file=$file, " +
                "materialMd5=$materialMd5, " +
                "redTag=$redTag, " +
                "recommend=$recommend, " +
                "bgColorType=$bgColorType, " +
                "fontInfos=$fontInfos, " +
                "animInfos=$animInfos, " +
                "paidType=$paidType, " +
                "sort=$sort, " +
                "downloadState=$downloadState)"
    }

    /**
     * Equality and hash use mId only, with a null mId hashing to 0.
     */
    data class FontInfo(@SerializedName("m_id") val mId: String?): Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (this.javaClass != other?.javaClass) return false

            other as FontInfo

            if (mId != other.mId) return false

            return true
        }

        override fun hashCode(): Int {
            return mId?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "FontInfo(mId=$mId)"
        }
    }

    /**
     * equals also checks categoryId and type, but hashCode uses mId alone. This stays consistent,
     * because equal instances always share an mId.
     */
    data class AnimInfo(@SerializedName("category_id") val categoryId: String?,
                        @SerializedName("m_id") val mId: String?,
                        val type: Int?): Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (this.javaClass != other?.javaClass) return false

            other as AnimInfo

            if (mId != other.mId) return false
            if (categoryId != other.categoryId) return false
            if (type != other.type) return false

            return true
        }

        override fun hashCode(): Int {
            return mId?.hashCode() ?: 0
        }


        override fun toString(): String {
            return "AnimInfo(" +
                    "categoryId=$categoryId, " +
                    "mId=$mId, " +
                    "type=$type)"
        }
    }

    companion object {
        const val ID_NONE = "TT000000"
        /**
         * Builds the placeholder template that isNone recognises. Its flags make it pass the
         * checks without sub resources: available 1 and status 1 make isEnable true, downloadState
         * 1 with no fonts or animations makes isAllDownloaded true, and paidType 0 keeps isPro
         * false. Its id is -1 and its sort is -1.
         */
        fun buildNone(): TextTemplateEntity {
            return TextTemplateEntity(-1, ID_NONE, null, 1, null
                    , null, 1, 1, null, "", 0, 0, 0, null
                    , null, 0, -1, 1)
        }
    }
}

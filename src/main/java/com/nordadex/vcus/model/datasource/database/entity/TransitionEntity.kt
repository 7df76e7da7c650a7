/*
 * Describes one transition material received as JSON (Gson field names) and merged with its
 * locally cached copy through the OnlineCompareEntity callbacks. Identity rests on mId alone:
 * equals, hashCode and onSortCompare all use it, so a server entry and a cached entry with the
 * same mId match whatever their other fields hold. onCompareLocal moves the cached id onto the
 * server copy, and the download state too when the file URL is unchanged, then reports whether any
 * listed field differs. Timing configuration is read from a plist on first request and kept for
 * later calls.
 */
package com.nordadex.vcus.model.datasource.database.entity

import com.google.gson.annotations.SerializedName
import com.renvozo.core.parse.MteDict
import com.renvozo.core.parse.MtePlistParser
import com.miraclevision.vcus.R
import com.nordadex.uikit.resString
import com.nordadex.uikit.rv.ex.OnlineCompareEntity
import com.nordadex.vcus.extension.logMessage
import com.nordadex.vcus.util.LogLevel
import com.nordadex.vcus.util.PathUtils

/**
 * Transition entity
 */
data class TransitionEntity(
    /**
     * database cache id for material
     */
    var id: Long,
    /**
     * material id
     */
    @SerializedName("m_id") val mId: String,
    /**
     * file url path
     */
    @SerializedName("file_new") val file: String?,
    /**
     * file size
     */
    @SerializedName("file_new_size") val fileSize: Int,
    /**
     * icon file path
     */
    @SerializedName("thumbnail") val icon: String?,
    /**
     * material item status  0:hide 1:show
     */
    @SerializedName("status") val status: Int,
    /**
     * vip is 1
     */
    @SerializedName("subscribe") val subscribe: Int,
    @SerializedName("apply") val apply: Int,
    /**
     * material tags
     */
    @SerializedName("tags") val tags: List<String>?,
    /**
     * material md5
     */
    @SerializedName("material_md5") val materialMd5: String,
    /**
     * downloadState is downloaded 0:not downloaded 1:downloaded
     */
    @SerializedName("download_state") var downloadState: Int,
) : OnlineCompareEntity<TransitionEntity> {
    /**
     * parsed lazily from the configuration file
     */
    private var configuration: Configuration? = null

    /**
     * download progress
     */
    var downloadProgress: Int = 0

    /**
     * Parses at most once per instance; because the fallback returned on failure is also stored, a
     * failed read is not retried on this object.
     */
    fun getConfiguration(): Configuration{
        if(configuration == null) {
            configuration = parserTransitionConfiguration(PathUtils.getTransitionConfigurationPath(this))
        }
        return configuration!!
    }

    /**
     * Expects a top-level collection whose first entry is a dictionary holding an optional "MVAR"
     * string and a "TransitionDuration" string; any other shape falls through to the all-zero
     * fallback.
     */
    private fun parserTransitionConfiguration(path: String): Configuration{
        val mteParser = MtePlistParser()
        try {
            var mteDict = mteParser.parse(path, null)
            // An empty top-level result is treated the same as a missing one.
            mteDict = mteDict?.takeIf { it.size() != 0 }
            val subDict = mteDict?.objectForIndex(0) as? MteDict
            subDict?.takeIf { it.size() != 0 }?.let {
                val mvar = it.objectForKey("MVAR") as? String
                val transactionTime = "TransitionDuration".let { key ->
                    it.objectForKey(key) as? String
                }
                transactionTime?.let {
                    // Exactly three comma-separated values are required, e.g. "300,400,100" gives
                    // inDuration 300, outDuration 400 and eatingDuration 100, while two or four
                    // values give the fallback.
                    val times = it.split(",").takeIf { list -> list.size == 3 }
                    times?.run {
                        // This return leaves parserTransitionConfiguration itself, because the
                        // surrounding let and run lambdas are inline.
                        return Configuration(
                            mvar,
                            inDuration = getOrNull(0)!!.toLong(),
                            outDuration = getOrNull(1)!!.toLong(),
                            eatingDuration = getOrNull(2)!!.toLong()
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // A non-numeric part such as "300,abc,100" makes toLong throw, and the exception ends
            // up here before the fallback is returned.
            logMessage("e = $e", LogLevel.ERROR)
        }
        return Configuration(mvar = null, inDuration = 0, outDuration = 0, eatingDuration = 0)
    }

    data class Configuration(
        val mvar: String?,
        val inDuration: Long = 0,
        val outDuration: Long = 0,
        val eatingDuration: Long = 0,
    )

    companion object {
        /**
         * mId of the synthetic entry that stands for no transition.
         */
        const val ID_NONE = "T0000"
        /**
         * The entry has no file, status 1 (shown) and downloadState 1, and its icon field holds a
         * localized string resource.
         */
        fun buildNone(): TransitionEntity {
            return TransitionEntity(
                -1,
                ID_NONE,
                null, 0, R.string.ic_commo_none.resString(), 1, 0, 0, null, "", 1
            )
        }
    }

    fun isNone(): Boolean = mId == ID_NONE
    /**
     * The no-transition entry counts as downloaded whatever its downloadState.
     */
    fun isDownloaded(): Boolean = isNone() || downloadState == 1

    fun isDownloading(): Boolean {
        // True only while the entry is not yet marked downloaded and some progress has been
        // reported.
        return downloadState == 0 && downloadProgress > 0
    }

    fun isEnable(): Boolean = status != 0
    fun isPro(): Boolean = subscribe == 1

    /**
     * Returns 0 for equal mId, otherwise orders by plain string comparison, e.g. "T0001" against
     * "T0002" gives -1.
     */
    override fun onSortCompare(nextEntity: TransitionEntity): Int {
        if(this == nextEntity) {
            return 0;
        }

        return if(mId < nextEntity.mId) -1 else 1
    }

    override fun isNeedRemove(): Boolean {
        return true
    }

    /**
     * Replaces the data-class equality, so fields other than mId are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TransitionEntity

        if (mId != other.mId) return false

        return true
    }

    override fun hashCode(): Int {
        return mId.hashCode()
    }

    override fun toString(): String {
        return "TransitionEntity(id=$id, mId=$mId, file=$file, fileSize=$fileSize, icon=$icon, status=$status, subscribe=$subscribe, apply=$apply, tags=$tags, materialMd5=$materialMd5, downloadState=$downloadState)"
    }

    /**
     * Returns true when every compared field matches; id, fileSize and downloadState are not
     * compared.
     */
    override fun onCompareLocal(localEntity: TransitionEntity): Boolean {
        // keep id
        id = localEntity.id
        // keep download state
        if(file == localEntity.file) {
            // When the file URL has changed, the server value of downloadState is kept instead.
            downloadState = localEntity.downloadState
        }
        // unchanged compared with local
        return icon == localEntity.icon
                && file == localEntity.file
                && status == localEntity.status
                && subscribe == localEntity.subscribe
                && apply == localEntity.apply
                && tags == localEntity.tags
                && materialMd5 == localEntity.materialMd5
    }
}

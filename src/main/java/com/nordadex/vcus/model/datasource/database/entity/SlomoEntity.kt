/*
 * Describes one music entry read from JSON through Gson's SerializedName keys, alongside local
 * state: the row id, download states for the music file and the effect package, and progress.
 * Identity rests on mId alone, which equals, hashCode and onSortCompare all share. onCompareLocal
 * merges the local id and download states into a fresh remote copy and reports whether its content
 * still matches. The status helpers read the merged download fields, so they give meaningful
 * results only after that merge or after the states are set directly.
 */
package com.nordadex.vcus.model.datasource.database.entity

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.nordadex.uikit.rv.ex.OnlineCompareEntity
import com.nordadex.vcus.model.util.SceneConfig
import kotlin.math.roundToLong

data class SlomoEntity(
    var id: Long,
    @SerializedName("m_id")
    val mId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("singer")
    val singer: String,
    @SerializedName("tags")
    val tags: List<String>,
    @SerializedName("music_url")
    val musicUrl: String,
    @SerializedName("music_file_size")
    val fileSize: Long,
    @SerializedName("music_duration")
    val duration: Long,
    @SerializedName("effect_package")
    val effectPackage: String,
    @SerializedName("position")
    val position: List<Int>,
    @SerializedName("segment_number")
    val segmentNumber: Int,
    /**
     * 分段切换的时候的效果保存
     */
    @SerializedName("switch_scene_config")
    val switchSceneConfig: List<SceneConfig>,
    /**
     * 关于音频的操作
     */
    @SerializedName("switch_scene_sounds")
    val switchSceneSounds: Int,
    @SerializedName("recommend_switch_scenes")
    val recommendSwitchScenes: List<String>,
    @SerializedName("recommend_switch_scenes_subscribe")
    val recommendSwitchScenesSubscribe: Int,
    @SerializedName("recommend_filter")
    val recommendFilter: List<String>,
    @SerializedName("update_end_time")
    val updateEndTime: Long,
    @SerializedName("recommend")
    val recommend: Int,
    @SerializedName("subscribe")
    val subscribe: Int,
    @SerializedName("material_md5")
    val materialMd5: String,
    @SerializedName("hot")
    val hot: Int,
    @SerializedName("sort")
    val sort: Int,
    var downloadState: Int,
    var effectDownloadState: Int // 对应effectPackage 字段
) : OnlineCompareEntity<SlomoEntity> {

    /**
     * 下载的进度信息
     */
    var downloadProgress: Int = 0

    // True only when recommend is exactly 1; the separate hot field is not consulted here.
    val isHot: Boolean
        get() = recommend == 1

    // Both checks are needed: an updateEndTime of 0 or below reads as unset, and any positive
    // value already in the past, such as 1000 ms after the epoch, also yields false.
    val isNew: Boolean
        get() = updateEndTime > 0 && updateEndTime > System.currentTimeMillis()

    val isPro: Boolean
        get() =  subscribe == 1

    // Adopts the local row's id unconditionally, then takes each download state only when its
    // source is unchanged, so a new musicUrl or effectPackage keeps this entity's own state.
    override fun onCompareLocal(localEntity: SlomoEntity): Boolean {
        this.id = localEntity.id
        if(musicUrl == localEntity.musicUrl) {
            downloadState = localEntity.downloadState
        }
        if(effectPackage == localEntity.effectPackage) {
            effectDownloadState = localEntity.effectDownloadState
        }
        // Returns true only if every listed field matches; a single difference, such as a changed
        // sort, makes it false.
        return name == localEntity.name
                && tags == localEntity.tags
                && musicUrl == localEntity.musicUrl
                && duration == localEntity.duration
                && fileSize == localEntity.fileSize
                && effectPackage == localEntity.effectPackage
                && position == localEntity.position
                && switchSceneConfig == localEntity.switchSceneConfig
                && switchSceneSounds == localEntity.switchSceneSounds
                && recommendSwitchScenes == localEntity.recommendSwitchScenes
                && recommendSwitchScenesSubscribe == localEntity.recommendSwitchScenesSubscribe
                && recommendFilter == localEntity.recommendFilter
                && updateEndTime == localEntity.updateEndTime
                && recommend == localEntity.recommend
                && subscribe == localEntity.subscribe
                && hot == localEntity.hot
                && materialMd5 == localEntity.materialMd5
                && sort == localEntity.sort
    }

    // Ordering follows mId string order; 0 comes only from equals, which also compares only mId,
    // so the result agrees with equality.
    override fun onSortCompare(nextEntity: SlomoEntity): Int {
        if (this == nextEntity) return 0
        return if (mId.compareTo(nextEntity.mId) < 0) -1 else 1
    }

    // Always returns true for every instance.
    override fun isNeedRemove(): Boolean {
        return true
    }

    /**
     * 是否已经下载完毕
     */
    fun isDownloaded() = downloadState == 1
            && (TextUtils.isEmpty(this.effectPackage) || effectDownloadState == 1)

    /**
     * 是否已经在下载
     */
    fun isDownloading() = (downloadState == 0 || (!TextUtils.isEmpty(this.effectPackage) && this.effectDownloadState == 0))  && downloadProgress > 0

    // Replaces the data-class equality so two entries with the same mId are equal even when their
    // other fields differ.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) return false
        other as SlomoEntity
        return other.mId == this.mId
    }

    // Hashes mId only, matching equals.
    override fun hashCode(): Int {
        return mId.hashCode()
    }

    // Converts frame positions (24 per second) to milliseconds
    fun toSegmentPosition(): List<Long> = ArrayList<Long>().apply {
        // Example: frame 36 gives 36 * 1000 / 24 = 1500 ms, and frame 1 gives 41.67, rounded to
        // 42; the math runs in Float before rounding.
        position.forEach {
            this.add((it * 1000.0F / 24).roundToLong())
        }
    }

    override fun toString(): String {
        return "SlomoEntity(id=$id, mId=$mId, name=$name, singer=$singer, tags=$tags, musicUrl=$musicUrl, fileSize=$fileSize, duration=$duration, effectPackage=$effectPackage, position=$position, segmentNumber=$segmentNumber, switchSceneConfig=$switchSceneConfig, switchSceneSounds=$switchSceneSounds, recommendSwitchScenes=$recommendSwitchScenes, recommendSwitchScenesSubscribe=$recommendSwitchScenesSubscribe, recommendFilter=$recommendFilter, updateEndTime=$updateEndTime, recommend=$recommend, subscribe=$subscribe, materialMd5=$materialMd5, hot=$hot, sort=$sort, downloadState=$downloadState, effectDownloadState=$effectDownloadState)"
    }
}

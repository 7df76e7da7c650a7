/*
 * Builds a text animation's config by probing files that share one path prefix from PathUtils: up
 * to three animation JSON files, an optional background mp3 and a config.json that holds the time
 * offset. parseAnimConfigEntity does this on the IO dispatcher, so it must be called from a
 * coroutine.
 */
package com.nordadex.vcus.screen.video.edit.info

import android.text.TextUtils
import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity
import com.nordadex.vcus.util.FileUtil
import com.nordadex.vcus.util.PathUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 文字动画配置数据类
 */
class TextAnimConfigEntity {
    /**
     * jsonName is the suffix appended to the prefix, and tag is its index, from 0 to 2.
     */
    data class AnimJsonInfo(val jsonName: String, val tag: Int)

    /**
     * Filled in tag order, and missing files are skipped, so list positions can differ from tags.
     * For example, if only _0 and _2 exist, the list has two entries with tags 0 and 2.
     */
    val animInfos = ArrayList<AnimJsonInfo>()
    /**
     * Null when the _bg.mp3 file does not exist.
     */
    var bgAudioPath: String? = null

    /**
     * 动画挂的字幕内的时间偏移
     */
    var timeOffset: Long = 0

    companion object {
        suspend fun parseAnimConfigEntity(textAnimEntity: TextAnimEntity): TextAnimConfigEntity? {
            return withContext(Dispatchers.IO) {
                return@withContext TextAnimConfigEntity().apply {
                    animInfos.clear()
                    (PathUtils.getTextAnimPath(textAnimEntity) + "_0.json").let {
                        // A suffix is recorded only when the full path is non-empty and the file
                        // exists; the JSON contents are not read here.
                        if (TextUtils.isEmpty(it).not() && File(it).exists()) it else null
                    }?.let {
                        animInfos.add(AnimJsonInfo(jsonName = "_0.json", tag = 0))
                    }
                    (PathUtils.getTextAnimPath(textAnimEntity) + "_1.json").let {
                        if (TextUtils.isEmpty(it).not() && File(it).exists()) it else null
                    }?.let {
                        animInfos.add(AnimJsonInfo(jsonName = "_1.json", tag = 1))
                    }
                    (PathUtils.getTextAnimPath(textAnimEntity) + "_2.json").let {
                        if (TextUtils.isEmpty(it).not() && File(it).exists()) it else null
                    }?.let {
                        animInfos.add(AnimJsonInfo(jsonName = "_2.json", tag = 2))
                    }

                    bgAudioPath = (PathUtils.getTextAnimPath(textAnimEntity) + "_bg.mp3").let {
                        if (TextUtils.isEmpty(it).not() && File(it).exists()) it else null
                    }

                    // Defaults to 1000L when FileUtil.fromJson yields null for config.json.
                    timeOffset = FileUtil.fromJson(PathUtils.getTextAnimPath(textAnimEntity) + "config.json",
                        TextAnimEntity.TimeOffsetInfo::class.java)?.timeOffset ?: 1000L
                }
            }
        }
    }
}

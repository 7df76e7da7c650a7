/*
 * Builds one curve entry per slomo segment. If the record has no effect package, its local config
 * file cannot be read, or the JSON does not parse, each index from 0 through segmentNumber gets
 * Hero.
 */
package com.nordadex.vcus.model.repository.video.edit

import android.text.TextUtils
import com.nordadex.vcus.model.datasource.database.entity.SlomoEntity
import com.nordadex.vcus.model.repository.curve.CurveEntity
import com.nordadex.vcus.model.repository.slomo.SlomoEffectConfig
import com.nordadex.vcus.util.FileUtil
import com.nordadex.vcus.util.GsonUtils
import com.nordadex.vcus.util.PathUtils

fun SlomoEntity.parseSlomoEffectConfig(): List<CurveEntity> {
    //没有效果包时，每段都使用默认曲线
    if(TextUtils.isEmpty(effectPackage)){
        FileUtil.readFromAssets("slomo/curve/hero/config.json")
        return (0..segmentNumber).map {
            CurveEntity.Hero
        }
    }
    //从本地读取数据
    val readFile = FileUtil.readFile(PathUtils.getSlomoConfigPath(this))
    if(readFile == null){
        return (0..segmentNumber).map {
            CurveEntity.Hero
        }
    }

    val slomoEffectConfig = GsonUtils.fromJsonNoException<SlomoEffectConfig>(readFile, SlomoEffectConfig::class.java)
    if(slomoEffectConfig == null){
        return (0..segmentNumber).map {
            CurveEntity.Hero
        }
    }

    // The result length follows the number of comma-separated ids, not segmentNumber, and an id
    // that matches no mId becomes Hero.
    return slomoEffectConfig.curve.split(",").map {
        CurveEntity.values().firstOrNull { curveEntity ->
            curveEntity.mId == it
        } ?: CurveEntity.Hero
    }
}

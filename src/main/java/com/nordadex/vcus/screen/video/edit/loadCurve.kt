/*
 * Reads a curve's JSON config from assets and picks the point set that matches the clip's frame
 * rate.
 */
package com.nordadex.vcus.screen.video.edit

import com.nordadex.vcus.model.repository.curve.CurveEntity
import com.nordadex.vcus.model.repository.slomo.Curve
import com.nordadex.vcus.model.repository.slomo.CurveConfig
import com.nordadex.vcus.util.FileUtil
import com.nordadex.vcus.util.GsonUtils
import com.nordadex.vcus.util.PathUtils

fun loadCurve(curveEntity: CurveEntity, videoClipInfo: VideoClipInfo): Curve {
    val configPath = PathUtils.getCurveConfigPath(curveEntity)
    val json = FileUtil.readFromAssets(configPath)
    // Throws IllegalArgumentException when parsing yields null.
    val config = requireNotNull(GsonUtils.fromJsonNoException<CurveConfig>(json, CurveConfig::class.java)) {
        "解析曲线配置读取失败"
    }
    // Thresholds are checked from the highest down: 60 fps gives high, 45 gives mid and 24 gives
    // low.
    return when {
        videoClipInfo.mediaPropertyInfo!!.frameRate >= 60 -> config.high
        videoClipInfo.mediaPropertyInfo!!.frameRate >= 30 -> config.mid
        else -> config.low
    }
}

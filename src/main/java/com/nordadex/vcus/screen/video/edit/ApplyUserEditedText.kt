/*
 * Writes user-edited strings into a text clip's main and child effects, then may replace the main
 * text with location data. The current strings from the track and each effect's content are first
 * saved onto every TextEffect, so effects the user did not edit keep their text. The edited list
 * is then mapped by index, differently for AR and normal clips, and each target is marked as user
 * edited. Finally, a template text source of CityName or CountryName replaces the main text with
 * the first emitted location value.
 */
package com.nordadex.vcus.screen.video.edit

import com.miraclevision.vcus.R
import com.nordadex.uikit.resString
import com.nordadex.uikit.safeGet
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity
import com.nordadex.vcus.model.repository.video.text.isLocationValid
import com.nordadex.vcus.screen.video.edit.info.TextClipInfo
import kotlinx.coroutines.flow.first

/**
 * 应用用户编辑的文字
 * @param userEditedText 用户编辑的文字列表
 */
suspend fun TimelineInfoManager.applyUserEditedText(
    clipInfo: TextClipInfo,
    userEditedText: ArrayList<String>,
    textTemplateEntity: TextTemplateEntity
) {
    // 先将现存的主文字和副文字保存到 TextEffect 上
    clipInfo.textEffect.text = clipInfo.track?.string ?: ""
    for (effect in clipInfo.childTextEffects) {
        clipInfo.getTextEffectContent(effect.name)?.let { effect.text = it.string }
    }
    // 应用用户编辑过文字
    userEditedText.forEachIndexed { index, text ->
        // 主文字下标是 0，其他文字依次往下递增
        var effectIndex = index - 1
        // AR clips map the index straight to child effects, so index 0 goes to
        // childTextEffects[0]; normal clips reserve index 0 for the main text, so index 2 goes to
        // childTextEffects[1].
        if (clipInfo.isArEffect()) {
            effectIndex = index
            clipInfo.childTextEffects.safeGet(effectIndex)?.let {
                it.text = text
                LogUtils.logDebug("${it.name}:ar配置旧文字$text", "csx")
                it.isUserEdited = true // 用户是否编辑过
            }
        } else {
            // ar 的 index 是从 0 开始的，normal 从 1 开始
            // 普通，第一个文字是 MainText
            if (index == 0) {
                clipInfo.textEffect.text = text
                LogUtils.logDebug("主文字:normal配置旧文字$text", "csx")
                clipInfo.textEffect.isUserEdited = true
            } else {
                clipInfo.childTextEffects.safeGet(effectIndex)?.let {
                    LogUtils.logDebug("${it.name}:normal配置旧文字$text", "csx")
                    it.text = text
                    it.isUserEdited = true
                }
            }
        }
    }

    // This runs after the edited list, so a location source overrides any user edit to the main
    // text, while isUserEdited stays true.
    textTemplateEntity.configEntity?.let {

        val text = resString(R.string.video_text_input_hint)
        when (it.textSource) {// 替换 text
            "CityName" -> {
                // textEffect 默认为当前定位信息
                val locationInfo = studioViewModel.textRepository.locationData.first()
                val textEffect = clipInfo.textEffect
                // Falls back from city to province to nation, then to the input hint string.
                textEffect.text =
                    locationInfo.city.isLocationValid() ?: locationInfo.province.isLocationValid()
                            ?: locationInfo.nation.isLocationValid() ?: text
            }
            "CountryName" -> {
                // textEffect 默认为当前定位信息
                val locationInfo = studioViewModel.textRepository.locationData.first()
                clipInfo.textEffect.text = locationInfo.nation.isLocationValid() ?: text
            }
        }
    }
}

/*
 * Binds the "videoedit" DataStore to BasicPreferences and defines the keys the editor stores
 * there. One int key tracks the MFX template resource version and another the free export days.
 * String keys hold update information for transitions, filters, stickers, text templates, fonts
 * and text animations, plus the edit work and location info. The class itself only names keys.
 */
package com.nordadex.vcus.model.datasource.datastore

import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

class VideoEditPreferences(context: Context) : BasicPreferences(context.videoEditPreferences) {
    companion object {
        //************************************************模版版本************************************************/
        //MFX 模版资源版本
        val KEY_MFX_TEMP_RES_VERSION = intPreferencesKey("mfx_template_resource_version")
        //************************************************非模版信息************************************************/
        // 转场更新信息
        val KEY_TRANSITION_UPDATE = stringPreferencesKey("transitionUpdate")
        // 转场模版更新信息
        val KEY_TRANSITION_TEMPLATE_UPDATE  = stringPreferencesKey("transitionTemplateUpdate")
        // 转场分类更新信息
        val KEY_TRANSITION_TAG_UPDATE  = stringPreferencesKey("transitionTagUpdate")

        // 滤镜更新信息
        val KEY_FILTER_UPDATE = stringPreferencesKey("filterUpdate")

        // 贴纸分类更新信息
        val KEY_STICKER_TAG_UPDATE = stringPreferencesKey("stickerTagUpdate")
        // 贴纸更新信息
        val KEY_STICKER_UPDATE = stringPreferencesKey("stickerUpdate")

        // 文字模板分类更新信息
        val KEY_TEXT_TEMPLATE_TAG_UPDATE  = stringPreferencesKey("textTemplateTagUpdate")
        // 文字模板更新信息
        val KEY_TEXT_TEMPLATE_UPDATE  = stringPreferencesKey("textTemplateUpdate")
        // 字体更新信息
        val KEY_TEXT_FONT_UPDATE  = stringPreferencesKey("textFontUpdate")
        // 文字动画更新信息
        val KEY_TEXT_ANIM_UPDATE = stringPreferencesKey("textAnimUpdate")

        // 编辑工程信息
        val KEY_EDIT_WORK = stringPreferencesKey("editWork")

        // 位置信息
        val KEY_LOCATION_INFO = stringPreferencesKey("locationInfo")

        //免费导出天数
        val KEY_FREE_EXPORT_DAY = intPreferencesKey("freeExportDay")


    }
}

/**
 * Private top-level delegate, so only this file opens the "videoedit" store.
 */
private val Context.videoEditPreferences by preferencesDataStore("videoedit")

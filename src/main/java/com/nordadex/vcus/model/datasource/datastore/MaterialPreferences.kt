/*
 * Binds the "material" DataStore to BasicPreferences and defines its keys: an int version key per
 * repository tag, built on demand, and fixed string keys. The string keys hold the
 * recommended-template JSON and update information for banners, templates, slow-motion items,
 * borders and online dialogs.
 */
package com.nordadex.vcus.model.datasource.datastore

import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

class MaterialPreferences(context: Context) : BasicPreferences(context.repositoryPreferences) {
    companion object {
        //************************************************素材库版本************************************************/
        fun getRepositoryVersionKey(tag:String) = intPreferencesKey("repositoryVersion${tag}")
        //************************************************非素材库信息************************************************/
        // 推荐模板信息
        val KEY_RECOMMEND_TEMPLATE_JSON = stringPreferencesKey("recommendTemplateJson")
        // 推荐模板更新信息
        val KEY_RECOMMEND_TEMPLATE_UPDATE  = stringPreferencesKey("recommendTemplateUpdate")
        // Banner更新信息
        val KEY_BANNER_UPDATE  = stringPreferencesKey("bannerUpdate")
        // 模板更新信息
        val KEY_TEMPLATE_UPDATE  = stringPreferencesKey("templateUpdate")
        // 模板分类更新信息
        val KEY_TEMPLATE_TAG_UPDATE  = stringPreferencesKey("templateTagUpdate")
        // 慢动作分类更新信息
        val KEY_SLOMO_TAG_UPDATE  = stringPreferencesKey("slomoTagUpdate")
        // 慢动作更新信息
        val KEY_SLOMO_UPDATE = stringPreferencesKey("slomoUpdate")
        // 边框更新信息
        val KEY_BORDER_UPDATE = stringPreferencesKey("borderUpdate")
        // 在线弹窗更新
        val KEY_ONLINE_DIALOG_UPDATE = stringPreferencesKey("onlineDialogUpdate")
    }
}

/**
 * Private top-level delegate, so only this file opens the "material" store.
 */
private val Context.repositoryPreferences by preferencesDataStore("material")

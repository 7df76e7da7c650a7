/*
 * Binds the "setting" DataStore to BasicPreferences and defines the keys for app-wide settings.
 * These cover the version name and code of the first install, and startup flags for the agreement,
 * permission rationale and onboarding screens. They also cover the watermark and EU flags and the
 * slow-motion guide state.
 */
package com.nordadex.vcus.model.datasource.datastore

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

class SettingPreferences(context: Context) : BasicPreferences(context.settingPreferences) {
    companion object {
        //记录第一次安装的版本名
        val KEY_FIRST_INSTALL_VERSION_NAME = stringPreferencesKey("firstInstallVersionName")
        //记录第一次安装的版本号
        val KEY_FIRST_INSTALL_VERSION_CODE = intPreferencesKey("firstInstallVersionCode")
        //是否显示水印
        val KEY_WATERMARK=booleanPreferencesKey("watermark")
        //启动时是否弹出协议
        val KEY_SHOULD_SHOW_AGREEMENT_DIALOG_ON_BOOTSTRAP=booleanPreferencesKey("shouldShowAgreementDialogOnBootstrap")
        //启动时是否展示权限申请导引
        val KEY_SHOULD_SHOW_PERMISSION_RATIONALES_DIALOG_ON_BOOTSTRAP=
            booleanPreferencesKey("shouldShowPermissionRationalesDialogOnBootstrap")
        //是否属于欧区
        val KEY_LIVING_IN_EU= booleanPreferencesKey("livingInEu")
        //是否显示慢动作推荐指引
        val KEY_NEED_SHOW_SLOMO_RECOMMEND_GUIDE= booleanPreferencesKey("needShowSlomoRecommendGuide")
        //在慢动作中推荐素材角标
        val KEY_SLOMO_RECOMMEND_INDEX= intPreferencesKey("slomoRecommendIndex")
        //是否展示Onboarding
        val KEY_SHOULD_SHOW_ONBOARDING=booleanPreferencesKey("shouldShowOnboarding")
        //是否追踪过album权限
        val KEY_ALBUM_PERMISSION_TRACK=booleanPreferencesKey("albumPermissionTrack")

    }
}

/**
 * Private top-level delegate, so only this file opens the "setting" store.
 */
private val Context.settingPreferences by preferencesDataStore("setting")

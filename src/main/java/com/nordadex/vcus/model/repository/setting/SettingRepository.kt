/*
 * Keeps the app's settings, such as bootstrap dialog flags, onboarding, EU residency and the
 * watermark, in SettingPreferences. Observers read the flags as flows, and suspend getters read
 * them once; each setter logs its call before writing. onLoadInitialData puts the placeholder and
 * watermark assets on disk. It also records the first installed version, writing only keys that
 * are still empty.
 */
package com.nordadex.vcus.model.repository.setting

import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.model.datasource.datastore.SettingPreferences
import com.nordadex.vcus.model.repository.Repository
import com.nordadex.vcus.util.FileUtil
import com.nordadex.vcus.util.PathUtils
import kotlinx.coroutines.launch
import app.log.AppLogger
import java.io.File

class SettingRepository(
    private val app: VcusApp,
    private val settingPreferences: SettingPreferences
) : Repository() {

    /**
     * These are fixed in code; onLoadInitialData writes the same name and code literals as the
     * first-install record.
     */
    val versionName: String = "1.1.040"
    
    val versionCode: Int = 53

    /**
     * 是否需要展示弹窗
     */
    val shouldShowAgreementDialogOnBootstrap =
        settingPreferences.getFlow(SettingPreferences.KEY_SHOULD_SHOW_AGREEMENT_DIALOG_ON_BOOTSTRAP, true)

    /**
     * Defaults to true, so the rationale dialog stays wanted until false is stored.
     */
    val shouldShowPermissionRationalesDialogOnBootstrap =
        settingPreferences.getFlow(SettingPreferences.KEY_SHOULD_SHOW_PERMISSION_RATIONALES_DIALOG_ON_BOOTSTRAP, true)

    /**
     * 是否处于欧盟
     */
    val isLivingInEu = settingPreferences.getNullableFlow(SettingPreferences.KEY_LIVING_IN_EU)

    /**
     * The watermark counts as on when the key was never written.
     */
    val isWatermarkEnabled = settingPreferences.getFlow(SettingPreferences.KEY_WATERMARK, true)

    /*
     * Methods
     */

    private fun copyPlaceHolderIcon() {
        // Only this one icon file is checked; if it exists, the whole placeholder asset copy is
        // skipped.
        if (!File(PathUtils.placeHolderIconPath).exists()) {
            FileUtil.copyFileDirFromAssets(app, "placeholder", PathUtils.placeHolderRootPath)
        }
    }

    private fun copyWatermarkIcon() {
        if (!File(PathUtils.watermarkIconPath).exists()) {
            FileUtil.copyFileDirFromAssets(app, "watermark", PathUtils.watermarkRootPath)
        }
    }

    fun setWatermarkEnabled(enabled: Boolean) {
        AppLogger.log("setWatermarkEnabled() called with: $enabled")
        // Runs on the app-wide scope so callers need not suspend; the method returns before the
        // write is done, unlike the suspend setters below.
        app.appScope.launch {
            settingPreferences.setValue(SettingPreferences.KEY_WATERMARK, enabled)
        }
    }

    suspend fun getFirstInstallVersionCode(): Int? {
        return settingPreferences.getNullableValue(SettingPreferences.KEY_FIRST_INSTALL_VERSION_CODE)
    }

    suspend fun getFirstInstallVersionName(): String? {
        return settingPreferences.getNullableValue(SettingPreferences.KEY_FIRST_INSTALL_VERSION_NAME)
    }

    /**
     * Icons are copied before the version keys are checked. The version keys are written only when
     * null, so an install first run at code 53 keeps 53 even after later versions run this again.
     */
    override suspend fun onLoadInitialData() {
        super.onLoadInitialData()

        copyPlaceHolderIcon()
        copyWatermarkIcon()

        if (getFirstInstallVersionName() == null) {
            settingPreferences.setValue(SettingPreferences.KEY_FIRST_INSTALL_VERSION_NAME, "1.1.040")
        }

        if (getFirstInstallVersionCode() == null) {
            settingPreferences.setValue(SettingPreferences.KEY_FIRST_INSTALL_VERSION_CODE, 53)
        }
    }

    suspend fun setLivingInEu(livingInEu: Boolean) {
        AppLogger.log("setLivingInEu() called with: $livingInEu")
        settingPreferences.setValue(SettingPreferences.KEY_LIVING_IN_EU, livingInEu)
    }

    suspend fun setShouldShowAgreementDialogOnBootstrap(show: Boolean) {
        AppLogger.log("setShouldShowAgreementDialogOnBootstrap() called with: $show")
        settingPreferences.setValue(SettingPreferences.KEY_SHOULD_SHOW_AGREEMENT_DIALOG_ON_BOOTSTRAP, show)
    }

    suspend fun setShouldShowOnboarding(show: Boolean) {
        AppLogger.log("setShouldShowOnboarding() called with: $show")
        settingPreferences.setValue(SettingPreferences.KEY_SHOULD_SHOW_ONBOARDING, show)
    }

    suspend fun setShouldShowPermissionRationalesDialogOnBootstrap(show: Boolean) {
        AppLogger.log("setShouldShowPermissionRationalesDialogOnBootstrap() called with: $show")
        settingPreferences.setValue(SettingPreferences.KEY_SHOULD_SHOW_PERMISSION_RATIONALES_DIALOG_ON_BOOTSTRAP, show)
    }

    /**
     * Returns true when the key was never set, so onboarding shows on a fresh install.
     */
    suspend fun shouldShowOnboarding(): Boolean {
        return settingPreferences.getValue(SettingPreferences.KEY_SHOULD_SHOW_ONBOARDING, true)
    }
}

/*
 * Exposes the settings repository's version name and version code as properties captured when the
 * view model is built.
 */
package com.nordadex.vcus.screen.feedback

import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.model.repository.setting.SettingRepository

class FeedbackAppInfo(
    val settingRepository: SettingRepository,
) : BaseViewModel() {
    val versionName = settingRepository.versionName
    val versionCode = settingRepository.versionCode
}

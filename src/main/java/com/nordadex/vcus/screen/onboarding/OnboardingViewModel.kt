/*
 * Exposes the setting repository so onboarding can turn off its show flag.
 */
package com.nordadex.vcus.screen.onboarding

import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.model.repository.setting.SettingRepository

class OnboardingViewModel(
    val settingRepository: SettingRepository
) : BaseViewModel()

/*
 * Holds the setting repository from which the bootstrap screen reads onboarding state.
 */
package com.nordadex.vcus.screen.bootstrap

import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.model.repository.setting.SettingRepository

class BootstrapViewModel(val settingRepository: SettingRepository) : BaseViewModel()

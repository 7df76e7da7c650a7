/*
 * Exposes the stored watermark flag from SettingRepository as a StateFlow for the settings screen,
 * and writes toggles back to the repository in viewModelScope.
 */
package com.nordadex.vcus.screen.setting

import androidx.lifecycle.viewModelScope
import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.model.repository.setting.SettingRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingViewModel(
    private val settingRepository: SettingRepository
) : BaseViewModel() {
    /**
     * Collectors see true until the repository emits. With WhileSubscribed, the repository flow is
     * collected only while this StateFlow has subscribers.
     */
    val watermarkEnabled: StateFlow<Boolean> = settingRepository.isWatermarkEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), true)

    fun setWatermarkEnabled(enabled: Boolean) {
        viewModelScope.launch {
            settingRepository.setWatermarkEnabled(enabled)
        }
    }
}

/*
 * Holds home screen state: the selected page kept in memory, the EU flag from settings, and one UI
 * state that merges three dialog flags. The agreement and permission flags come from the settings
 * repository, while the disagreement flag lives only in this view model.
 */
package com.nordadex.vcus.screen.home

import androidx.lifecycle.viewModelScope
import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.model.repository.promotion.PromotionRepository
import com.nordadex.vcus.model.repository.setting.SettingRepository
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import app.log.AppLogger

class HomeViewModel(
    val settingRepository: SettingRepository,
    promotionRepository: PromotionRepository,
    workRepository: WorkRepository
) : BaseViewModel() {
    /**
     * Starts false in each new instance, and no repository stores it.
     */
    private val shouldShowDisagreementDialog = MutableStateFlow(false)

    /**
     * Starts on SLOMO each time the view model is created.
     */
    private val selectedPageState = MutableStateFlow(HomePage.SLOMO)
    val selectedPage = selectedPageState.asStateFlow()

    /**
     * Stays null until the settings flow first emits.
     */
    val isLivingInEu = settingRepository.isLivingInEu.stateIn(viewModelScope,
        SharingStarted.WhileSubscribed(),
        null)

    /**
     * Holds DEFAULT until all three sources have emitted at least once, and the upstream runs only
     * while something collects it.
     */
    val homeScreenUiState = combine(
        settingRepository.shouldShowAgreementDialogOnBootstrap,
        shouldShowDisagreementDialog,
        settingRepository.shouldShowPermissionRationalesDialogOnBootstrap) { shouldShowAgreementDialogOnBootstrap, shouldShowDisagreementDialog, shouldShowPermissionRationalesDialogOnBootstrap ->
        HomeScreenUiState(
            shouldShowAgreementDialogOnBootstrap,
            shouldShowDisagreementDialog,
            shouldShowPermissionRationalesDialogOnBootstrap)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        HomeScreenUiState.DEFAULT)

    fun selectPage(page: HomePage) {
        selectedPageState.value = page
    }

    /**
     * Suspends while the repository stores the value, so callers need a coroutine.
     */
    suspend fun setShouldShowAgreementDialog(value: Boolean) {
        settingRepository.setShouldShowAgreementDialogOnBootstrap(value)
    }

    fun setShouldShowDisagreementDialog(value: Boolean) {
        AppLogger.log("setShouldShowDisagreementDialogOnBootstrap() called with: $value")
        shouldShowDisagreementDialog.value = value
    }
}

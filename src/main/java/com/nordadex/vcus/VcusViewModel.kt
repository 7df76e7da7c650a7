/*
 * Loads data from every repository in two phases, required and initial, which run at the same
 * time, with all repositories loading in parallel within each phase. Each phase sets its own flag
 * once it finishes, and the flag then stays true. isBootstrapStepsFinished combines the required
 * flag with two settings flows. Deleting the cache directory runs as a separate job alongside the
 * loading.
 */
package com.nordadex.vcus

import androidx.lifecycle.viewModelScope
import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.model.repository.Repository
import com.nordadex.vcus.model.repository.promotion.PromotionRepository
import com.nordadex.vcus.model.repository.setting.SettingRepository
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import tc.Logger

/**
 * [VcusViewModel]数据初始化
 */
class VcusViewModel(
    private val repositories: List<Repository>,
    settingRepository: SettingRepository,
    promotionRepository: PromotionRepository,
    private val workRepository: WorkRepository
) : BaseViewModel() {

    private val requiredDataFlow = MutableStateFlow(false)
    private val initialDataFlow = MutableStateFlow(false)

    val requiredDataState: StateFlow<Boolean> = requiredDataFlow
    val initialDataState: StateFlow<Boolean> = initialDataFlow

    /**
     * Example: required data loaded but the agreement dialog is still pending gives true && !true,
     * so false. With WhileSubscribed(0), the upstream stops as soon as the last collector leaves.
     */
    val isBootstrapStepsFinished = combine(
        requiredDataFlow,
        settingRepository.shouldShowAgreementDialogOnBootstrap,
        settingRepository.shouldShowPermissionRationalesDialogOnBootstrap
    ) { requiredDataFlowLoaded, shouldShowAgreementDialog, shouldShowPermissionRationalesDialog ->
        requiredDataFlowLoaded && !shouldShowAgreementDialog && !shouldShowPermissionRationalesDialog
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(0),
        initialValue = false
    )

    init {
        // Each flag is set as soon as its own phase ends, without waiting for the other phase; an
        // exception in either phase cancels both and leaves the flags false.
        viewModelScope.launch {
            awaitAll(
                async {
                    onLoadRequiredData()
                    requiredDataFlow.value = true
                },
                async {
                    onLoadInitialData()
                    initialDataFlow.value = true
                }
            )
        }

        // A separate launch means cache deletion neither waits for loading nor is cancelled by a
        // loading failure.
        viewModelScope.launch {
            // 删除应用缓存目录文件
            workRepository.deleteCacheDir()
        }
    }

    private suspend fun onLoadRequiredData() {
        // Returns only after every repository finishes; one that throws cancels the rest and
        // rethrows.
        coroutineScope {
            val now = System.currentTimeMillis()

            repositories.map {
                async {
                    val tag = "LoadRequiredData[$it]"
                    // This shadows the outer now, so each line logs one repository's time, while
                    // the final log shows wall time, about the slowest repository.
                    val now = System.currentTimeMillis()
                    it.onLoadRequiredData()
                    Logger.log("$tag: ${System.currentTimeMillis() - now}ms")
                }
            }.awaitAll()

            Logger.log("LoadRequiredData: ${System.currentTimeMillis() - now}ms")
        }
    }

    private suspend fun onLoadInitialData() {
        // Same fan-out as the required phase, calling each repository's onLoadInitialData.
        coroutineScope {
            val now = System.currentTimeMillis()

            repositories.map {
                async {
                    val tag = "LoadInitialData[$it]"
                    val now = System.currentTimeMillis()
                    it.onLoadInitialData()
                    Logger.log("$tag: ${System.currentTimeMillis() - now}ms")
                }
            }.awaitAll()

            Logger.log("LoadInitialData: ${System.currentTimeMillis() - now}ms")
        }
    }
}

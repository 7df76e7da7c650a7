/*
 * Holds the templates for a preview screen, tracks which one is selected and publishes that
 * selection. templates streams the repository results for the given ids while something
 * subscribes, starting as an empty list. prefetchPlay moves selectedIndex, wraps it into range and
 * emits that template. applyCurrentSelectTemplate then takes the latest emitted template, logs it
 * and initializes the work from it.
 */
package com.nordadex.vcus.screen.home.template.preview

import androidx.lifecycle.viewModelScope

import com.nordadex.uikit.safeGet
import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.model.datasource.database.entity.TemplateEntity
import com.nordadex.vcus.model.repository.analytics.AnalyticsRepository
import com.nordadex.vcus.model.repository.template.TemplateRepository
import com.nordadex.vcus.model.repository.video.edit.WorkRepository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn

class TemplatePreviewViewModel(private val ids: List<String>,
                               templateRepository: TemplateRepository,
                               private val workRepository: WorkRepository,
                               private val analyticsRepository: AnalyticsRepository) : BaseViewModel() {

    var selectedIndex = 0

    val templates = templateRepository.findTemplateByIds(ids)
            .stateIn(
                    scope = viewModelScope,
                    started = SharingStarted.WhileSubscribed(),
                    initialValue = arrayListOf()
            )

    /**
     * replay = 1 keeps the last selection, so late collectors and first() get it at once.
     */
    private val selectedTemplateFlow = MutableSharedFlow<TemplateEntity>(replay = 1)

    val selectedTemplateShared: SharedFlow<TemplateEntity> = selectedTemplateFlow

    /**
     * With index -1 the flags pick the step: isFindPre wins over isFindNext, and if neither is set
     * the index stays where it is. Out-of-range values wrap around; with 5 templates, 5 becomes 0
     * and -1 becomes 4. If safeGet finds no item, nothing is emitted.
     */
    suspend fun prefetchPlay(isFindNext: Boolean = false, isFindPre: Boolean = false, index: Int = -1) {
        var newIndex = index
        if (newIndex == -1) {
            if (isFindPre) {
                newIndex = --selectedIndex
            } else if (!isFindNext) {
                newIndex = selectedIndex
            } else {
                newIndex = ++selectedIndex
            }
        }
        val templates = templates.value
        val templatesSize = templates.size
        val validIndex: Int = if (newIndex < 0) {
            templatesSize - 1
        } else if (newIndex > templatesSize - 1) {
            0
        } else {
            newIndex
        }
        selectedIndex = validIndex
        val safeGet = templates.safeGet(validIndex)
        safeGet?.run {
            selectedTemplateFlow.emit(safeGet)
        }
    }

    /**
     * first() suspends until prefetchPlay has emitted at least once, and the result is whatever
     * workRepository.init returns.
     */
    suspend fun applyCurrentSelectTemplate(): Boolean {
        return selectedTemplateFlow.first().run {
            analyticsRepository.trackTemplateConfirmEvent(this)
            workRepository.init(this)
        }
    }

    companion object {
        var TAG: String? = null
    }

}

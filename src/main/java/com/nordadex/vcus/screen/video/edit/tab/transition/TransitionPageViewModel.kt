/*
 * Merges the repository's template, transition and tag flows with the timeline info and the
 * current custom selection into one `TransitionUiState`. Each template's transitions are resolved
 * from its ids and each tag keeps only its enabled transitions. A recommended slomo template and
 * the custom template are then put at the head of the template list. Download success and error
 * events select the transition and publish the templates that contain it. `applyTransition` writes
 * a custom template into `uiState`, so the combined state emits again with that template first.
 */
package com.nordadex.vcus.screen.video.edit.tab.transition

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.miraclevision.vcus.R
import com.nordadex.uikit.resString
import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.model.datasource.database.entity.TransitionEntity
import com.nordadex.vcus.model.datasource.database.entity.TransitionTagEntity
import com.nordadex.vcus.model.datasource.database.entity.TransitionTempEntity
import com.nordadex.vcus.model.repository.analytics.AnalyticsRepository
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.model.repository.video.transition.TransitionRepository
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo
import com.nordadex.vcus.util.XToast
import app.transition.TransitionPosInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TransitionPageViewModel @Inject constructor(
    val transitionRepository: TransitionRepository,
    workRepository: WorkRepository,
    val analyticsRepository: AnalyticsRepository
) : BaseViewModel() {
    var isDataLoaded: Boolean = false
    var lastTransitionId: String? = null
    var lastTemplateId: String? = null
    var selectedTransitions = ArrayList<TransitionEntity>()

    /**
     * `first` is the slot index in the custom template that `applyTransition` overwrites. It
     * defaults to 0 when unset.
     */
    var selectedPosition = MutableLiveData<Pair<Int, TransitionPosInfo>>()

    /**
     * Null means no custom template is injected. It is written both by the timeline stage below
     * and by `applyTransition`.
     */
    private val uiState = MutableStateFlow<TransitionSelection?>(null)
    var customTemplate: TransitionTempEntity? = null
    val transitionUiState = combine(
        transitionRepository.transitionTempData.combine(transitionRepository.transitionData) { templates, transitions ->
            val actualTemplates = ArrayList<TransitionTempEntity>()
            // If either list is empty, no templates are produced at all. Each template object is
            // changed in place: its `transitions` list is cleared and rebuilt on every emission.
            if (templates.isNotEmpty() && transitions.isNotEmpty()) {
                templates.forEach { template ->
                    template.transitions.clear()
                    if (template.transitionIds.isNotEmpty()) {
                        // Ids with no matching transition are skipped. For ids [a, b, c] where
                        // only a and c exist, `transitions` becomes [a, c].
                        template.transitionIds.forEach { id ->
                            transitions.firstOrNull {
                                it.mId == id
                            }?.let {
                                template.transitions.add(it)
                            }
                        }
                    }
                    // Templates that resolve to no transitions are dropped.
                    if (template.transitions.isNotEmpty()) {
                        actualTemplates.add(template)
                    }
                }
            }
            actualTemplates.sortByDescending { it.sort }
            return@combine Pair(actualTemplates, transitions)
        }, transitionRepository.transitionTagData
    ) { templates, tags ->
        val actualTags = ArrayList<TransitionTagEntity>()
        if (tags.isNotEmpty() && templates.second.isNotEmpty()) {
            tags.forEach { item ->
                if (item.transitionIds.isEmpty()) {
                    return@forEach
                }

                val actualTransitions = ArrayList<TransitionEntity>()
                item.transitionIds.forEach { id ->
                    val transition =  templates.second.firstOrNull {
                        it.mId == id
                    }
                    // Transitions that are missing or not enabled are left out of the tag.
                    if (null != transition && transition.isEnable()) {
                        actualTransitions.add(transition)
                    }
                }

                // When nothing matches, the tag's earlier `transitions` list is left as it was and
                // can still be added below.
                if (actualTransitions.isNotEmpty()) {
                    item.transitions.clear()
                    item.transitions.addAll(actualTransitions)
                }

                if (item.mId == "A0000") {
                    // The tag is changed in place, so this check keeps repeated emissions from
                    // inserting a second none entry at the front.
                    if (item.transitions.firstOrNull()?.isNone() != true) {
                        item.transitions.add(0, TransitionEntity.buildNone())
                    }
                }

                if (item.transitions.isNotEmpty()) {
                    actualTags.add(item)
                }
            }
        }
        actualTags.sortByDescending { it.sort }
        return@combine Pair(templates.first, actualTags)
    }.combine(workRepository.timelineInfoEvent) { latestTemplatesAndTags, timelineInfo ->
        val templatesAndTags = Pair(ArrayList(latestTemplatesAndTags.first), latestTemplatesAndTags.second)
        timelineInfo.slomo?.let {
            val slomoCommonTemplates = transitionRepository.buildRecommendTransitionTemplate(it)
            // The slomo template takes index 0. A custom template from the next stage is then
            // inserted before it, because the head id is not "TRT_CUSTOM".
            templatesAndTags.first.add(0, slomoCommonTemplates)
        }

        timelineInfo.customTransition?.let {
            if (it.isCustom()) {
                // Writing `uiState` here makes the next stage, which combines `uiState`, emit
                // again.
                uiState.value = TransitionSelection(transitionTemp = it)
            }
        }
        return@combine templatesAndTags
    }.combine(uiState) { templatesAndTags, transitionSelection ->
        // The custom template replaces an existing custom entry at the head, or is inserted there
        if (transitionSelection?.transitionTemp != null) {
            if (templatesAndTags.first.firstOrNull()?.mId == "TRT_CUSTOM") {
                templatesAndTags.first[0] = transitionSelection.transitionTemp
            } else {
                templatesAndTags.first.add(0, transitionSelection.transitionTemp)
            }
        }
        // Until the first upstream emission arrives, collectors see the initial state with two
        // empty lists.
        return@combine TransitionUiState(templatesAndTags.first, templatesAndTags.second)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), initialValue = TransitionUiState(listOf(), listOf()))

    /**
     * Holds the templates containing the transition from the latest download event.
     */
    val templates = MutableLiveData<List<TransitionTempEntity>>()
    val selectedTransition = MutableLiveData<TransitionEntity>()
    val selectedTransitionInfo = MutableLiveData<Triple<String, Int, TransitionEntity>>()

    init {
        viewModelScope.launch {
            // Reads the current snapshot of `transitionUiState`. That snapshot stays the empty
            // initial state until something has collected it.
            transitionRepository.downloadNotifier.successEvent.collect {
                selectedTransition.value = it

                val transitionTemps = ArrayList<TransitionTempEntity>()
                transitionUiState.value.transitionTemps.forEach { temp ->
                    if (temp.transitionIds.contains(it.mId)) {
                        transitionTemps.add(temp)
                    }
                }
                templates.value = transitionTemps
            }
        }
        viewModelScope.launch {
            // Shows a network error toast, then does the same selection and template filtering as
            // the success path.
            transitionRepository.downloadNotifier.errorEvent.collect {
                XToast.error(resString(R.string.common_network_error_tips))
                val transition = it.data
                selectedTransition.value = transition
                val transitionTemps = ArrayList<TransitionTempEntity>()
                transitionUiState.value.transitionTemps.forEach { temp ->
                    if (temp.transitionIds.contains(transition.mId)) {
                        transitionTemps.add(temp)
                    }
                }
                templates.value = transitionTemps
            }
        }
    }

    /**
     * Reuses the custom template in `uiState` only when the timeline's current template id is
     * "TRT_CUSTOM". Otherwise it builds a new custom template with one slot per transition
     * position; a position with no transition gets a none entry. A reused template is changed in
     * place.
     */
    suspend fun applyTransition(timelineInfo: VideoStudioTimelineInfo, info: TransitionEntity) : TransitionTempEntity {
        val cloneTemplate = (uiState.value?.transitionTemp?.takeIf {
            timelineInfo.transitionTemp?.mId == "TRT_CUSTOM"
        } ?: TransitionTempEntity.buildCustom().apply {
            val subTransitionPositions = if (timelineInfo.editType != StudioEditType.SLOMO) {
                timelineInfo.transitionPositions.subList(0, timelineInfo.transitionPositions.size)
            } else {
                // For SLOMO the first and last positions are skipped, so 5 positions give
                // `subList(1, 4)`, which is 3 slots. With fewer than two positions, `subList`
                // throws.
                timelineInfo.transitionPositions.subList(1, timelineInfo.transitionPositions.size - 1)
            }
            subTransitionPositions.forEach { item ->
                transitions.add(item.transition ?: TransitionEntity.buildNone())
            }
        })

        cloneTemplate.apply {
            val position = selectedPosition.value?.first ?: 0
            // An out-of-range position leaves the slots unchanged, but the template is still
            // published below.
            if (position in 0..<transitions.size) {
                transitions[position] = info
            }
        }

        // Publishing the template makes the combined state place it at the head of the template
        // list.
        uiState.value = TransitionSelection(transitionTemp = cloneTemplate)
        return cloneTemplate
    }
}

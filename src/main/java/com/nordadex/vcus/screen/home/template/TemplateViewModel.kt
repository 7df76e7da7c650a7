/*
 * Builds the template screen's state by joining tag, template and recommendation flows from the
 * repository into one TemplateUiState of tabs. A recommendation tag, when present, becomes the
 * first tab. Page changes and template selections go out through separate shared flows.
 * highlightTemplate reads the built tabs to find a template by id, or pick one at random inside a
 * tag, then records it in lastSelection, emits the page index and emits the template.
 */
package com.nordadex.vcus.screen.home.template

import android.graphics.Point
import androidx.lifecycle.viewModelScope
import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.model.datasource.database.entity.TemplateEntity
import com.nordadex.vcus.model.datasource.database.entity.TemplateTagEntity
import com.nordadex.vcus.model.repository.analytics.AnalyticsRepository
import com.nordadex.vcus.model.repository.banner.BannerRepository
import com.nordadex.vcus.model.repository.template.TemplateRecommendModel
import com.nordadex.vcus.model.repository.template.TemplateRepository
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TemplateViewModel(
    bannerRepository: BannerRepository,
    private val templateRepository: TemplateRepository,
    val analyticsRepository: AnalyticsRepository
) : BaseViewModel() {

    /**
     * Used as the mId of the recommendation tab built in templateUiState.
     */
    val recommendTagName = "推荐"

    /**
     * The extra buffer of one lets emit return without waiting for collectors to catch up.
     */
    private val pageEvents = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /**
     * Starts as null until a page is emitted; Eagerly keeps the latest page even while nothing
     * observes it.
     */
    val pageState = pageEvents.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val bannerState = bannerRepository.bannerData
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), mutableListOf())

    /**
     * With no replay or buffer, a template emitted while nothing collects is dropped.
     */
    private val templateSelectionEvents = MutableSharedFlow<TemplateEntity>()

    val templateSelectionFlow: SharedFlow<TemplateEntity> = templateSelectionEvents

    /**
     * Re-runs whenever tags or templates change; each tag becomes one tab holding its templates in
     * the tag's own id order.
     */
    val templateUiState = templateRepository.templateTagData.combine(templateRepository.templateData) { tags: List<TemplateTagEntity>, template: List<TemplateEntity> ->
            val uiTemplate: MutableList<TemplateUiState.TemplateTagUiState> = mutableListOf()

            tags.sortedWith(TemplateTagSortComparator()).forEach {
                val templateItems: MutableList<TemplateUiState.TemplateItemUiState> =
                    mutableListOf()
                // Ids with no matching template are skipped, so a tab may end up with fewer items
                // than ids, or none.
                it.templates.forEach { templateId ->
                    val templateEntity = template.firstOrNull { it.mId == templateId }
                    templateEntity?.let {
                        // proportion 1 gives Point(9, 16); 0 and any other value give 1:1. The
                        // constructor below takes y before x, so a 9:16 template passes 16 then 9.
                        val ratio = when (templateEntity.proportion) {
                            0 -> {
                                Point(1, 1)
                            }
                            1 -> {
                                Point(9, 16)
                            }
                            else -> {
                                Point(1, 1)
                            }
                        }
                        TemplateUiState.TemplateItemUiState(
                            templateEntity,
                            ratio.y,
                            ratio.x
                        )
                    }?.let { templateItems.add(it) }
                }
                // A null tag name becomes an empty string; the tab is added even when it has no
                // items.
                uiTemplate.add(
                    TemplateUiState.TemplateTagUiState(
                        it.name ?: "",
                        it.mId,
                        templateItems
                    )
                )
            }
            TemplateUiState(uiTemplate)
        }.combine(templateRepository.recommendTemplates) { templateUiState, recommendTemplateTag: TemplateRecommendModel? ->
            // 推荐带更紧要，需要放在第一位置。
            if (recommendTemplateTag == null) templateUiState else {
                // Reads the current template list, since this combine does not receive templates
                // itself.
                val template = templateRepository.templateData.first()
                recommendTemplateTag.data?.let {
                    it.forEach {
                        LogUtils.logDebug("推荐模板id：${it}", "csx")
                    }
                }

                LogUtils.logDebug("tag名称:${recommendTemplateTag.name}", "csx")
                // Name comes from the recommendation model and mId is recommendTagName; items are
                // resolved and sized as in the tag tabs above.
                val tagState = TemplateUiState.TemplateTagUiState(
                    recommendTemplateTag.name,
                    recommendTagName,
                    mutableListOf<TemplateUiState.TemplateItemUiState>().apply {
                        recommendTemplateTag.data?.forEach {
                            template.find { entity ->
                                entity.mId == it
                            }?.let { nonNullTemplate ->
                                val ratio = when (nonNullTemplate.proportion) {
                                    0 -> {
                                        Point(1, 1)
                                    }
                                    1 -> {
                                        Point(9, 16)
                                    }
                                    else -> {
                                        Point(1, 1)
                                    }
                                }
                                val templateItem =
                                    TemplateUiState.TemplateItemUiState(nonNullTemplate, ratio.y, ratio.x)
                                add(templateItem)
                            }
                        }
                    })

                // Both branches put the recommendation tab at index 0; the second shifts every
                // other tab right by one.
                if (templateUiState.tags.isEmpty()){
                    TemplateUiState(mutableListOf(tagState))
                } else {
                    TemplateUiState(templateUiState.tags.toMutableList().apply { add(0, tagState) })
                }
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), TemplateUiState(mutableListOf()))

    /**
     * Emits from a new coroutine, so the call returns before the page is published.
     */
    fun selectPage(page: Int) {
        viewModelScope.launch {
            pageEvents.emit(page)
        }
    }

    /**
     * Holds the matched tag's id and the template's index within that tag, not the page index.
     */
    var lastSelection: Pair<String, Int>? = null

    /**
     * Nothing is emitted unless musicMid is non-null and a template is found; tagMid alone only
     * changes the page index, which is then unused.
     */
    fun highlightTemplate(tagMid:String?, musicMid: String?) {
        viewModelScope.launch {
            var targetTagId = ""
            var targetTagIndex = 0
            var targetTemplateIndex = 0

            var findResult: TemplateUiState.TemplateItemUiState? = null
            if (musicMid != null) {
                // Waits until at least one tab exists, so it does not search the empty initial
                // state.
                val tagState =
                    templateUiState.filter { it.tags.size > 0 }.first().tags

                LogUtils.logDebug(
                    "count = ${tagState.size}, tagMid = $tagMid, musicMid = $musicMid",
                    "zsy1"
                )

                // Tabs are searched in display order, so a template found both in the
                // recommendation tab and elsewhere matches at index 0.
                for ((tagIndex, tagItem) in tagState.withIndex()) {
                    if (musicMid != "random") {
                        findResult = tagItem.templates.find { it.data.mId == musicMid }
                        if (findResult != null) {
                            LogUtils.logDebug(
                                "find tagId = ${tagItem.mId}, tagIndex = $tagIndex, templateId = ${findResult.data.mId}, templateName = ${findResult.data.name}",
                                "zsy1"
                            )
                            targetTagId = tagItem.mId
                            targetTagIndex = tagIndex
                            targetTemplateIndex = tagItem.templates.indexOf(findResult)
                            break
                        }
                    } else {
                        // In random mode, only the tab whose mId equals tagMid is used, and only
                        // if it has items.
                        if (tagItem.mId == tagMid && tagItem.templates.isNotEmpty()) {
                            // The upper bound is exclusive: with 4 items the index is 0 to 3.
                            val rTemplateIndex = Random.nextInt(0, tagItem.templates.size)
                            val rTemplateItem = tagItem.templates[rTemplateIndex]
                            findResult = rTemplateItem
                            LogUtils.logDebug(
                                "random tagId = ${tagItem.mId}, tagIndex = $tagIndex, randomTempIndex = $rTemplateIndex, templateId = ${rTemplateItem.data.mId}, templateName = ${rTemplateItem.data.name}",
                                "zsy1"
                            )

                            targetTagId = tagItem.mId
                            targetTagIndex = tagIndex
                            targetTemplateIndex = rTemplateIndex
                            break
                        }
                    }
                }
            }

            // Overrides the page with tagMid's tab when that tab exists. For example, a template
            // found at index 2 of tab 0 with tagMid at tab 3 selects page 3 while lastSelection
            // stays (tab 0's id, 2).
            if (tagMid != null){
                val tagState =
                    templateUiState.first().tags
                tagState.indexOfFirst { it.mId == tagMid }.takeIf {
                    it >= 0
                }?.also {
                    targetTagIndex = it
                }
            }

            // Order: store lastSelection, request the page, then emit the template, which suspends
            // until subscribers receive it.
            findResult?.also {
                lastSelection = targetTagId to targetTemplateIndex
                selectPage(targetTagIndex)
                templateSelectionEvents.emit(it.data)
            }
        }
    }
}

/*
 * Turns the text repository's font, animation, template-tag and template flows into lazily started
 * StateFlows for the text editing tab, keeping only enabled items sorted by descending sort. It
 * also tracks download results for fonts, animations and templates. Each result is pushed to a
 * selected-item flow, and it goes to the matching applied LiveData only when its id equals the
 * pending selected id. Impression methods read the current list snapshot with first() and send the
 * item at a position, or an inclusive range of positions, to analytics.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.miraclevision.vcus.R
import com.nordadex.uikit.resString
import com.nordadex.uikit.safeGet
import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.model.datasource.database.entity.FontEntity
import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateTagEntity
import com.nordadex.vcus.model.repository.analytics.AnalyticsRepository
import com.nordadex.vcus.model.repository.video.text.TextRepository
import com.nordadex.vcus.util.XToast
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class TextPageViewModel @Inject constructor(
    val textRepository: TextRepository,
    val analyticsRepository: AnalyticsRepository
) : BaseViewModel() {

    // Groups the enabled templates under their enabled tags and attaches the fonts and animations each template uses
    val templateUiState = textRepository.textFontData.combine(textRepository.textAnimData) { fonts, anims ->
        Pair(fonts, anims)
    }.combine(textRepository.textTemplateTagData) { (fonts, anims), tags ->
        Triple(fonts, anims, tags)
    }.combine(textRepository.textTemplateData) { (fonts, anims, tags), templates ->
        val templateTags = HashMap<String, TextTemplateTagEntity>()
        // Each tag's templates list is refilled in place by this block, so it is cleared first.
        // Otherwise a later emission would append to what an earlier one left. If two enabled tags
        // share an mId, the later one replaces the earlier one in the map.
        tags.forEach {
            if (it.isEnable()) {
                it.templates.clear()
                templateTags[it.mId] = it
            }
        }
        templates.forEach { template ->
            if (template.isEnable()) {
                // Templates whose categoryId matches no enabled tag get a null here and are
                // dropped. Only templates added to a tag get their fonts and animations resolved.
                val tagEntity = templateTags[template.categoryId]
                if (tagEntity?.templates?.add(template) == true) {
                    val fontIds = arrayListOf<String>()
                    template.fontInfos?.forEach { fontInfo ->
                        fontInfo.mId?.let {
                            fontIds.add(it)
                        }
                    }
                    // When the template names no font ids, its fonts list is left as it is, not
                    // cleared.
                    if (fontIds.isNotEmpty()) {
                        // The result follows the order of the repository font list, not of
                        // fontInfos. Ids that match no font, or only a disabled one, are dropped.
                        val enableFonts = fonts.filter {
                            fontIds.contains(it.mId) && it.isEnable()
                        }
                        template.fonts.clear()
                        template.fonts.addAll(enableFonts)
                    }

                    val animIds = arrayListOf<String>()
                    template.animInfos?.forEach { anim ->
                        anim.mId?.let {
                            animIds.add(it)
                        }
                    }
                    // Animations are resolved the same way as fonts, and the textAnims list is
                    // likewise untouched when no ids are listed.
                    if (animIds.isNotEmpty()) {
                        val enableAnims = anims.filter {
                            animIds.contains(it.mId) && it.isEnable()
                        }
                        template.textAnims.clear()
                        template.textAnims.addAll(enableAnims)
                    }
                }
            }
        }
        // Tags come out highest sort first, for example sorts 3, 1, 2 become 3, 2, 1. Ties keep
        // HashMap iteration order, which is unspecified.
        val newTags = templateTags.values.sortedByDescending {
            it.sort
        }
        newTags.forEach { tag ->
            if (tag.templates.size > 1) {
                tag.templates.sortByDescending {
                    it.sort
                }
            }
            // The none entry is added after sorting, so it is always index 0 in every tag, even a
            // tag with no templates. Template positions used for impressions count it.
            tag.templates.add(0, TextTemplateEntity.buildNone().apply {
                this.categoryId = tag.mId
            })
        }
        // With SharingStarted.Lazily, the combine starts on the first collector and then runs for
        // the life of viewModelScope. Until its first result, the value is an empty tag list.
        TextTemplateUiState(newTags)
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        TextTemplateUiState(emptyList()),
    )

    /**
     * Unlike animations, no none entry is prepended, so font positions map directly onto enabled
     * fonts.
     */
    val fontListState = textRepository.textFontData.map {
        val fonts = ArrayList<FontEntity>()
        it.forEach { font ->
            if (font.isEnable()) {
                fonts.add(font)
            }
        }
        if (fonts.size > 1) {
            fonts.sortByDescending { font ->
                font.sort
            }
        }
        TextFontUiState(fonts)
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        TextFontUiState(emptyList()),
    )


    val textAnimListState = textRepository.textAnimData.map {
        val textAnims = java.util.ArrayList<TextAnimEntity>()
        it.forEach { anim ->
            if (anim.isEnable()) {
                textAnims.add(anim)
            }
        }
        if (textAnims.size > 1) {
            textAnims.sortByDescending { font ->
                font.sort
            }
        }
        // Prepended after sorting, so enabled animations start at index 1. The initial value
        // before the first emission is an empty list without this entry.
        textAnims.add(0, TextAnimEntity.buildNone())
        TextAnimUiState(textAnims)
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        TextAnimUiState(emptyList()),
    )

    /**
     * Each mutable flow is paired with a read-only StateFlow view of the same instance.
     */
    val selectedFontFlow = MutableStateFlow<FontEntity?>(null)
    val selectedFontFlowView: StateFlow<FontEntity?> = selectedFontFlow

    val selectedAnimFlow = MutableStateFlow<TextAnimEntity?>(null)
    val selectedAnimFlowView: StateFlow<TextAnimEntity?> = selectedAnimFlow

    val selectedTemplateFlow = MutableStateFlow<TextTemplateEntity?>(null)
    val selectedTemplateFlowView: StateFlow<TextTemplateEntity?> = selectedTemplateFlow

    /**
     * Pending selection ids: a download event whose entity has this id is applied, and the id is
     * then set to null so a later event for the same id is not applied again.
     */
    var selectedFontId: String? = null

    var selectedAnimId: String? = null

    var selectedTemplateId: String? = null

    /**
     * The applied LiveData values fire only when a download for the pending id succeeds.
     */
    val appliedFont = MutableLiveData<FontEntity>()
    val appliedAnim = MutableLiveData<TextAnimEntity>()
    val appliedTemplate = MutableLiveData<TextTemplateEntity>()
    /**
     * Set through applyTemplate.
     */
    val templateToApply = MutableLiveData<TextTemplateEntity>()
    val subTabType = MutableLiveData<TextSubTabType>()
    val selectedTemplateTag = MutableLiveData<TextTemplateTagEntity>()

    val textColors by lazy {
        textRepository.buildTextColorData()
    }

    /**
     * This list sets the tab order returned by getSubTabTypes.
     */
    private val textSubTabTypes by lazy {
        arrayListOf<TextSubTabType>().apply {
            add(TextSubTabType.INPUT)
            add(TextSubTabType.STYLE)
            add(TextSubTabType.TEMPLATE)
            add(TextSubTabType.FONT)
            add(TextSubTabType.Animation)
        }
    }

    /**
     * Six collectors run in viewModelScope until the ViewModel is cleared: a success and an error
     * collector for each of fonts, animations and templates.
     */
    init {
        viewModelScope.launch {
            // Every success updates the selected flow, whether or not it matches the pending id.
            textRepository.fontDownloadNotifier.successEvent.collect {
                selectedFontFlow.value = it
                if (it.mId == selectedFontId) {
                    selectedFontId = null
                    appliedFont.value = it
                }
            }
        }

        viewModelScope.launch {
            // On error, the pending id is cleared when it matches. The entity is still pushed to
            // the selected flow, and the toast is shown for every error, matching or not.
            textRepository.fontDownloadNotifier.errorEvent.collect {
                if (it.data.mId == selectedFontId) {
                    selectedFontId = null
                }
                selectedFontFlow.value = it.data
                XToast.error(resString(R.string.common_network_error_tips))
            }
        }

        // The animation collectors follow the same success and error pattern as the font ones.
        viewModelScope.launch {
            textRepository.textAnimDownloadNotifier.successEvent.collect {
                selectedAnimFlow.value = it
                if (it.mId == selectedAnimId) {
                    selectedAnimId = null
                    appliedAnim.value = it
                }
            }
        }

        viewModelScope.launch {
            textRepository.textAnimDownloadNotifier.errorEvent.collect {
                if (it.data.mId == selectedAnimId) {
                    selectedAnimId = null
                }
                selectedAnimFlow.value = it.data
                XToast.error(resString(R.string.common_network_error_tips))
            }
        }

        // The template collectors follow the same pattern, publishing matches to appliedTemplate.
        viewModelScope.launch {
            textRepository.textTemplateDownloadNotifier.successEvent.collect {
                selectedTemplateFlow.value = it
                if (it.mId == selectedTemplateId) {
                    selectedTemplateId = null
                    appliedTemplate.value = it
                }
            }
        }

        viewModelScope.launch {
            textRepository.textTemplateDownloadNotifier.errorEvent.collect {
                if (it.data.mId == selectedTemplateId) {
                    selectedTemplateId = null
                }
                selectedTemplateFlow.value = it.data
                XToast.error(resString(R.string.common_network_error_tips))
            }
        }
    }

    fun getSubTabTypes(): List<TextSubTabType> {
        return textSubTabTypes
    }

    /**
     * The assignment runs on Dispatchers.Main because setting LiveData.value is only allowed on
     * the main thread.
     */
    fun applyTemplate(template: TextTemplateEntity) {
        viewModelScope.launch(Dispatchers.Main) {
            templateToApply.value = template
        }
    }

    /**
     * The range is inclusive at both ends. For example, with 5 items, start 1 and end 3 track
     * items 1 to 3 through subList(1, 4). End 5, or end below start, tracks nothing. Index 0 is
     * the none entry. first() may return the empty initial value if the lazily started flow has
     * not produced a list yet, and then nothing is tracked.
     */
    suspend fun trackTextAnimImpressions(startPosition: Int, endPosition: Int) {
        val list = textAnimListState.first().textAnims
        val subAnims: List<TextAnimEntity>
        val startValid = endPosition >= startPosition && startPosition >= 0 && startPosition < list.size
        val endValid = endPosition >= 0 && endPosition < list.size
        if(startValid && endValid){
            subAnims = list.subList(startPosition, endPosition + 1)
        }else {
            return
        }
        if (subAnims.isNotEmpty()) {
            subAnims.forEach { anim ->
                analyticsRepository.trackTextAnimImpressionEvent(anim)
            }
        }
    }

    /**
     * Position counts the none entry at index 0. The entity returned by safeGet, if any, is
     * tracked.
     */
    suspend fun trackTextAnimImpression(position: Int) {
        val (textAnims) = textAnimListState.first()
        textAnims.safeGet(position)?.let {
            analyticsRepository.trackTextAnimImpressionEvent(it)
        }
    }

    /**
     * The range rules are the same as for animations. Positions index the enabled, sorted fonts
     * directly.
     */
    suspend fun trackTextFontImpressions(startPosition: Int, endPosition: Int) {
        val list = fontListState.first().fonts
        val subAnims: List<FontEntity>
        val startValid = endPosition >= startPosition && startPosition >= 0 && startPosition < list.size
        val endValid = endPosition >= 0 && endPosition < list.size
        if(startValid && endValid){
            subAnims = list.subList(startPosition, endPosition + 1)
        }else {
            return
        }

        if (subAnims.isNotEmpty()) {
            subAnims.forEach { font ->
                analyticsRepository.trackTextFontImpressionEvent(font)
            }
        }
    }

    suspend fun trackTextFontImpression(position: Int) {
        val (fonts) = fontListState.first()
        fonts.safeGet(position)?.let {
            analyticsRepository.trackTextFontImpressionEvent(it)
        }
    }

    /**
     * The tag is found by mId in the current snapshot. If no tag matches, or its list is empty,
     * nothing is tracked. The range is inclusive and counts the none entry at index 0.
     */
    suspend fun trackTextTemplateImpressions(templateTagId: String?, startPosition: Int, endPosition: Int) {
        val (textTemplateTags) = templateUiState.first()
        val temTemplate = textTemplateTags.firstOrNull {
            it.mId == templateTagId
        }?.templates
        if (temTemplate?.isNotEmpty() == true) {
            val endValid = endPosition >= startPosition && startPosition >= 0 && startPosition < temTemplate.size
            val startValid = endPosition >= 0 && endPosition < temTemplate.size
            if(endValid && startValid){
                temTemplate.subList(startPosition, endPosition + 1)
            }else {
                null
            }?.forEach { temp ->
                analyticsRepository.trackTextTemplateImpressionEvent(temp)
            }
        }
    }

    /**
     * The template is looked up in the tag with this id. Position 0 is that tag's none entry.
     */
    suspend fun trackTextTemplateImpression(templateTagId: String?, position: Int) {
        val (textTemplateTags) = templateUiState.first()
        val temTemplate = textTemplateTags.firstOrNull {
            it.mId == templateTagId
        }?.templates

        if (temTemplate != null) {
            temTemplate.safeGet(position)?.let {
                analyticsRepository.trackTextTemplateImpressionEvent(it)
            }
        }
    }

}

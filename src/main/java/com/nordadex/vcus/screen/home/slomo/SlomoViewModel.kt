/*
 * Builds and drives the slow-motion template screen state by merging repository template and tag
 * data into one list of pages, with the recommend page first. Apply and download requests for an
 * item that is not yet downloaded store it as a pending apply or download item and ask the
 * repository to download it. The init collectors match later download results against those
 * pending items to emit a download request, re-run applyItem or show an error, and publish other
 * events on impressionFlow. The visibleSlomoMusic overloads find an item in the combined state,
 * switch page, then apply it. selectSlomo prepares the work repository, starts transition and
 * filter downloads and reports analytics.
 */
package com.nordadex.vcus.screen.home.slomo

import androidx.lifecycle.viewModelScope
import com.miraclevision.vcus.R
import com.nordadex.uikit.resString
import com.nordadex.uikit.safeGet
import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.model.datasource.database.entity.SlomoEntity
import com.nordadex.vcus.model.datasource.database.entity.SlomoTagEntity
import com.nordadex.vcus.model.datasource.datastore.SettingPreferences
import com.nordadex.vcus.model.repository.analytics.AnalyticsRepository
import com.nordadex.vcus.model.repository.slomo.SlomoRepository
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.model.repository.video.filter.FilterRepository
import com.nordadex.vcus.model.repository.video.transition.TransitionRepository
import com.nordadex.vcus.util.PathUtils
import com.nordadex.vcus.util.XToast
import com.nordadex.vcus.widget.media.music.AmplitudeInfoUtils
import com.nordadex.vcus.widget.media.music.XMusicPlayer
import com.nordadex.videokit.XPlayerTools
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

//region SlomoViewModel
class SlomoViewModel(
        private val settingPreferences: SettingPreferences,
        private val slomoRepository: SlomoRepository,
        private val workRepository: WorkRepository,
        private val transitionRepository: TransitionRepository,
        private val filterRepository: FilterRepository,
        val analyticsRepository: AnalyticsRepository
) : BaseViewModel() {

    init {
        // Each finished download is compared by data equality with the pending items. A pending
        // download is forwarded to requestDownloadFlow, and a pending apply re-enters applyItem
        // with autoApply true, which now sees the item as downloaded.
        viewModelScope.launch {
            slomoRepository.downloadNotifier.successEvent.collect {
                if (pendingDownloadItem?.data == it) {   //刚好是需要下载的那个
                    pendingDownloadItem?.let { item -> requestDownloadFlow.emit(item) }
                } else if (pendingApplyItem?.data == it) {
                    pendingApplyItem?.let { item -> applyItem(item, true) }
                } else {
                    // A finished download that nobody is waiting on is only published as an
                    // impression.
                    impressionFlow.emit(it)
                }
            }
        }
        viewModelScope.launch {
            slomoRepository.downloadNotifier.updateEvent.collect {
                impressionFlow.emit(it)
            }
        }
        viewModelScope.launch {
            slomoRepository.downloadNotifier.errorEvent.collect {
                // Both checks run independently. Because the first branch clears both slots, one
                // error shows at most one toast. The failed entity is published on impressionFlow
                // in every case.
                if (it.data == pendingDownloadItem?.data) {
                    clearPendingItems()
                    XToast.error(R.string.common_network_error_tips.resString())
                }
                if (it.data == pendingApplyItem?.data) {
                    clearPendingItems()
                    XToast.error(R.string.common_network_error_tips.resString())
                }
                impressionFlow.emit(it.data)
            }
        }
    }

    val lowVolumeState = XMusicPlayer.lowVolumeState

    /**
     * With no replay and no buffer, emit suspends until current collectors receive the item and
     * drops it if none are collecting. Only already-downloaded items are emitted here.
     */
    private val requestDownloadFlow = MutableSharedFlow<SlomoItemUiState>()
    val requestDownloadFlowRef: SharedFlow<SlomoItemUiState> = requestDownloadFlow

    /**
     * Holds the last page passed to selectPage.
     */
    var selectedPage = 0
    private var pendingDownloadItem: SlomoItemUiState? = null    //缓存正在下载的UI
    var pendingApplyItem: SlomoItemUiState? = null       //缓存正在下载的UI
    /**
     * Overwritten on every applyItem call: true when the apply follows a finished download, false
     * when it comes from visibleSlomoMusic.
     */
    var autoApply = true       //切换后是否需要自动应用

    /**
     * Replay of 1 gives a new collector the most recent entity.
     */
    private val impressionFlow = MutableSharedFlow<SlomoEntity>(1)
    val impressionFlowRef: SharedFlow<SlomoEntity> = impressionFlow

    val applyItemState = MutableStateFlow<SlomoItemUiState?>(null)
    val applyItemStateRef: StateFlow<SlomoItemUiState?> = applyItemState

    val editItemState = MutableStateFlow<Pair<SlomoTagEntity, SlomoEntity>?>(null)
    val editItemStateRef: StateFlow<Pair<SlomoTagEntity, SlomoEntity>?> = editItemState

    /**
     * One extra buffer slot lets an emit complete without waiting for a slow collector.
     */
    val pageSelectFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    /**
     * Null until the first page is emitted.
     */
    val selectedPageState = pageSelectFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)   //绑定当前选中的Tabs Page

    /**
     * Stays false until checkSlomoRecommendGuide reads the preference.
     */
    private val recommendGuideState = MutableStateFlow(false)
    val recommendGuideStateRef: StateFlow<Boolean> = recommendGuideState


    /**
     * Recomputed whenever either repository flow emits. Tag "1" is handled apart as the recommend
     * page and is kept out of the ordinary page list.
     */
    val slomoUiStateFlow = combine(slomoRepository.slomoData, slomoRepository.slomoTagData) { slomoData, slomoTagData ->
        //转换为UIState
        val tagStates = slomoTagData.filter { it.mId != "1" }.map { slomoTag ->
            val isSelected = slomoTag.mId == "1"
            // Template ids with no matching entity in slomoData are dropped, and order follows the
            // tag's own id list.
            val templates = slomoTag.slomos.mapNotNull { slomoId ->
                val template = slomoData.find { it.mId == slomoId }
                if (template != null) {
                    SlomoItemUiState(slomoTag, template, null)
                } else {
                    null
                }
            }
            // Every ordinary page is built unselected, since tag "1" was filtered out above.
            SlomoPageUiState(slomoTag, isSelected, templates)
        }.toMutableList()
        // TagSortComparator puts higher tag sort values first.
        tagStates.sortWith(TagSortComparator())

        //处理最新数据
        val randomTag = slomoTagData.find { it.mId == "1" }
        if (randomTag != null) {
            val randomData = mutableListOf<SlomoItemUiState>()
            // The stored rotation index drops by one on each recomputation. With 5 recommends and
            // stored 0, index 0 is used and -1 is stored. The next run sees -1, uses 4 and stores
            // 3.
            var index = settingPreferences.getValue(SettingPreferences.KEY_SLOMO_RECOMMEND_INDEX, 0)
            settingPreferences.setValue(SettingPreferences.KEY_SLOMO_RECOMMEND_INDEX, index - 1)
            if (index < 0) {
                index = slomoRepository.recommends.size - 1
                settingPreferences.setValue(SettingPreferences.KEY_SLOMO_RECOMMEND_INDEX, slomoRepository.recommends.size - 2)
            }
            // An index past the end is clamped to the last position, and that same position is
            // stored, overwriting the value written above.
            if (index > slomoRepository.recommends.size - 1) {
                index = slomoRepository.recommends.size - 1
                settingPreferences.setValue(SettingPreferences.KEY_SLOMO_RECOMMEND_INDEX, slomoRepository.recommends.size - 1)
            }
            val temp = mutableListOf<String>()
            // The recommend ids are rotated to start at index, e.g. [a,b,c,d] with index 2 gives
            // [c,d,a,b].
            temp.addAll(slomoRepository.recommends.subList(index, slomoRepository.recommends.size))
            for (i in 0 until index) {
                temp.add(slomoRepository.recommends[i])
            }
            temp.forEach { id ->
                val slomo = slomoData.find { d -> d.mId == id }
                if (slomo != null) {
                    // Ids that have no entity are skipped, so the page can hold fewer items than
                    // recommends.
                    randomData.add(SlomoItemUiState(randomTag, slomo, null, videoPath = SlomoRepository.getVideoPath(slomo.mId)))
                }
            }
            //预加载视频
            viewModelScope.launch {
                // Every recomputation launches a separate preload pass, which covers only paths
                // starting with "https".
                randomData.forEach { item ->
                    item.videoPath?.let { path ->
                        if (path.startsWith("https")) {
                            XPlayerTools.preload(path)
                        }
                    }
                }
            }
            // The recommend page is inserted after sorting, so it stays at position 0 whatever its
            // sort value.
            tagStates.add(0, SlomoPageUiState(randomTag, true, randomData))
        }
        //处理模版排序
        val result = SlomoUiState(tagStates)
        result.tags.forEach { tag ->
            tag.templates.sortedWith { s1, s2 -> s1.data.sort.compareTo(s2.data.sort) }
        }
        return@combine result
    }.stateIn(viewModelScope, SharingStarted.Eagerly, SlomoUiState(emptyList()))  //将冷流转换为状态流，类型为StateFlow

    /**
     * Downloaded items are published on applyItemState. Not-downloaded items become the pending
     * apply and a download is requested. An item already downloading is left alone, and the init
     * collector applies it when its download finishes.
     */
    fun applyItem(slomoItemUiState: SlomoItemUiState, autoApply: Boolean) {
        this.autoApply = autoApply
        if (slomoItemUiState.data.isDownloaded()) {
            clearPendingItems()
            // Volume info is computed once on IO and cached on the UI state; later applies reuse
            // it. A missing music file ends the job early, so the state is never set.
            if (slomoItemUiState.audioVolumeInfo == null) {
                viewModelScope.launch(Dispatchers.IO) {
                    val file = File(PathUtils.getSlomoMusicPath(slomoItemUiState.data))
                    if (!file.exists()) return@launch   //已下载音乐文件丢失
                    val volumeInfo = AmplitudeInfoUtils.generateVolumeInfo(file)
                    slomoItemUiState.audioVolumeInfo = volumeInfo
                    applyItemState.value = slomoItemUiState
                }
            } else {
                viewModelScope.launch {
                    applyItemState.value = slomoItemUiState
                }
            }
        } else if (!slomoItemUiState.data.isDownloading()) {
            // Cleared again by selectPage, so switching pages before the download ends cancels the
            // automatic apply.
            pendingApplyItem = slomoItemUiState
            slomoRepository.requestDownload(slomoItemUiState.data)
        }
    }

    suspend fun loadTemplates() = slomoRepository.onLoadInitialData()

    fun shootEditItem(slomoTag: SlomoTagEntity, slomoEntity: SlomoEntity) {
        viewModelScope.launch {
            // Read by observers of editItemStateRef, and reset to null by clearStart.
            editItemState.value = Pair(slomoTag, slomoEntity)
        }
    }

    fun clearStart() {
        viewModelScope.launch {
            editItemState.value = null
        }
    }

    suspend fun clearSlomoRecommendGuide() {
        // The flag is persisted as well, so later checkSlomoRecommendGuide calls also emit false.
        recommendGuideState.emit(false)
        settingPreferences.setValue(SettingPreferences.KEY_NEED_SHOW_SLOMO_RECOMMEND_GUIDE, false)
    }

    suspend fun checkSlomoRecommendGuide() {
        // Defaults to true when the preference was never written.
        val needGuide = settingPreferences.getValue(SettingPreferences.KEY_NEED_SHOW_SLOMO_RECOMMEND_GUIDE, true)
        this.recommendGuideState.emit(needGuide)
    }

    //region 执行下载逻辑
    fun requestDownload(slomoItemUiState: SlomoItemUiState) {
        // Follows the same branches as applyItem, but the result goes to requestDownloadFlow,
        // immediately or through the init success collector.
        if (slomoItemUiState.data.isDownloaded()) {
            clearPendingItems()
            viewModelScope.launch {
                requestDownloadFlow.emit(slomoItemUiState)
            }
        } else if (!slomoItemUiState.data.isDownloading()) {
            pendingDownloadItem = slomoItemUiState
            slomoRepository.requestDownload(slomoItemUiState.data)
        }
    }

    /**
     * Called whenever an item is handled at once or a page changes, so a download finishing later
     * cannot trigger a stale emit or apply.
     */
    fun clearPendingItems() {
        pendingApplyItem = null
        pendingDownloadItem = null
    }
    //endregion

    //region 切换到对应Tab
    fun selectPage(page: Int) {
        clearPendingItems()
        selectedPage = page
        viewModelScope.launch { pageSelectFlow.emit(page) }
    }
    //endregion

    //曝光当前可见的item
    fun visibleSlomoMusic(slomoEntity: SlomoEntity) {
        viewModelScope.launch {
            var targetItem: SlomoItemUiState? = null
            var targetTagPosition = 0
            var targetTemplatePosition = 0
            run {
                slomoUiStateFlow.first().tags.forEachIndexed { index, pageUiState ->
                    val found = pageUiState.templates.find { it.data.mId == slomoEntity.mId }
                    if (found != null) {
                        targetItem = found
                        targetTagPosition = index
                        targetTemplatePosition = pageUiState.templates.indexOf(found)
                        return@run
                    }
                }
            }
            if (targetItem != null) {
                lastTagPosition = Pair(targetItem!!.tag.mId, targetTemplatePosition)
                // selectPage runs before applyItem, because the reverse order would clear the
                // pending apply that applyItem sets for a not-yet-downloaded item.
                selectPage(targetTagPosition)
                // Waits 200 ms after the page switch before applying.
                delay(200)
                applyItem(targetItem!!, false)
            }
        }
    }

    /**
     * Set only by the visibleSlomoMusic overloads: the found item's tag id and its index within
     * that page.
     */
    var lastTagPosition: Pair<String, Int>? = null

    /**
     * musicMid picks the item and tagMid, when it names an existing page, overrides which page is
     * selected. lastTagPosition still records the tag where the item was found. Without a found
     * item nothing is selected.
     */
    fun visibleSlomoMusic(tagMid: String?, musicMid: String?) {
        viewModelScope.launch {
            var targetItem: SlomoItemUiState? = null
            var targetTagPosition = 0
            var targetTemplatePosition = 0
            if (musicMid != null) {
                run {
                    slomoUiStateFlow.first().tags.forEachIndexed { index, pageUiState ->
                        val found = pageUiState.templates.find { it.data.mId == musicMid }
                        if (found != null) {
                            targetItem = found
                            targetTagPosition = index
                            targetTemplatePosition = pageUiState.templates.indexOf(found)
                            return@run
                        }
                    }
                }
            }
            if (tagMid != null) {
                val findIndex = slomoUiStateFlow.first().tags.indexOfFirst {
                    it.tag.mId == tagMid
                }
                if (findIndex >= 0) {
                    targetTagPosition = findIndex
                }
            }
            if (targetItem != null) {
                lastTagPosition = Pair(targetItem!!.tag.mId, targetTemplatePosition)
                selectPage(targetTagPosition)
                delay(200)
                applyItem(targetItem!!, false)
            }
        }
    }

    //region 曝光feed事件
    fun trackSlomoImpressionEvent(tagMid: String, firstIndex: Int, lastIndex: Int, isFromSlomoPage: Boolean) {
        // A single index is tracked directly. A range is tracked on the Default dispatcher.
        if (firstIndex == lastIndex) {
            trackSlomoImpression(tagMid, firstIndex, isFromSlomoPage)
        } else {
            viewModelScope.launch(Dispatchers.Default) {
                val pageState = slomoUiStateFlow.value.tags.find { it.tag.mId == tagMid }
                if (pageState != null) {
                    // Only ranges with 0 ≤ first < last < size are tracked, inclusive at both
                    // ends. For example, 2..4 on a 6-template page tracks 2, 3 and 4, while a
                    // reversed or overrunning range tracks nothing.
                    if (firstIndex in 0 until lastIndex && lastIndex < pageState.templates.size) {
                        for (i in firstIndex..lastIndex) {
                            val item = pageState.templates.safeGet(i)
                            if (item != null) {
                                analyticsRepository.trackSlomoImpression(item.data, isFromSlomoPage)
                            }
                        }
                    }
                }
            }
        }
    }

    fun trackSlomoImpression(tagMid: String, position: Int, isFromSlomoPage: Boolean) {
        val pageState = slomoUiStateFlow.value.tags.find { it.tag.mId == tagMid }
        if (pageState != null) {
            // An unknown tag or an out-of-range position is ignored.
            if (position in 0 until pageState.templates.size) {
                analyticsRepository.trackSlomoImpression(pageState.templates[position].data, isFromSlomoPage)
            }
        }
    }
    //endregion

    //region 拍摄选中事件
    fun selectSlomo(slomoTag: SlomoTagEntity, slomo: SlomoEntity) {
        // The work repository is initialised synchronously, before the transition and filter
        // downloads are launched. Analytics are reported without waiting for those downloads.
        workRepository.init(slomo)
        viewModelScope.launch {
            slomo.recommendSwitchScenes.takeIf { it.isNotEmpty() }?.let {
                transitionRepository.startDownloadTransitionsById(it)
            }
            if (slomo.recommendFilter.isNotEmpty()) {
                filterRepository.startDownloadFilter(slomo.recommendFilter)
            }
        }
        //热点上报
        analyticsRepository.applySlomo(slomoTag, slomo)
        analyticsRepository.trackSlomoShootEvent(slomo)
    }
    //endregion
}
//endregion

/*
 * Builds the sticker panel state by joining the tag and sticker lists from StickerRepository, and
 * routes that repository's download success and error events to the two collectors. The collectors
 * share pendingStickerId and the selection holders defined here. pendingStickerId is set by
 * callers outside this class and cleared by the collectors. Impression tracking reads the current
 * combined state and reports the stickers of one tag.
 */
package com.nordadex.vcus.screen.video.edit.tab.sticker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nordadex.uikit.safeGet
import com.nordadex.vcus.basic.BaseViewModel
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import com.nordadex.vcus.model.datasource.database.entity.StickerTagEntity
import com.nordadex.vcus.model.repository.analytics.AnalyticsRepository
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.model.repository.video.sticker.StickerRepository
import com.nordadex.vcus.screen.video.edit.info.StickerClipInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class StickerPageViewModel(
    val stickerRepository: StickerRepository,
    workRepository: WorkRepository,
    val analyticsRepository: AnalyticsRepository
) : BaseViewModel() {

    /**
     * combine uses the latest value of each flow, so a new value from either gives a new state.
     */
    val stickerUiState = stickerRepository.stickerTagData.combine(
        stickerRepository.stickerData,
        transform = { tagList, stickerList ->
            val validTag = ArrayList<StickerTagEntity>()
            if (tagList.isNotEmpty() && stickerList.isNotEmpty()) {
                // A tag is kept only if it is enabled, lists sticker ids, and at least one of them
                // resolves to an enabled sticker; ids missing from stickerList are skipped.
                tagList.forEach { tag ->
                    if (tag.stickerIds.isNotEmpty() && tag.isEnable()) {
                        // Clearing first means a repeated emission of the same tag object rebuilds
                        // its stickers instead of appending to them.
                        tag.stickers.clear()
                        // Stickers are added in stickerIds order, not stickerList order.
                        tag.stickerIds.forEach { stickerId ->
                            stickerList.find {
                                it.mId == stickerId
                            }?.apply {
                                if (this.isEnable()) {
                                    tag.stickers.add(this)
                                }
                            }
                        }
                        if (tag.stickers.isNotEmpty()) {
                            validTag.add(tag)
                        }
                    }
                }

                //排序
                if (validTag.size > 1) {
                    validTag.sortWith(TagSortComparator())
                }

                //add emoji tag
                stickerRepository.buildEmojiTagData()?.let {
                    validTag.add(0, it)
                }
            }
            StickerUiState(validTag)
        }
    ).stateIn(
        viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = StickerUiState(emptyList())
    )

    var stickerClips = ArrayList<StickerClipInfo>()

    val selectedStickerFlow = MutableStateFlow<StickerEntity?>(null)
    val selectedStickerState: StateFlow<StickerEntity?> = selectedStickerFlow

    //等待下载完成的
    var pendingStickerId: String? = null
    val selectedStickerLive = MutableLiveData<StickerEntity>()
    val selectedTagLive = MutableLiveData<StickerTagEntity>()

    init {
        viewModelScope.launch {
            stickerRepository.downloadNotifier.successEvent.collect(DownloadSuccessCollector(this@StickerPageViewModel))
        }

        viewModelScope.launch {
            stickerRepository.downloadNotifier.errorEvent.collect(DownloadErrorCollector(this@StickerPageViewModel))
        }
    }

    suspend fun trackStickerRangeImpression(tagId: String, from: Int, to: Int) {
        // first() returns the current state. Before the combine emits, that is the empty initial
        // value, so nothing is tracked.
        val uiState = stickerUiState.first()
        uiState.stickerTags.find {
            it.mId == tagId
        }?.apply {
            // Example: from 2 and to 4 on five stickers tracks indices 2 to 4, while to 5, or from
            // greater than to, tracks nothing.
            if (from in 0..to && to < this.stickers.size) {
                val newRangeList = this.stickers.subList(from, to + 1)
                newRangeList.forEach {
                    analyticsRepository.trackStickerImpressionEvent(it)
                }
            }
        }
    }

    /**
     * Reports a single sticker of the tag; an unknown tagId reports nothing.
     */
    suspend fun trackStickerImpression(tagId: String, index: Int) {
        val uiState = stickerUiState.first()
        uiState.stickerTags.find {
            it.mId == tagId
        }?.apply {
            this.stickers.safeGet(index)?.run {
                analyticsRepository.trackStickerImpressionEvent(this)
            }
        }
    }

}

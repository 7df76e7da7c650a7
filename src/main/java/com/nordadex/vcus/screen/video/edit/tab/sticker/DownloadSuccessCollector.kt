/*
 * Handles a finished sticker download by publishing it to selectedStickerFlow; only when it is the
 * awaited pending sticker, it also posts it to selectedStickerLive and clears the pending id.
 */
package com.nordadex.vcus.screen.video.edit.tab.sticker

import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import kotlinx.coroutines.flow.FlowCollector

class DownloadSuccessCollector(private val viewModel: StickerPageViewModel) :
    FlowCollector<StickerEntity> {

    override suspend fun emit(value: StickerEntity) {
        onStickerDownloaded(value)
    }

    private fun onStickerDownloaded(stickerEn: StickerEntity) {
        viewModel.selectedStickerFlow.value = stickerEn
        if (stickerEn.mId == viewModel.pendingStickerId) {
            viewModel.selectedStickerLive.value = stickerEn
            viewModel.pendingStickerId = null
        }
    }
}

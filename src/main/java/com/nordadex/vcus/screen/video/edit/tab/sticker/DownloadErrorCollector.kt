/*
 * Handles a failed sticker download by clearing the view model's pending id when the failed
 * sticker is the awaited one, then publishing it to selectedStickerFlow.
 */
package com.nordadex.vcus.screen.video.edit.tab.sticker

import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import com.nordadex.vcus.model.util.DownloadNotifier
import kotlinx.coroutines.flow.FlowCollector

class DownloadErrorCollector(private val viewModel: StickerPageViewModel) :
    FlowCollector<DownloadNotifier.ErrorPackage<*>> {

    override suspend fun emit(value: DownloadNotifier.ErrorPackage<*>) {
        // The cast throws unless the error package carries a StickerEntity.
        val stickerEn = value.data as StickerEntity
        if (stickerEn.mId == viewModel.pendingStickerId) {
            viewModel.pendingStickerId = null
        }
        viewModel.selectedStickerFlow.value = stickerEn
    }
}

/*
 * Routes a list item click to one of three page kinds chosen by the integer type. Type 0 treats
 * the page as a MusicSelectPage and selects the clicked position in its slomo view model. Type 1
 * handles stickers on a StickerTagPage, and any other value handles text templates on a
 * TextTemplateGridPage. In both, an item that is already downloaded is applied and any other item
 * starts a download. The page and item must match the type, or the casts throw ClassCastException.
 * Every path returns false.
 */
package com.nordadex.vcus.screen.video.edit.tab.music

import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity
import com.nordadex.vcus.screen.home.slomo.SlomoPageUiState
import com.nordadex.vcus.screen.video.edit.tab.sticker.StickerTagPage
import com.nordadex.vcus.screen.video.edit.tab.text.TextTemplateGridPage
import com.nordadex.vcus.util.ProcessUtil

class PageEntityClickListener<T>(private val page: BasicPage<*>, private val type: Int) : BaseRecyclerViewAdapter.OnEntityClickListener<T> {
    override fun onClick(position: Int, item: T): Boolean {
        when (type) {
            // The item cast only checks its type, and selection goes by position alone.
            0 -> {
                (item as SlomoPageUiState)
                (page as MusicSelectPage).apply {
                    slomoViewModel.selectPage(position)
                }
            }
            1 -> {
                (page as StickerTagPage).apply {
                    (item as StickerEntity).apply {
                        if (item.isDownloaded()) {
                            onStickerClick(item)
                        } else {
                            stickerViewModel.apply {
                                pendingStickerId = item.mId
                                stickerRepository.requestDownloadSticker(item)
                            }
                            // Passing a payload makes RecyclerView hand this row to the holder's
                            // partial bind instead of a full rebind.
                            adapter.notifyItemChanged(position, 123)
                        }
                        // The click is tracked whether the sticker was applied or its download was
                        // only requested.
                        stickerViewModel.analyticsRepository.trackStickerClickEvent(item)
                    }
                }
            }
            else -> {
                (page as TextTemplateGridPage).apply {
                    (item as TextTemplateEntity).apply {
                        if (item.isAllDownloaded()) {
                            //检查当前进度
                            if (ProcessUtil.isProcessing()) {
                                // While processing is underway the click is ignored, and this
                                // early return also skips the analytics call below.
                                return false
                            }
                            textViewModel.applyTemplate(this)
                        } else {
                            textViewModel.apply {
                                selectedTemplateId = item.mId
                                textRepository.requestDownloadTextTemplate(item)
                            }
                            // No payload is passed here, so the template row gets a full rebind
                            // and can show its new download state.
                            templateAdapter.notifyItemChanged(position)
                        }
                        textViewModel.analyticsRepository.trackTextTemplateClickEvent(item)
                    }
                }
            }
        }
        return false
    }
}

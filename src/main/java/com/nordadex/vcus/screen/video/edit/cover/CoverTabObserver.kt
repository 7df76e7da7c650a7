/*
 * Dispatches LiveData values by kind. Kind 0 shows a tab cover's content only when no display mode
 * is set. Kind 1 rebuilds trim frames and tab selection while no segment update is pending. Kind 2
 * forwards a sticker tag to its page. Any other kind scrolls a text animation page to the effect's
 * animation.
 */
package com.nordadex.vcus.screen.video.edit.cover

import androidx.lifecycle.Observer
import com.nordadex.vcus.model.datasource.database.entity.StickerTagEntity
import com.nordadex.vcus.screen.video.edit.VideoStudioDisplayMode
import com.nordadex.vcus.screen.video.edit.info.TextEffect
import com.nordadex.vcus.screen.video.edit.page.SegmentTrimPage
import com.nordadex.vcus.screen.video.edit.tab.sticker.StickerEmojiTagPage
import com.nordadex.vcus.screen.video.edit.tab.text.TextAnimPage

/**
 * Observer shared by several screens; [kind] picks the handler and [target] is the object it works on.
 */
class CoverTabObserver(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                val cover = target as VideoTabsCover
                val mode = it as VideoStudioDisplayMode?
                cover.showContent(null == mode)
            }
            1 -> {
                val page = target as SegmentTrimPage
                // The emitted value is ignored here. The page reads segmentUpdateLiveData itself
                // and acts only when it holds null.
                if (null == page.studioViewModel.segmentUpdateLiveData.value) {
                    page.initFrames()
                    page.updateTabSelection()
                }
            }
            2 -> {
                (target as StickerEmojiTagPage).onStickerTagChanged(it as StickerTagEntity)
            }
            else -> {
                val page = target as TextAnimPage
                val effect = it as TextEffect?
                page.scrollToEntity(effect?.animation)
            }
        }
    }
}

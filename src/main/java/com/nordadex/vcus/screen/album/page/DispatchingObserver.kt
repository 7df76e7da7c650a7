/*
 * Forwards each LiveData change to one of several screens, picked by the integer kind fixed at
 * construction. Both the owner and the value are cast to the types that kind expects, so a
 * mismatched pair throws at the first change rather than at construction. Kinds 0 and 1 push the
 * selected media into a page adapter, and 2 swaps the play-control glyph. Kinds 3 to 5 hand the
 * value to a cover or page. Any other kind falls through to the text-template grid.
 */
package com.nordadex.vcus.screen.album.page

import androidx.lifecycle.Observer
import com.miraclevision.vcus.R
import com.nordadex.uikit.resString
import com.nordadex.vcus.model.datasource.database.entity.StickerTagEntity
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.screen.video.edit.SubFunction
import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo
import com.nordadex.vcus.screen.video.edit.cover.VideoControllCover
import com.nordadex.vcus.screen.video.edit.cover.VideoSubBottomCover
import com.nordadex.vcus.screen.video.edit.tab.filter.FilterTabPage
import com.nordadex.vcus.screen.video.edit.tab.sticker.StickerTagPage
import com.nordadex.vcus.screen.video.edit.tab.text.TextTemplateGridPage

// kind selects which owner and value type this observer handles
class DispatchingObserver(val target: Any, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (target as AllMediaPage).adapter.setCurrentSelectEntity(value as MediaInfo?)
            1 -> (target as VideoPage).adapter.setCurrentSelectEntity(value as MediaInfo?)

            2 -> {
                val cover = target as VideoControllCover
                // The cast is to a non-null Boolean, so a null emission fails here instead of
                // reaching either branch.
                when (value as Boolean) {
                    true -> cover.binding.playControl.text =
                        resString(R.string.ic_all_pause)
                    else -> {
                        // While the view model reports seeking, a false value returns early, so
                        // the pause glyph stays instead of flashing to play.
                        if (cover.studioViewModel.isSeeking) {
                            return
                        }
                        cover.binding.playControl.text =
                            resString(R.string.ic_all_play)
                    }
                }
            }

            3 -> (target as VideoSubBottomCover).onSubFunctionChanged(value as SubFunction?)

            // The page is passed as an argument to a companion function rather than used as the
            // receiver.
            4 -> FilterTabPage.onStudioDataChanged(target as FilterTabPage, value as VideoStudioTimelineInfo)

            5 -> (target as StickerTagPage).handleTagEntity(value as StickerTagEntity)

            else -> (target as TextTemplateGridPage).onTemplateEntityChanged(value as TextTemplateEntity)
        }
    }
}

/*
 * Orders tags by descending sort, so a tag with sort 5 precedes one with sort 2.
 */
package com.nordadex.vcus.screen.video.edit.tab.sticker

import com.nordadex.vcus.model.datasource.database.entity.StickerTagEntity

class TagSortComparator : Comparator<StickerTagEntity> {

    override fun compare(o1: StickerTagEntity, o2: StickerTagEntity): Int {
        return compareValues(o2.sort, o1.sort)
    }
}

/*
 * Holds one clip's filter-strip layout data: a full-width flag, the item width in full mode, and
 * an optional selected filter entity.
 */
package com.nordadex.vcus.screen.video.edit.tab.filter

import com.nordadex.vcus.model.datasource.database.entity.FilterEntity
import com.nordadex.vcus.screen.video.edit.VideoClipInfo

data class FilterClipInfo(
    var isFull: Boolean, var itemWidthInFull: Float, var clipInfo: VideoClipInfo
) {
    var entity: FilterEntity? = null
}

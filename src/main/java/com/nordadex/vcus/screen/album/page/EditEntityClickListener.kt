/*
 * Routes a RecyclerView entity click to one of three handlers, picked by the kind number fixed at
 * construction: the media-select page, the tab cover, or the filter tab page. Target and entity
 * are cast to the types that kind expects, so pairing a kind with the wrong target or item type
 * throws ClassCastException on the first click.
 */
package com.nordadex.vcus.screen.album.page

import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.model.datasource.database.entity.FilterEntity
import com.nordadex.vcus.ToVideoStudioScreen
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.screen.video.edit.VideoEditTabType
import com.nordadex.vcus.screen.video.edit.cover.VideoTabsCover
import com.nordadex.vcus.screen.video.edit.tab.filter.FilterTabPage

// Shared click listener; kind selects which page or cover handles the click.
internal class EditEntityClickListener<T>(private val target: Any, private val kind: Int) : BaseRecyclerViewAdapter.OnEntityClickListener<T> {
    override fun onClick(position: Int, entity: T): Boolean {
        when (kind) {
            0 -> {
                target as EditMediaSelectPage
                entity as VideoClipInfo
                // Clips without media info are ignored, with no trim preparation and no
                // navigation.
                if ((entity.mediaInfo != null)) {
                    target.albumViewModel.readyToTrim(entity)
                    target.screen.navigate(ToVideoStudioScreen(StudioEditType.FREE_EDIT))
                }
            }
            1 -> (target as VideoTabsCover).onTabClick(entity as VideoEditTabType)
            else -> FilterTabPage.onFilterClicked(target as FilterTabPage, position, entity as FilterEntity)
        }

        // Every kind reports false.
        return false
    }
}

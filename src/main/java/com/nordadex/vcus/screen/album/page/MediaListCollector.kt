/*
 * Pushes each emitted image list into ImagePage's grid: scrolls to top when the list grows,
 * toggles the empty mask, then replaces the adapter's items.
 */
package com.nordadex.vcus.screen.album.page

import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.screen.album.MediaViewHolder
import kotlinx.coroutines.flow.FlowCollector

class MediaListCollector(private val page: ImagePage) : FlowCollector<List<MediaInfo>> {
    /**
     * The size check runs before updateItemEntities, so it compares against the old count: 3 shown
     * and 5 emitted scrolls, 5 to 3 does not.
     */
    override suspend fun emit(value: List<MediaInfo>) {
        //scroll to top
        if (value.size > page.adapter.itemCount) {
            ImagePage.getBinding(page).innerList.scrollToPosition(0)
        }

        if (value.isEmpty()) {
            ImagePage.getBinding(page).dataMask.showMask("empty")
        } else {
            ImagePage.getBinding(page).dataMask.hideAll()
        }
        val adapterData = AdapterDataBuilder.create()
            .addEntities(value, MediaViewHolder::class.java)
            .build()
        page.adapter.updateItemEntities(adapterData)
    }
}

/*
 * Handles a tap on one media item: under the screen's loading indicator it selects the item and,
 * only if that succeeds, resets display mode and opens the slow-motion studio.
 */
package com.nordadex.vcus.screen.album.page

import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.ToVideoStudioScreen
import com.nordadex.vcus.screen.video.edit.StudioEditType

class EntityClickCoroutine(private val page: ImagePage, private val entity: MediaInfo) {
    suspend fun run() {
        page.screen.showLoading {
            if (page.albumViewModel.selectMediaInfo(entity)) {
                page.albumViewModel.resetDisplayMode()
                page.screen.navigate(ToVideoStudioScreen(StudioEditType.SLOMO))
            }
        }
    }
}

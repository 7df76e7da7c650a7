/*
 * Handles taps on media grid cells. The kind picks whether the owner is cast to AllMediaPage or
 * VideoPage; apart from that cast, both branches do the same work. A coroutine on the page's
 * lifecycle shows loading while the view model selects the tapped media. Only if that selection
 * succeeds is the display mode reset and the video studio opened in slow-motion mode.
 */
package com.nordadex.vcus.screen.album.page

import androidx.lifecycle.lifecycleScope
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.ToVideoStudioScreen
import com.nordadex.vcus.screen.video.edit.StudioEditType
import kotlinx.coroutines.launch

// kind 0 handles clicks on AllMediaPage, any other value clicks on VideoPage
class MediaClickListener<T>(val page: BasicPage<*>, val kind: Int) : BaseRecyclerViewAdapter.OnEntityClickListener<T> {

    override fun onClick(position: Int, entity: T): Boolean {
        return when (kind) {
            0 -> {
                val allMediaPage = page as AllMediaPage
                // Launching in lifecycleScope cancels the selection and navigation if the page is
                // destroyed first.
                allMediaPage.lifecycleScope.launch {
                    allMediaPage.screen.showLoading {
                        if (allMediaPage.albumViewModel.selectMediaInfo(entity as MediaInfo)) {
                            allMediaPage.albumViewModel.resetDisplayMode()
                            allMediaPage.screen.navigate(ToVideoStudioScreen(StudioEditType.SLOMO))
                        }
                    }
                }
                // The result is returned at once, before the launched selection has finished.
                false
            }

            else -> {
                val videoPage = page as VideoPage
                videoPage.lifecycleScope.launch {
                    videoPage.screen.showLoading {
                        if (videoPage.albumViewModel.selectMediaInfo(entity as MediaInfo)) {
                            videoPage.albumViewModel.resetDisplayMode()
                            videoPage.screen.navigate(ToVideoStudioScreen(StudioEditType.SLOMO))
                        }
                    }
                }
                false
            }
        }

    }
}

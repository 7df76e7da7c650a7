/*
 * Handles a media picker's result for one clip by passing the first picked item to the host page's
 * studio view model in the host's lifecycle scope. If the host's parent fragment is a BasicScreen,
 * the replacement runs inside its showLoading block.
 */
package com.nordadex.vcus.screen.video.edit.page

import androidx.lifecycle.lifecycleScope
import com.nordadex.uikit.safeGet
import com.nordadex.vcus.basic.BasicScreen
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import kotlinx.coroutines.launch

private class ReplaceMediaCallback(private val host: SegmentTrimPage, private val clipInfo: VideoClipInfo) : (List<MediaInfo>) -> Unit {
    override fun invoke(mediaInfos: List<MediaInfo>) {
        // An empty list does nothing, and any items after the first are ignored.
        mediaInfos.safeGet(0)?.let { mediaInfo ->
            host.lifecycleScope.launch {
                host.requireParentFragment().let { fragment ->
                    if (fragment is BasicScreen<*>) {
                        fragment.showLoading {
                            host.studioViewModel.replaceMediaInfo(clipInfo, mediaInfo, true)
                        }
                    } else {
                        host.studioViewModel.replaceMediaInfo(clipInfo, mediaInfo, true)
                    }
                }
            }
        }
    }
}

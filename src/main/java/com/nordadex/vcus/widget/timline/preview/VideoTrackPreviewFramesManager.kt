/*
 * Keeps one lazily created PreviewFramePool per media path for the clips of video tracks. It
 * forwards every bitmap those pools load to onPreviewFrameLoad. Pools are never removed, so each
 * pool outlives later refreshes.
 */
package com.nordadex.vcus.widget.timline.preview

import android.graphics.Bitmap
import com.nordadex.uikit.getDp
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.screen.video.edit.TrackInfo
import com.nordadex.vcus.screen.video.edit.TrackType
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import kotlinx.coroutines.CoroutineScope

class VideoTrackPreviewFramesManager(
    val lifecycleScope: CoroutineScope,
    val onPreviewFrameLoad: ((Bitmap?) -> Unit)? = null
) {
    /**
     * Keyed by media path, so clips of the same file share one pool, and that pool keeps the
     * rootPath from its first creation.
     */
    private val previewMap = HashMap<String, PreviewFramePool>()

    fun refreshVideoPreviewTrack(rootPath: String, trackInfo: TrackInfo) {
        // Other track types are ignored.
        if (trackInfo.trackType != TrackType.Video) {
            return
        }
        trackInfo.clips.forEach {
            // Clips that are not VideoClipInfo, or that have no mediaInfo, are skipped.
            val info = it as? VideoClipInfo
            info?.mediaInfo?.also { media ->
                if (previewMap[media.path] == null) {
                    previewMap[media.path] = PreviewFramePool(
                        context = VcusApp.instance,
                        mediaInfo = media,
                        rootPath = rootPath,
                        lifecycleScope = lifecycleScope,
                        previewSize = getDp(40),
                        maxPreviewCount = 30,
                        onPreviewLoad = {
                            onPreviewFrameLoad?.invoke(it)
                        }
                    )
                }
            }
        }
    }

    /**
     * Returns null for a null mediaInfo or for a path that no refresh has seen.
     */
    fun getFrame(time: Long, mediaInfo: MediaInfo?): Bitmap? {
        return mediaInfo?.run {
            previewMap[path]?.getFrame(time)
        }
    }
}

/*
 * Plays the preview of the list item that just became active, after bootstrap has finished and
 * while the page is resumed, and records an impression for it.
 */
package com.nordadex.vcus.screen.home.slomo.page

import androidx.recyclerview.widget.RecyclerView
import com.nordadex.vcus.screen.home.slomo.SlomoItemUiState
import com.nordadex.vcus.screen.home.slomo.SlomoRecommendMusicViewHolder
import com.nordadex.vcus.widget.media.video.VideoPackages
import com.nordadex.vcus.widget.media.video.XPlayer
import com.nordadex.videokit.VideoSource
import kotlinx.coroutines.flow.first

internal suspend fun RecommendSlomoPage.playActiveItem(
    holder: RecyclerView.ViewHolder,
    newPosition: Int,
) {
    // first() suspends until the flow emits, so the resume check comes after it because the page
    // may pause in the meantime.
    if (!vcusViewModel.isBootstrapStepsFinished.first()) return
    if (!isResumed) return
    val item = (holder as SlomoRecommendMusicViewHolder).item.entity as SlomoItemUiState
    requireNotNull(item.videoPath) { "推荐页面视频链接为null" }
    slomoViewModel.trackSlomoImpression(item.tag.mId, newPosition, true)
    // A path starting with "https" becomes a UriSource with FftVisualizerListener; any other path,
    // such as a relative file name, becomes an AssetSource with SecondFftVisualizerListener.
    holder.binding.videoContainer.play(
        if (item.videoPath!!.startsWith("https")) VideoSource.UriSource(
            item.videoPath!!,
            XPlayer.fftAudioProcessor.apply {
                setListener(FftVisualizerListener(holder))
            }
        ) else VideoSource.AssetSource(
            item.videoPath!!,
            XPlayer.fftAudioProcessor.apply {
                setListener(SecondFftVisualizerListener(holder))
            }
        ),
        videoUIPackage = VideoPackages.getRecommendSlomoPackage()
    )
    holder.binding.visualizeView.attach(holder.binding.videoContainer)
}

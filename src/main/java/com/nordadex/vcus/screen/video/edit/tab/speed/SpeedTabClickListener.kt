/*
 * Handles a tap on a clip in the speed tab's clip list: a clip whose media info is missing or not
 * video is refused with an error toast, while a video clip becomes the selected clip, the player
 * seeks to its start and plays that segment, analytics records it, and the list highlights and
 * scrolls to it.
 */
package com.nordadex.vcus.screen.video.edit.tab.speed

import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.resString
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.util.XToast

import kotlin.Pair

import app.databinding.SpeedCurveBinding as SpeedTabPageBinding

class SpeedTabClickListener<T>(private val page: SpeedTabPage, private val binding: SpeedTabPageBinding): BaseRecyclerViewAdapter.OnEntityClickListener<T> {
    override fun onClick(
        position: Int,
        entity: T,
    ): Boolean {
        entity as VideoClipInfo
        val mediaInfo = entity.mediaInfo
        if (mediaInfo?.mediaType != MediaType.VIDEO) {
            XToast.error(resString(R.string.common_unsupport_speed_curve))
            return false
        }

        page.studioViewModel.selectedClipLiveData.value = Pair(position, entity)
        page.studioViewModel.isSeeking = false
        page.studioViewModel.seekToTime(entity.startTime, false)
        // Analytics takes a one-based passage number, so position 0 is reported as 1.
        page.studioViewModel.analyticsRepository.trackPassageSelected(
            position + 1
        )
        page.studioViewModel.playClipSegment(position)
        page.clipAdapter.setCurrentSelectEntity(entity)
        binding.clipsList.smoothScrollToPosition(position)
        return false
    }
}

/*
 * Binds the clip thumbnails on the video edit track and turns taps and selection changes into
 * studio view-model state. Selection flows one way: onItemSelectChange writes (position, clip)
 * into selectedClipLiveData. A tap on a card then checks that value: a tap on an unselected clip
 * scrolls to it, and a tap on the selected clip either opens the album, when it has no media, or
 * starts single-segment trimming. Binding shows each clip's duration and loads its thumbnail only
 * when the media path differs from the one already shown.
 */
package com.nordadex.vcus.screen.video.edit.cover

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.camera.core.CameraSelector
import com.miraclevision.vcus.R
import com.nordadex.uikit.dp
import com.nordadex.vcus.model.repository.album.FlipMode
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.screen.video.edit.VideoStudioDisplayMode
import com.nordadex.vcus.util.GlideProxy
import com.nordadex.vcus.util.floatPlaces
import com.nordadex.vcus.widget.scroll.ViewList
import app.databinding.CardImageBinding
import com.nordadex.uikit.hapticVirtualKey

class VideoClipAdapter(val cover: VideoControllCover) :
    ViewList<VideoClipInfo, CardImageBinding>(R.layout.video_edit_clip_track_item) {

    /**
     * Each item is 80dp wide; VideoControllCover.timeToScrollX multiplies by this width to turn
     * time into a scroll offset.
     */
    override val width: Int
        get() = 80.dp

    override fun onItemChildClick(view: View, viewholder: ItemViewHolder) {
        super.onItemChildClick(view, viewholder)
        viewholder.binding.apply {
            if (view == card) {
                // Compares against the current selection, whose second element is the selected
                // clip's data, matched with equals.
                cover.studioViewModel.selectedClipLiveData.value.let {
                    if (it?.second == viewholder.itemState.data) {
                        // A selected clip with no media opens the album, and the repository flag
                        // tells the album to return to the video studio when it exits.
                        if (viewholder.itemState.data.mediaInfo == null) {
                            cover.studioViewModel.workRepository.albumExitRedirectToVideoStudio = true
                            cover.coverGroup.fragment.navigate(ActionOnlyNavDirections(R.id.to_album_screen))
                        } else {
                            // A selected clip with media has its segment played and the screen
                            // switched to single-segment trim mode.
                            cover.studioViewModel.stopPlayer()
                            cover.studioViewModel.playClipSegment(viewholder.itemState.position)
                            cover.pageViewModel.switchDisplayMode(VideoStudioDisplayMode.SingleSegmentTrim)
                        }
                    } else {
                        // A tap on an unselected clip clears resumeAfterSeek and scrolls the track
                        // to that clip.
                        cover.studioViewModel.resumeAfterSeek = false
                        cover.binding.videoScrollGroup.scrollToPosition(viewholder.itemState.position)
                    }
                }
            }
        }
    }

    /**
     * Publishes the newly selected clip, toggles the selection stroke and gives haptic feedback
     * for user-made selections.
     */
    override fun onItemSelectChange(
        holder: ItemViewHolder, isSelect: Boolean, isUserAction: Boolean
    ) {
        super.onItemSelectChange(holder, isSelect, isUserAction)
        // While a mediaPlayBarrier exists, selection is published only during a seek. Without one,
        // every selection is published.
        if (cover.studioViewModel.mediaPlayBarrier != null) {
            if (cover.studioViewModel.isSeeking) {
                holder?.run {
                    itemState?.run {
                        if (isSelect) {
                            cover.studioViewModel.selectedClipLiveData.value = Pair(position, data)
                        }
                    }
                }
            }
        } else {
            holder?.run {
                itemState?.run {
                    if (isSelect) {
                        cover.studioViewModel.selectedClipLiveData.value = Pair(position, data)
                    }
                }
            }
        }
        // Pending data-binding updates are flushed before the stroke is set directly on the
        // container.
        holder?.binding?.executePendingBindings()
        holder?.binding?.run {
            container.isStrokeEnable = isSelect
        }

        // Haptic feedback fires only when a selection is both gained and made by the user, not on
        // programmatic scrolls.
        if (isSelect && isUserAction) {
            holder?.binding?.run {
                root?.let { it.hapticVirtualKey() }
            }
        }
    }

    override fun onBindViewHolder(
        viewholder: ItemViewHolder,
        data: VideoClipInfo,
        binding: CardImageBinding,
        index: Int,
        playload: List<Any>
    ) {
        binding.apply {
            // Shows the segment duration in seconds; for example, 2500 ms becomes 2.5 before
            // floatPlaces formats it, followed by "s".
            title.text = "${(data.segmentDuration / 1000f).floatPlaces()}s"
            // The image's tag holds the path last loaded into it, so a rebind of the same clip
            // skips reloading the thumbnail.
            val tag = image.tag as? String
            // A null path leaves the tag null, so clips without media reload on every bind.
            if (tag == null || tag != data.mediaInfo?.uri?.path) {
                // The thumbnail uses a colour placeholder while loading and falls back to the
                // video placeholder drawable on error.
                GlideProxy.with(cover.coverGroup.fragment).placeHolder(R.color.bg_c).load(data.mediaInfo?.uri)
                    .error(
                        GlideProxy.with(cover.coverGroup.fragment)
                            .load(R.drawable.ic_video_placeholder)
                    ).flipTransform(
                        when (data.lensFacing) {
                            // Footage from the front camera is mirrored horizontally; every other
                            // lens is drawn unflipped.
                            CameraSelector.LENS_FACING_FRONT -> FlipMode.HORIZONTAL
                            else -> FlipMode.NONE
                        }
                    )
                    .into(image)
                // The tag is set right after the load starts, so the next bind can compare against
                // it.
                image.tag = data.mediaInfo?.uri?.path
            }
            addOnChildClick(card, viewholder)
        }
    }

}

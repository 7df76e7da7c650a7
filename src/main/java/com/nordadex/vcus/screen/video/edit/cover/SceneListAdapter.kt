/*
 * Draws the "add transition" buttons that sit between clips on the edit track and handles taps on
 * them. Binding picks one of three states per gap: hidden for slow-motion enter/exit positions,
 * the chosen transition's icon, or a default add icon. A tap moves the player to the clip boundary
 * and then opens the transition tab through the cover's view models.
 */
package com.nordadex.vcus.screen.video.edit.cover

import android.view.View
import com.miraclevision.vcus.R
import com.nordadex.uikit.dp
import com.nordadex.uikit.gone
import com.nordadex.uikit.setSize
import com.nordadex.uikit.visible
import com.nordadex.vcus.screen.video.edit.VideoEditTabType
import com.nordadex.vcus.util.GlideProxy
import com.nordadex.vcus.widget.scroll.ViewList
import app.databinding.ClipTrackAddItemBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.transition.TransitionPosInfo

/**
 * The negative spacing of 12dp is passed straight to ViewList.
 */
class SceneListAdapter(val cover: VideoControllCover, space: Int) :
    ViewList<TransitionPosInfo, ClipTrackAddItemBinding>(R.layout.video_edit_clip_track_add_item, space) {

    override val width: Int
        get() = 80.dp

    /**
     * Only taps on fcAdd are handled; other child views fall through to the base class.
     */
    override fun onItemChildClick(view: View, viewholder: ItemViewHolder) {
        super.onItemChildClick(view, viewholder)
        viewholder.binding.apply {
            if (view == fcAdd) {
                // Runs in the cover's lifecycleScope, so the delayed tab switch is cancelled if
                // that lifecycle ends first.
                cover.lifecycleScope.launch {
                    cover.studioViewModel.stopPlayer()
                    // Seeks to the next clip's start, else the previous clip's end, else 0. For
                    // example, with no next clip and a previous clip ending at 9000, the seek
                    // target is 9000.
                    val seek = viewholder.itemState.data.next?.startTime
                        ?: viewholder.itemState.data.pre?.endTime
                        ?: 0L
                    cover.studioViewModel.seekToTime(seek, true)
                    // The tab switch waits 500 ms after the seek request rather than following it
                    // at once.
                    delay(500L)
                    cover.pageViewModel.switchEditTab(VideoEditTabType.Transition)
                }
            }
        }
    }

    override fun onBindViewHolder(
        viewholder: ItemViewHolder,
        data: TransitionPosInfo,
        binding: ClipTrackAddItemBinding,
        index: Int,
        playload: List<Any>
    ) {
        binding.apply {
            // Slow-motion positions marked as enter or exit get no button, and their click
            // listener is removed so a recycled view can't fire a tap.
            if (data.isSlomoType && (data.isEnterTransition || data.isExitTransition)) {
                removeOnChildClick(fcAdd)
                fcAdd.gone()
            } else {
                fcAdd.visible()

                val context = root.context
                if (context != null) {
                    // The custom icon is used only when the transition has an icon and its id is
                    // not "T0000"; otherwise the default add icon is shown.
                    if (data.transition?.icon != null && data.transition?.mId != "T0000") {
                        ivBg.visible()
                        // The custom icon is drawn at 24dp over ivBg, while the default icon is
                        // 32dp with no background.
                        ivAdd.setSize(24.dp, 24.dp)
                        GlideProxy.with(context).load(data.transition?.icon).placeHolder(data.iconRes)
                            .into(ivAdd)
                    } else {
                        ivBg.gone()
                        ivAdd.setSize(32.dp, 32.dp)
                        ivAdd.setImageResource(R.drawable.ic_edit_add_transition)
                    }
                }

                // The listener is added again on every visible bind, because an earlier bind of
                // this recycled view may have removed it.
                addOnChildClick(fcAdd, viewholder)
            }
        }
    }

}

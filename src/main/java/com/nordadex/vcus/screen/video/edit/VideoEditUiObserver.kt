/*
 * Routes each LiveData value to one of five UI handlers selected by kind, casting target to that
 * handler's screen, cover or page. The handlers navigate back home, set the seek bar margin,
 * enable the gesture view, and pass display-mode or sub-tab changes on to the title bar and text
 * animation page. A kind and target that don't match throw ClassCastException.
 */
package com.nordadex.vcus.screen.video.edit

import androidx.lifecycle.Observer
import com.miraclevision.vcus.R
import com.nordadex.uikit.setMargin
import com.nordadex.vcus.screen.video.edit.cover.VideoControllCover
import com.nordadex.vcus.screen.video.edit.cover.VideoMediaCover
import com.nordadex.vcus.screen.video.edit.cover.VideoStudioTitleBarCover
import com.nordadex.vcus.screen.video.edit.tab.text.TextAnimPage
import com.nordadex.vcus.screen.video.edit.tab.text.TextSubTabType
import androidx.navigation.fragment.findNavController

/**
 * Shared observer; [kind] selects which handler runs and what [target] is.
 */
class VideoEditUiObserver(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                target as VideoStudioScreen
                // The value is ignored; passing false pops down to home_screen but leaves it on
                // the stack.
                target.findNavController().popBackStack(R.id.home_screen, false)
            }
            1 -> {
                target as VideoControllCover
                // The value is used unchanged as the bottom margin, and a null value fails the Int
                // cast.
                target.binding.videoSeekBar.setMargin(bottom = value as Int)
            }
            2 -> {
                target as VideoMediaCover
                // Gestures stay enabled in timeline mode or while the Text or Sticker tab is open;
                // every other mode and tab disables them.
                target.binding.gestureView.isEnabled =
                    value as VideoStudioDisplayMode? == VideoStudioDisplayMode.VideoTimeline
                            || target.pageViewModel.isEditTab(VideoEditTabType.Text)
                            || target.pageViewModel.isEditTab(VideoEditTabType.Sticker)
            }
            3 -> {
                (target as VideoStudioTitleBarCover).onDisplayModeChanged(value as VideoStudioDisplayMode?)
            }
            else -> TextAnimPage.onSubTabChanged(
                target as TextAnimPage,
                value as TextSubTabType?
            )
        }
    }
}

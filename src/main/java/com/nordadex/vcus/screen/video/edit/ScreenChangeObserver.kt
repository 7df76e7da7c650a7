/*
 * Reacts to a LiveData change in one of four ways picked by kind: 0 pops back to the home screen,
 * 1 shows or hides the control cover's content, 2 resyncs the media cover's card size, and any
 * other value shows the title bar's title. The target must have the type that matches kind, or the
 * cast throws.
 */
package com.nordadex.vcus.screen.video.edit

import androidx.lifecycle.Observer
import com.miraclevision.vcus.R
import com.nordadex.vcus.screen.video.edit.cover.VideoControllCover
import com.nordadex.vcus.screen.video.edit.cover.VideoMediaCover
import com.nordadex.vcus.screen.video.edit.cover.VideoStudioTitleBarCover
import androidx.navigation.fragment.findNavController

class ScreenChangeObserver(
    private val target: Any,
    private val kind: Int,
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val target  = (target as VideoStudioScreen)
                target.findNavController().popBackStack(R.id.home_screen, false)
            }
            1 -> {
                (target as VideoControllCover).apply {
                    // A null mode shows the content with animation; a non-null mode hides it,
                    // animating as the mode says.
                    val displayMode = t as VideoStudioDisplayMode?
                    showContent(displayMode == null, displayMode?.withAnimation ?: true)
                }
            }

            2 -> {
                val target = (target as VideoMediaCover)
                VideoMediaCover.syncCardSize(target)
            }
            else -> {
                val target = (target as VideoStudioTitleBarCover)
                target.showTitle(true)
            }
        }

    }
}

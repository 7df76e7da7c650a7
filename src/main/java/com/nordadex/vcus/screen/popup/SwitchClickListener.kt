/*
 * Routes a view click by the type code. A type of 0 forwards the click to a dialog button along
 * with its delegate's dialog. Any other value toggles the studio player of a timeline page.
 */
package com.nordadex.vcus.screen.popup

import android.view.View
import app.databinding.StudioToolbarBinding
import com.nordadex.uikit.dialog.XDialogButton
import com.nordadex.vcus.screen.video.edit.tab.VideoTimelinePage

class SwitchClickListener(val target: Any, val owner: Any, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // These casts are unchecked, so target and owner must match the type or onClick
                // throws ClassCastException.
                val button = target as XDialogButton
                val delegate = owner as TipsDialogDelegate
                button.onClick(delegate.dialog)
            }
            else -> {
                val timelineView = target as VideoTimelinePage
                val binding = owner as StudioToolbarBinding
                if (timelineView.studioViewModel.isPlaying()) {
                    timelineView.studioViewModel.stopPlayer()
                } else if (!binding.timelineView.isInControll) {
                    timelineView.studioViewModel.startPlayer()
                }
            }
        }
    }

}

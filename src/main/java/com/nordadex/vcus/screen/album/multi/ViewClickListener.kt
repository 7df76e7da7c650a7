/*
 * Runs one click action picked by key against a target of the type that key expects, casting with
 * as. The actions reload album buckets, open the studio in slomo mode, confirm the terms choice,
 * close a tips dialog, open a web page from settings, and confirm the frame, sticker and text
 * tabs. Any key outside 0 to 7 clicks the slomo switch.
 */
package com.nordadex.vcus.screen.album.multi

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.nordadex.vcus.ToWebScreen
import com.nordadex.vcus.ToVideoStudioScreen
import com.nordadex.vcus.screen.album.page.EditMediaSelectPage
import com.nordadex.vcus.screen.home.dialog.TermsAgreementGdprDialog
import com.nordadex.vcus.screen.popup.TipsDialogDelegate
import com.nordadex.vcus.screen.setting.SettingScreen
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.edit.tab.frame.FrameTabPage
import com.nordadex.vcus.screen.video.edit.tab.sticker.StickerTabPage
import com.nordadex.vcus.screen.video.edit.tab.text.TextTabPage
import com.nordadex.vcus.screen.video.record.widget.VideoRecordSlomoSwitch

/**
 * Click listener shared by several screens; [key] selects the action run on [target].
 */
class ViewClickListener(
    val target: Any,
    val key: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (key) {
            0 -> {
                target as AlbumSelectPage
                // The load runs in the page's lifecycleScope, so it is cancelled when that
                // lifecycle is destroyed; null is passed as the bucket argument.
                target.lifecycleScope.launch { target.albumViewModel.loadAllBucket(null) }
            }
            1 -> {
                target as EditMediaSelectPage
                val hasSelectedMedia: Boolean = target.hasSelectableMedia
                // Without selectable media the click does nothing; otherwise the display mode is
                // reset before navigating to the studio in SLOMO mode.
                if (hasSelectedMedia) {
                    target.albumViewModel.resetDisplayMode()
                    target.screen.navigate(ToVideoStudioScreen(StudioEditType.SLOMO))
                }
            }
            2 -> {
                target as TermsAgreementGdprDialog
                target.onNotLivingInEuConfirmed()
            }
            3 -> {
                target as TipsDialogDelegate
                // The close callback is optional and runs before the dialog is dismissed.
                target.clickCloseListener?.invoke()
                target.dialog.dismiss()
            }
            4 -> {
                target as SettingScreen
                target.navigate(
                    ToWebScreen(
                        "https://h5.example/agreement/font_collection.html",
                        null
                    )
                )
            }
            5 -> {
                // Calls applySelectedRatio through a member reference, which is the same as
                // calling it on the page directly.
                FrameTabPage::applySelectedRatio.invoke(target as FrameTabPage)
            }
            6 -> {
                target as StickerTabPage
                target.onConfirm()
            }
            7 -> {
                target as TextTabPage
                target.exitTextTab()
            }
            else -> {
                target as VideoRecordSlomoSwitch
                // Its click hands the listener the opposite of the current state; checked itself is
                // not changed here.
                target.performClick()
            }
        }
    }
}

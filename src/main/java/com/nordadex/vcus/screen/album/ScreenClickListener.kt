package com.nordadex.vcus.screen.album

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import com.miraclevision.vcus.R
import com.nordadex.vcus.screen.home.dialog.TermsDisagreementDialog
import com.nordadex.vcus.screen.home.template.preview.TemplatePreviewScreen
import com.nordadex.vcus.screen.popup.TipsDialogDelegate
import com.nordadex.vcus.screen.setting.SettingScreen
import com.nordadex.vcus.screen.video.edit.page.SegmentTrimPage
import com.nordadex.vcus.screen.video.edit.tab.music.MusicSelectPage
import com.nordadex.vcus.screen.video.edit.tab.text.TextInputPage
import com.nordadex.vcus.screen.video.edit.tab.transition.TransitionTabPage
import com.nordadex.vcus.widget.Switch
import androidx.navigation.fragment.findNavController

// Shared click listener; actionId selects which target action runs
class ScreenClickListener(target: Any?, actionId: Int) : View.OnClickListener {
    val target = target
    val actionId = actionId
    override fun onClick(v: View?) {
        // Each actionId needs its matching target type. A wrong type or a null target throws on
        // the cast. Any id not listed, including negative ones, goes to the Switch branch.
        when(actionId) {
            // Pairs with ViewActionClickListener action 0, which passes true.
            0 -> (target as AlbumScreen).showExit(false)
            1 -> (target as TermsDisagreementDialog).onAcceptClicked()
            2 -> (target as TemplatePreviewScreen).findNavController().navigateUp()
            3 -> {
                val delegate = target as TipsDialogDelegate
                // Does nothing if there is no picture or it has no handler. Unlike the video's
                // click, the dialog is not dismissed here.
                delegate.pictureInfo?.onClick?.invoke(delegate.dialog)
            }
            4 -> (target as SettingScreen).navigate(ActionOnlyNavDirections(R.id.to_about_screen))
            5 -> with(SegmentTrimPage) { (target as SegmentTrimPage).onConfirm() }
            6 -> (target as MusicSelectPage).pageViewModel.setSubFunction(null)
            7 -> (target as TextInputPage).closeTextInput()
            8 -> (target as TransitionTabPage).onConfirm()
            // The switch's own click reports the opposite of its state.
            else -> (target as Switch).performClick()
        }
    }
}

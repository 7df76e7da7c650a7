package com.nordadex.vcus.screen.album

import android.view.View
import com.nordadex.vcus.ToWebScreen
import com.nordadex.vcus.screen.album.multi.AlbumSelectPage
import com.nordadex.vcus.screen.home.dialog.TermsAgreementGdprDialog
import com.nordadex.vcus.screen.popup.TipsDialogDelegate
import com.nordadex.vcus.screen.setting.SettingScreen
import com.nordadex.vcus.screen.video.edit.cover.VideoStudioTitleBarCover
import com.nordadex.vcus.screen.video.edit.page.VideoSavePage
import com.nordadex.vcus.screen.video.edit.tab.frame.FrameTabPage
import com.nordadex.vcus.screen.video.edit.tab.text.TextTabPage

// Shared click listener; actionId selects which target action runs
class ViewActionClickListener(target: Any?, actionId: Int) : View.OnClickListener {
    val target = target
    val actionId = actionId
    override fun onClick(v: View?) {
        // Each actionId needs its matching target type, or the cast throws. Every id not listed
        // falls through to the TextTabPage branch.
        when(actionId) {
            0 -> (target as AlbumScreen).showExit(true)
            1 -> (target as AlbumSelectPage).run { mediaHelper.onSelected(listOfNotNull(albumViewModel.mediaInfoLiveData.value)) }
            2 -> (target as TermsAgreementGdprDialog).onAcceptTermsClicked()
            3 -> {
                val delegate = target as TipsDialogDelegate
                // The dialog is dismissed before the video's callback runs, so the callback always
                // receives an already dismissed dialog. With no video or no handler, the click
                // only dismisses.
                delegate.dialog.dismiss()
                delegate.videoInfo?.onClick?.invoke(delegate.dialog)
            }
            4 -> {
                // launchExternalApp returning false is the only case that triggers the web fallback.
                val screen = target as SettingScreen
                // Fall back to the web page when the app cannot be opened
                if (!screen.launchExternalApp("com.instagram.android", "instagram://user?username=examplestudio")) {
                    screen.navigate(ToWebScreen("https://www.instagram.com/examplestudio/", null))
                }
            }
            5 -> (target as VideoStudioTitleBarCover).onBackPressed()
            6 -> (target as VideoSavePage).pageViewModelLazy.value.restorePreviousMode()
            7 -> (target as FrameTabPage).pageViewModel.switchEditTab(null)
            else -> (target as TextTabPage).onConfirm()
        }
    }
}

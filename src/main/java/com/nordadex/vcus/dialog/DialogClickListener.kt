/*
 * Dispatches a view click by integer `action`, casting `target` to the screen or dialog type that
 * code expects and calling one of its members. A mismatched target and code throws
 * `ClassCastException`. Codes 0 to 5 have their own branches, and every other value goes to the
 * `VideoTimelinePage` branch.
 */
package com.nordadex.vcus.dialog

import android.view.View
import com.nordadex.vcus.ToWebScreen
import com.nordadex.vcus.screen.album.AlbumScreen
import com.nordadex.vcus.screen.feedback.FeedbackScreen
import com.nordadex.vcus.screen.home.dialog.TermsAgreementGdprDialog
import com.nordadex.vcus.screen.popup.TipsDialogDelegate
import com.nordadex.vcus.screen.setting.SettingScreen
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.tab.VideoTimelinePage

class DialogClickListener(val target:Any, val action :Int):View.OnClickListener
{


    override fun onClick(v: View?) {
        when(action){
            0->{
                (target as VmakeGuideDialog).apply {
                    dismiss()
                }
            }
            1->{
                (target as AlbumScreen).apply {
                    albumViewModel.openOrCloseBucketSelect()
                }
            }
            2-> (target as FeedbackScreen).sendFeedbackEmail()

            3->{
                (target as TermsAgreementGdprDialog).onRejectTermsClicked()
            }

            4-> {
                (target as TipsDialogDelegate).apply {
                    // Behaves the same as code 5 of `ActionClickListener`: the optional callback
                    // receives the delegate's `dialog`.
                    pictureInfo?.onClick?.invoke(dialog)
                }
            }
            5->{
                (target as SettingScreen).run {
                    // Tries to open the page in an external app through a deep link first. Only
                    // when `launchExternalApp` returns false does it fall back to the in-app web
                    // screen.
                    if (!launchExternalApp("com.facebook.katana", "fb://page/000000000000000")) {
                        navigate(ToWebScreen("https://business.facebook.com/vendorpage/", null))
                    }
                }
            }
            else->{
                (target as VideoTimelinePage).run {
                    // Back handling runs first, then the display mode is reset with null.
                    onBackPressed()
                    pageViewModel.switchDisplayMode(null)
                }
            }
        }
    }
}

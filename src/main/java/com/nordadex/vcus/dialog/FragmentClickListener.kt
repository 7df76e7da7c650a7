/*
 * Dispatches a view click by integer `action`, casting `fragment` to the screen or dialog type
 * each code expects. A mismatch throws `ClassCastException`. Codes 0 to 7 have their own branches,
 * and every other value toggles recording on `VideoRecordScreen`. Most branches delegate to one
 * method. Codes 4 and 5 add their own checks before navigating or switching tabs.
 */
package com.nordadex.vcus.dialog

import android.view.View
import androidx.fragment.app.Fragment
import com.miraclevision.vcus.R
import com.nordadex.vcus.ToWebScreen
import com.nordadex.vcus.screen.about.AboutScreen
import com.nordadex.vcus.screen.home.dialog.TermsAgreementGdprDialog
import com.nordadex.vcus.screen.setting.SettingScreen
import com.nordadex.vcus.screen.video.edit.VideoEditTabType
import com.nordadex.vcus.screen.video.edit.info.StickerClipInfo
import com.nordadex.vcus.screen.video.edit.page.VideoSharePage
import com.nordadex.vcus.screen.video.edit.tab.VideoTimelinePage
import com.nordadex.vcus.screen.video.edit.tab.speed.SpeedTabPage
import com.nordadex.vcus.screen.video.edit.tab.sticker.StickerTabPage
import com.nordadex.vcus.screen.video.record.VideoRecordScreen
import com.nordadex.vcus.util.ProcessUtil
import androidx.navigation.fragment.findNavController

class FragmentClickListener(
    val fragment: Fragment,
    val action:Int
):View.OnClickListener{

    override fun onClick(v: View?) {
        when(action){
            0->{
                (fragment as RecommendToFriendsDialog).apply {
                    dismiss()
                }
            }
            1->{
                (fragment as AboutScreen).apply {
                    navigate(ToWebScreen("https://www.vendor.example/privacy-policy/", null))
                }
            }
            2 -> {
                (fragment as TermsAgreementGdprDialog).onLivingInEuConfirmed()
            }
            3 -> {
                (fragment as SettingScreen).sendFeedbackEmail()
            }
            4 -> {
                (fragment as VideoSharePage).run {
                    // While `ProcessUtil` reports work in progress, the click is ignored and the
                    // page stays.
                    if (ProcessUtil.isProcessing())return
                    // With `inclusive` false, every destination above the home screen is popped
                    // and home itself stays.
                    findNavController().popBackStack(R.id.home_screen,false)
                }
            }
            5 -> {
                (fragment as VideoTimelinePage).run {
                    // Playback is stopped before the tab switch, so the sticker tab opens on a
                    // stopped player.
                    if(studioViewModel.isPlaying()){
                        studioViewModel.stopPlayer()
                    }
                    // An existing sticker selection is kept. Any other selected clip type is
                    // cleared so it does not carry into the sticker tab.
                    if (studioViewModel.timelineInfoManager.selectedClipInfoLiveData.value !is StickerClipInfo) {
                        studioViewModel.timelineInfoManager.setCurrentSelect(null)
                    }
                    pageViewModel.switchEditTab(VideoEditTabType.Sticker)
                }
            }
            6 -> {
                (fragment as SpeedTabPage).onConfirm()
            }
            7 -> {
                (fragment as StickerTabPage).onCancel()
            }
            else->{
                (fragment as VideoRecordScreen).toggleRecording()
            }
        }
    }
}

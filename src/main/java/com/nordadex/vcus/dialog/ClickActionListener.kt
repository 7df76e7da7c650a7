/*
 * Dispatches a single click to one of several screens, dialogs and pages, using an integer action
 * code fixed at construction. The action code decides which type the untyped target is cast to, so
 * each code must be paired with the matching target. A mismatched pair throws ClassCastException
 * only when the click happens, not when the listener is built.
 */
package com.nordadex.vcus.dialog

import android.view.View
import com.nordadex.vcus.screen.album.AlbumScreen
import com.nordadex.vcus.screen.album.page.BucketPage
import com.nordadex.vcus.screen.home.HomePage
import com.nordadex.vcus.screen.home.HomeScreen
import com.nordadex.vcus.screen.home.dialog.TermsDisagreementGdprDialog
import com.nordadex.vcus.screen.home.slomo.guide.SlomoGuideDialog
import com.nordadex.vcus.screen.home.template.preview.TemplatePreviewScreen
import com.nordadex.vcus.screen.setting.SettingScreen
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.VideoStudioDisplayMode
import com.nordadex.vcus.screen.video.edit.cover.VideoStudioTitleBarCover
import com.nordadex.vcus.screen.video.edit.page.VideoSavePage
import com.nordadex.vcus.screen.video.edit.tab.VideoTimelinePage
import com.nordadex.vcus.screen.video.record.VideoRecordScreen
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

// Use for click
class ClickActionListener(private val target: Any, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // Marks the alert dialog as not confirmed before dismissing it, so anything that reads
            // positiveResult once the dialog closes sees false. Action 0 in ClickRouter sets it to
            // true instead.
            0 -> {
                val dialog = target as AlertDialog
                dialog.positiveResult = false
                dialog.dismiss()
            }
            // confirmSelection runs in a coroutine tied to the screen's lifecycleScope, so the
            // work is cancelled along with that scope.
            1 -> {
                (target as AlbumScreen).run { lifecycleScope.launch { confirmSelection() } }
            }
            2 -> {
                (target as BucketPage).albumViewModel.openOrCloseBucketSelect()
            }
            3 -> {
                (target as HomeScreen).homeViewModel.selectPage(HomePage.MY_SPACE)
            }
            4 -> {
                (target as TermsDisagreementGdprDialog).onDeclineClicked()
            }
            5 -> {
                (target as SlomoGuideDialog).dismiss()
            }
            // onSecondClick is given the clicked view, so a click delivered with a null view
            // throws at the !! operator.
            6 -> {
                (target as TemplatePreviewScreen).onSecondClick(v!!)
            }
            7 -> {
                (target as SettingScreen).findNavController().popBackStack()
            }
            8 -> {
                val cover = target as VideoStudioTitleBarCover
                // The display mode changes before playback stops.
                cover.pageViewModel.switchDisplayMode(VideoStudioDisplayMode.Preview)
                cover.studioViewModel.stopPlayer()
            }
            9 -> {
                (target as VideoSavePage).checkStoragePermissionAndSave()
            }
            10 -> {
                (target as VideoTimelinePage).studioViewModel.timelineInfoManager.setCurrentSelect(null)
            }

            else -> {
                (target as VideoRecordScreen).findNavController().popBackStack()
            }
        }
    }
}

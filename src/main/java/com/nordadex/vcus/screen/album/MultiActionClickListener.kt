/*
 * Routes a View click to one of several screens, dialogs or widgets, chosen by the actionId given
 * at construction. target is cast to the type that action expects, so an id paired with the wrong
 * target throws ClassCastException on click. Most branches call a single method on the target. The
 * larger ones confirm the album selection in a coroutine, open a store page in a new task, and
 * step through deleting recorded clips. Every id not matched, including any above 9, falls through
 * to clicking the SwitchButton.
 */
package com.nordadex.vcus.screen.album

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.nordadex.vcus.screen.home.HomePage
import com.nordadex.vcus.screen.home.HomeScreen
import com.nordadex.vcus.screen.home.dialog.TermsDisagreementGdprDialog
import com.nordadex.vcus.screen.home.slomo.guide.SlomoGuideDialog
import com.nordadex.vcus.screen.home.template.preview.TemplatePreviewScreen
import com.nordadex.vcus.screen.setting.SettingScreen
import com.nordadex.vcus.screen.video.edit.cover.VideoSaveLoadingCover
import com.nordadex.vcus.screen.video.edit.page.SegmentTrimPage
import com.nordadex.vcus.screen.video.edit.tab.text.TextInputPage
import com.nordadex.vcus.screen.video.record.VideoRecordClip
import com.nordadex.vcus.screen.video.record.VideoRecordScreen
import com.nordadex.vcus.util.ProcessUtil
import com.nordadex.vcus.widget.SwitchButton
import kotlinx.coroutines.launch

// Shared click listener; actionId selects which target action runs
class MultiActionClickListener(target: Any?, actionId: Int) : View.OnClickListener {
    val target = target
    val actionId = actionId
    override fun onClick(v: View?) {
        when(actionId) {
            0 -> {
                val screen = target as AlbumScreen
                // The confirm is skipped while ProcessUtil reports processing, so taps during work
                // do nothing.
                if (!ProcessUtil.isProcessing()) {
                    // Launched in the screen's lifecycleScope, so confirmSelection is cancelled
                    // when that lifecycle is destroyed.
                    screen.lifecycleScope.launch {
                        screen.confirmSelection()
                    }
                }
            }
            1 -> (target as HomeScreen).homeViewModel.selectPage(HomePage.SLOMO)
            2 -> (target as TermsDisagreementGdprDialog).onAcceptClicked()
            3 -> (target as SlomoGuideDialog).dismiss()
            // v is asserted non-null; a null view throws NullPointerException.
            4 -> (target as TemplatePreviewScreen).onFirstClick(v!!)
            5 -> {
                val screen = target as SettingScreen
                val context = screen.requireContext()
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                // NEW_TASK with CLEAR_TASK starts the viewer as a fresh task rather than on this
                // app's stack.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.studio")
                // The package is pinned only when some activity can resolve the intent.
                if (intent.resolveActivity(context.packageManager) != null) {
                    intent.setPackage("com.android.vending")
                } else {
                    intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.studio")
                }
                screen.startActivity(intent)
            }
            6 -> VideoSaveLoadingCover.startSaveIfIdle(target as VideoSaveLoadingCover)
            7 -> with(SegmentTrimPage) { (target as SegmentTrimPage).onCancel() }
            8 -> TextInputPage.launchConfirm(target as TextInputPage)
            9 -> {
                val screen = target as VideoRecordScreen
                val model = screen.recordViewModel
                val value = model.clips.value
                // Delete the last deletable clip; if none, mark the last filled clip as deletable
                val deletableIndex = value.indexOfLast { it.state == VideoRecordClip.State.DELETABLE }
                // This gives a two-step delete. With states [FILLED, FILLED], the first click
                // publishes [FILLED, DELETABLE], and the next click passes index 1 to
                // deleteMediaInfo.
                if (deletableIndex == -1) {
                    val filledIndex = value.indexOfLast { it.state == VideoRecordClip.State.FILLED }
                    if (filledIndex != -1) {
                        val list = value.mapIndexed { index, clip ->
                            if (index == filledIndex) {
                                clip.copy(state = VideoRecordClip.State.DELETABLE)
                            } else {
                                // Every other clip is copied as well, so the published list holds
                                // only new instances.
                                clip.copy()
                            }
                        }
                        model.mutableClips.value = list
                    }
                    // Returning here keeps the delete below from running in the same click.
                    return
                }
                model.workRepository.deleteMediaInfo(deletableIndex)
            }
            // The button's own click opens or closes it (fromUser).
            else -> (target as SwitchButton).performClick()
        }
    }
}

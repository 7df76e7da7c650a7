/*
 * Handles clicks for many screens through one listener class. actionId picks the branch, and host
 * is cast to the type that branch needs, so a listener built with an id and a host of another type
 * throws ClassCastException when clicked. Most branches navigate or forward to one call on the
 * host. Branch 5 toggles playback, and branch 6 checks for work in progress before leaving. Any id
 * outside 0 to 9 switches the lens on a VideoRecordScreen.
 */
package app.click

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import com.miraclevision.vcus.R
import com.nordadex.vcus.screen.about.AboutScreen
import com.nordadex.vcus.screen.album.page.EditMediaSelectPage
import com.nordadex.vcus.screen.home.dialog.TermsAgreementDialog
import com.nordadex.vcus.screen.home.myspace.MySpacePage
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.VideoStudioDisplayMode
import com.nordadex.vcus.screen.video.edit.cover.VideoControllCover
import com.nordadex.vcus.screen.video.edit.cover.VideoStudioTitleBarCover
import com.nordadex.vcus.screen.video.edit.page.VideoSharePage
import com.nordadex.vcus.screen.video.edit.tab.VideoTimelinePage
import com.nordadex.vcus.screen.video.edit.tab.filter.FilterTabPage
import com.nordadex.vcus.screen.video.record.VideoRecordScreen
import com.nordadex.vcus.util.ProcessUtil
import app.databinding.EffectPagerBaseBinding
import androidx.navigation.fragment.findNavController

class PageClickListener(
    private val host: Any,
    private val actionId: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                (host as AboutScreen).findNavController().navigateUp()
            }
            1 -> {
                (host as EditMediaSelectPage).screen.navigate(
                    ActionOnlyNavDirections(R.id.to_video_record_screen)
                )
            }
            2 -> (host as TermsAgreementDialog).acceptTerms()
            3 -> {
                (host as MySpacePage).screen.navigate(
                    ActionOnlyNavDirections(R.id.to_setting_screen)
                )
            }
            4 -> {
                with(host as EffectPagerBaseBinding) {
                    // Moves one page back without smooth scrolling.
                    viewPager.setCurrentItem(viewPager.currentItem - 1, false)
                }
            }
            5 -> {
                with(host as VideoControllCover) {
                    // Cleared before deciding, whether the click ends up pausing or playing.
                    studioViewModel.resumeAfterSeek = false
                    if (studioViewModel.isPlaying()) {
                        // 播放位置超出预览范围时重新播放，否则暂停
                        var outOfRange = false
                        val player = studioViewModel.videoPlayer
                        // With no player, or a released one, outOfRange stays false and a playing
                        // session is simply stopped.
                        if (player != null && !player.isReleased()) {
                            val previewState = player.editor.resourceConfig
                            val hasSelection = previewState.hasPreviewSelection()
                            val selection = previewState.selection
                            val start = if (hasSelection) selection.startPosition else 0L
                            // Without a preview selection the range is the whole main track, from
                            // 0 to its duration.
                            val end = if (hasSelection) selection.endPosition else player.editor.timeline.mainTrackDuration
                            val position = player.player.currentPosition
                            // The 5 margin counts a position just short of the end as finished.
                            // Example: with a range of 1000 to 5000 and a position of 4996, 5001
                            // >= 5000, so playback restarts instead of pausing; at 3000 it pauses.
                            if (position < start || position + 5L >= end) {
                                outOfRange = true
                            }
                        }
                        if (!outOfRange) {
                            studioViewModel.stopPlayer()
                            return
                        }
                    }
                    // Reached when nothing is playing, or when playback sits outside the range.
                    studioViewModel.startPlayer()
                }
            }
            6 -> {
                with(host as VideoStudioTitleBarCover) {
                    // Clicks are ignored while ProcessUtil reports processing.
                    if (ProcessUtil.isProcessing().not()) {
                        if (pageViewModel.isDisplayMode(VideoStudioDisplayMode.WorkPreview)) {
                            navController.navigateUp()
                        } else {
                            // Outside WorkPreview the click resets the display mode with null
                            // instead of leaving the screen.
                            pageViewModel.switchDisplayMode(null)
                        }
                    }
                }
            }
            7 -> {
                (host as VideoSharePage).navigateBack()
            }
            8 -> {
                (host as VideoTimelinePage).studioViewModel.timelineInfoManager.setCurrentSelect(null)
            }
            9 -> {
                FilterTabPage.onConfirmClick(host as FilterTabPage)
            }
            else -> {
                (host as VideoRecordScreen).switchLens()
            }
        }
    }
}

/*
 * Routes a click to a second set of targets, using the same action-code-and-cast pattern as
 * ClickActionListener. The action code chosen at construction fixes the target's expected type,
 * and a mismatch fails with ClassCastException when the click happens.
 */
package com.nordadex.vcus.dialog

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import com.miraclevision.vcus.R
import com.nordadex.vcus.screen.devil.DevilScreen
import com.nordadex.vcus.screen.home.HomePage
import com.nordadex.vcus.screen.home.HomeScreen
import com.nordadex.vcus.screen.home.template.preview.TemplatePreviewScreen
import com.nordadex.vcus.screen.setting.SettingScreen
import com.nordadex.vcus.screen.video.edit.cover.VideoProgressLoadingCover
import com.nordadex.vcus.screen.video.edit.cover.VideoStudioTitleBarCover
import com.nordadex.vcus.screen.video.edit.tab.filter.FilterTabPage
import com.nordadex.vcus.util.ProcessUtil
import androidx.navigation.fragment.findNavController

// Use for click
class ClickRouter(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val dialog = target as AlertDialog
                // Records a confirmed result before dismissing the dialog, which is the opposite
                // of action 0 in ClickActionListener.
                dialog.positiveResult = true
                dialog.dismiss()
            }
            1 -> {
                (target as DevilScreen).findNavController().popBackStack()
            }
            2 -> {
                (target as HomeScreen).homeViewModel.selectPage(HomePage.TEMPLATE)
            }
            3 -> {
                (target as TemplatePreviewScreen).onThirdClick(v!!)
            }
            4 -> {
                (target as SettingScreen).navigate(ActionOnlyNavDirections(R.id.to_goldfinger_screen))
            }
            5 -> {
                val cover = target as VideoProgressLoadingCover
                // The reverse is stopped only when ProcessUtil reports that nothing is processing
                // and the view model reports that a reverse is running. Otherwise the click does
                // nothing.
                if (!ProcessUtil.isProcessing() && cover.studioViewModel.isReversing) {
                    cover.studioViewModel.stopReverseVideo()
                }
            }
            6 -> {
                (target as VideoStudioTitleBarCover).pageViewModel.switchDisplayMode(null)
            }
            else -> {
                // Any action other than 0 to 6 takes this branch, which passes the target to
                // FilterTabPage's static cancel handler.
                FilterTabPage.onCancelClick(target as FilterTabPage)
            }
        }
    }

}

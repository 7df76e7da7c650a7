/*
 * A second click dispatcher of the same shape, with host typed as Fragment and actionId choosing
 * which subclass it is cast to and what runs. Ids outside 0 to 5 fall to the VideoRecordScreen
 * branch, and a host of the wrong type throws ClassCastException on click.
 */
package app.click

import android.view.View
import androidx.fragment.app.Fragment
import com.nordadex.vcus.ToWebScreen
import com.nordadex.vcus.screen.about.AboutScreen
import com.nordadex.vcus.screen.home.dialog.TermsAgreementDialog
import com.nordadex.vcus.screen.setting.SettingScreen
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.edit.SubFunction
import com.nordadex.vcus.screen.video.edit.page.VideoSharePage
import com.nordadex.vcus.screen.video.edit.tab.VideoTimelinePage
import com.nordadex.vcus.screen.video.edit.tab.speed.SpeedTabPage
import com.nordadex.vcus.ToVideoStudioScreen
import com.nordadex.vcus.screen.video.record.VideoRecordScreen
import com.nordadex.vcus.util.LanguageUtil

class ScreenClickListener(
    private val host: Fragment,
    private val actionId: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionId) {
            // Opens the terms page in the in-app web screen with no title.
            0 -> {
                (host as AboutScreen).navigate(
                    directions = ToWebScreen(
                        url = "https://www.app.example/terms-of-service/",
                        title = null
                    )
                )
            }
            1 -> (host as TermsAgreementDialog).declineTerms()
            // The language code is compared lowercased, so any casing of pt selects the localized
            // blog address; every other language gets the default one.
            2 -> {
                (host as SettingScreen).navigate(
                    directions = ToWebScreen(
                        url = if (LanguageUtil.getLanguage(host.requireContext()).lowercase() == "pt") {
                            "https://www.br.app.example/blog"
                        } else {
                            "https://www.app.example/blog"
                        },
                        title = null
                    )
                )
            }
            3 -> (host as VideoSharePage).navigateBack()
            4 -> {
                with(host as VideoTimelinePage) {
                    // Playback is stopped before text editing starts, and only then is the text
                    // input sub-function shown.
                    if (studioViewModel.isPlaying()) {
                        studioViewModel.stopPlayer()
                    }
                    studioViewModel.timelineInfoManager.startTextClipInfoEdit(true)
                    pageViewModel.setSubFunction(SubFunction.TextInput)
                }
            }
            5 -> (host as SpeedTabPage).onCancel()
            else -> {
                with(host as VideoRecordScreen) {
                    // The display mode is cleared before navigating to the studio with the SLOMO
                    // edit type.
                    recordViewModel.clearDisplayMode()
                    navigate(ToVideoStudioScreen(StudioEditType.SLOMO))
                }
            }
        }
    }
}

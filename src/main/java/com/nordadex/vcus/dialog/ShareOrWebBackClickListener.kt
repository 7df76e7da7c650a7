/*
 * Handles back or share clicks for three callers. The meaning of `binding` and `owner` depends on
 * `action`. For code 0, `binding` is the recommend dialog and `owner` is the link string to share.
 * For code 1 they are a `WebPageBinding` and a `FeedbackScreen`. Any other code expects a
 * `WebPageBaseBinding` and a `WebScreen`. A wrong pairing throws `ClassCastException` on click.
 */
package com.nordadex.vcus.dialog

import android.view.View
import com.nordadex.vcus.screen.feedback.FeedbackScreen
import com.nordadex.vcus.screen.web.WebScreen
import com.nordadex.vcus.util.ShareUtil
import app.databinding.WebPageBaseBinding
import app.databinding.WebPageBinding
import androidx.navigation.fragment.findNavController

class ShareOrWebBackClickListener(
    val binding :Any,
    val owner : Any,
    val action:Int
):View.OnClickListener{

    override fun onClick(v: View?) {
        when(action){
            0->{
                (binding as RecommendToFriendsDialog).run {
                    (owner as String).apply {
                        // The string is passed to the "System" platform, then the dialog is
                        // popped.
                        ShareUtil.shareLinkToPlatform(requireActivity(), "System", this)
                    }
                    findNavController().popBackStack()
                }
            }
            1->{
                (binding as WebPageBinding).apply {
                    (owner as FeedbackScreen).run {
                        // Web history is walked back one page per click. Only when it is exhausted
                        // does the click leave the screen.
                        if (webView.canGoBack()) {
                            webView.goBack()
                        } else {
                            findNavController().popBackStack()
                        }
                    }
                }
            }
            else->{
                (binding as WebPageBaseBinding).apply {
                    (owner as WebScreen).run {
                        // Same rule as code 1: go back inside the web view while it has history,
                        // otherwise pop the screen.
                        if (binding.webView.canGoBack()) {
                            binding.webView.goBack()
                        } else {
                            findNavController().popBackStack()
                        }
                    }
                }
            }
        }
    }
}

/*
 * On click, shares a fixed store link through `ShareUtil` to the named platform, then pops the
 * dialog off the navigation back stack.
 */
package com.nordadex.vcus.dialog

import android.view.View
import com.nordadex.vcus.util.ShareUtil
import androidx.navigation.fragment.findNavController

class FacebookShareClickListener(val dialog:RecommendToFriendsDialog):View.OnClickListener{

    override fun onClick(v: View?) {
        dialog.run {
            ShareUtil.shareLinkToPlatform(requireActivity(), "Facebook", "https://play.google.com/store/apps/details?id=com.example.app")
            // Popping right after the share call closes the dialog even while the share UI is
            // still open.
            findNavController().popBackStack()
        }
    }
}

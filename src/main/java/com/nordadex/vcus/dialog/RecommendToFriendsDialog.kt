/*
 * Shows a bottom-anchored dialog for recommending the app, with a close action and two share icons
 * whose clicks end up with the three listener objects attached last, each constructed with this
 * fragment.
 */
package com.nordadex.vcus.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.miraclevision.vcus.R
import com.nordadex.vcus.basic.BaseDataBindingLayout
import com.nordadex.vcus.basic.DialogPosition
import app.databinding.ButtonImageBinding

class RecommendToFriendsDialog :
    BaseDataBindingLayout<ButtonImageBinding>(R.layout.recommend_to_friends_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the position is in place before the view is built and shown.
        setPosition(DialogPosition.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener {
            dismiss()
        }
        binding.leftIcon.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            startActivity(Intent.createChooser(intent, null))
        }
        binding.rightIcon.setOnClickListener {
            val url = "https://play.google.com/store/apps/details?id=com.example.app"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        // Cancel, share to Facebook and share to more apps (the layout's ids) go through their
        // dispatchers, which take the views over from the listeners above
        binding.actionButton.setOnClickListener(FragmentClickListener(this, 0))
        binding.leftIcon.setOnClickListener(FacebookShareClickListener(this))
        binding.rightIcon.setOnClickListener(ShareOrWebBackClickListener(this, "https://play.google.com/store/apps/details?id=com.example.app", 0))
    }

    companion object {

        const val DEFAULT_STYLE = 0
    }
}

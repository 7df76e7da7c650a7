/*
 * Shows the feedback WebView and sets the screen title once a page finishes loading, but only
 * while the fragment is still attached to an activity.
 */
package com.nordadex.vcus.screen.feedback

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import app.databinding.WebPageBinding

import com.miraclevision.vcus.R

class FeedbackWebViewClient(
    private val screen: FeedbackScreen,
    private val webView: WebView,
    private val binding: WebPageBinding
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // getString needs an attached context, so a page that finishes loading after the screen
        // has left its activity is ignored.
        if (screen.activity != null) {
            webView.visibility = View.VISIBLE

            binding.titleView.text = screen.getString(R.string.feedback_title)
        }
    }
}

/*
 * A web view client for the web screen has two jobs. When a page finishes, it reveals the web view
 * and sets the header title. It also diverts store details links to an external app instead of
 * loading them. Both callbacks read the screen's state, and the page-finished work is skipped
 * while the screen has no activity.
 */
package app.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.nordadex.vcus.screen.web.WebScreen
import app.databinding.WebPageBaseBinding as WebScreenBinding

class MarketLinkWebViewClient(@JvmField val screen: WebScreen, @JvmField val binding: WebScreenBinding) : WebViewClient() {
    override fun onPageFinished(webView: WebView, url: String) {
        super.onPageFinished(webView, url)
        // A screen without an activity gets no view updates, so callbacks that arrive late leave
        // the binding alone.
        if (screen.activity != null) {
            binding.webView.setVisibility(View.VISIBLE)
            val title = screen.args.value.title
            // A non-empty navigation title wins over the page's own title; a null or empty one
            // falls back to webView.title.
            if (title == null || title.isEmpty()) {
                binding.titleText.setText(webView.title)
            } else {
                binding.titleText.setText(screen.args.value.title)
            }
        }
    }

    override fun shouldOverrideUrlLoading(webView: WebView, webResourceRequest: WebResourceRequest?): Boolean {
        val uri = webResourceRequest?.url
        val uriString = uri?.toString()

        // Store links are handed to an app instead of being loaded in the web view.
        return if (webResourceRequest != null && uri != null && uriString != null && uriString.startsWith("market://details?id=")) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // NEW_TASK together with CLEAR_TASK starts the target app in a fresh task, separate
            // from this one.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.data = webResourceRequest.url
            // The package is pinned only when some app can already handle the intent, so the first
            // launch aims at the store app.
            if (intent.resolveActivity(screen.requireContext().packageManager) != null) {
                intent.setPackage("com.android.vending")
            }
            try {
                screen.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // The pinned store is missing: any app that takes the link opens it, else none.
                intent.setPackage(null)
                try {
                    screen.startActivity(intent)
                } catch (ignored: ActivityNotFoundException) {
                }
            }
            // The request counts as handled even when no app could open it, so the web view does
            // not load the link itself.
            true
        } else {
            super.shouldOverrideUrlLoading(webView, webResourceRequest)
        }
    }
}

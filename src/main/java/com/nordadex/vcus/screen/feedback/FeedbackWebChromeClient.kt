/*
 * Connects a feedback WebView's file uploads and load progress to its screen. File choices go
 * through the screen's launcher, and a progress bar tracks loading.
 */
package com.nordadex.vcus.screen.feedback

import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.databinding.WebPageBinding

internal class FeedbackWebChromeClient(private val screen: FeedbackScreen,private val binding: WebPageBinding) : WebChromeClient() {
    override fun onShowFileChooser(webView: WebView, callback: ValueCallback<Array<Uri>>, params: FileChooserParams): Boolean {
        // With no attached activity, returning false tells WebView that no chooser was opened.
        screen.activity ?: return false
        val intent = params.createIntent()
        // Stored on the screen so the launcher's result can later be passed back to the page.
        screen.filePathCallback = callback
        screen.filePickerLauncher.launch(intent)
        return true
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)

        if (screen.activity != null) {
            // The bar shows for 0 to 99 and hides at 100.
            binding.loadingProgressBar.visibility = if (newProgress in 0..99) View.VISIBLE else View.GONE
            binding.loadingProgressBar.progress = newProgress
        }
    }
}

package com.nordadex.vcus.screen.web

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.databinding.WebPageBaseBinding
import app.web.MarketLinkWebViewClient
import app.web.WebProgressChromeClient
import app.web.WebScreenArgs
import com.miraclevision.vcus.R
import com.nordadex.vcus.basic.BasicScreen
import com.nordadex.vcus.dialog.ShareOrWebBackClickListener

/**
 * Shows the page of [WebScreenArgs.url] (R.id.to_web_screen); the title is the given one or the
 * page's own.
 */
class WebScreen : BasicScreen<WebPageBaseBinding>(R.layout.web_screen) {

    val args = navArgs<WebScreenArgs>()

    override fun onBindingCreated(binding: WebPageBaseBinding, savedInstanceState: Bundle?) {
        binding.webView.visibility = View.INVISIBLE
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = MarketLinkWebViewClient(this, binding)
        binding.webView.webChromeClient = WebProgressChromeClient(this, binding)
        // Back steps through the page history first.
        binding.backButton.setOnClickListener(ShareOrWebBackClickListener(binding, this, 2))
        binding.webView.loadUrl(args.value.url)
    }
}

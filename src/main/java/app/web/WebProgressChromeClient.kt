/*
 * Page load progress is mirrored onto the screen's progress bar while the screen is attached to an
 * activity.
 */
package app.web

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.nordadex.vcus.screen.web.WebScreen
import app.databinding.WebPageBaseBinding as WebScreenBinding

class WebProgressChromeClient(@JvmField val screen: WebScreen, @JvmField val binding: WebScreenBinding) :
    WebChromeClient() {

    override fun onProgressChanged(webView: WebView, progress: Int) {
        super.onProgressChanged(webView, progress)
        if (screen.activity != null) {
            // The bar shows for progress 0 to 99 and hides at 100 or any value outside that range.
            binding.progressBar.setVisibility(if (progress in 0..99) View.VISIBLE else View.GONE)
            binding.progressBar.setProgress(progress)
        }
    }
}

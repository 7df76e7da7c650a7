/*
 * Shows a help-centre web page for in-app feedback and can send a support email with device and
 * app version details. onBindingCreated sets up the WebView and gives page-finish handling to
 * FeedbackWebViewClient and browser events to FeedbackWebChromeClient. It also wires the back
 * button, system back and email button to listener classes that call back into this screen. A
 * pending WebView file request is held in filePathCallback and answered once by filePickerLauncher
 * with the picked result.
 */
package com.nordadex.vcus.screen.feedback

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope

import app.databinding.WebPageBinding

import com.miraclevision.vcus.R
import com.nordadex.vcus.basic.BasicScreen
import com.nordadex.vcus.dialog.DialogClickListener
import com.nordadex.vcus.dialog.ShareOrWebBackClickListener
import com.nordadex.vcus.util.LanguageUtil
import com.nordadex.vcus.util.LocationUtils
import util.isGooglePlayInstalled

import androidx.navigation.fragment.findNavController

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

class FeedbackScreen : BasicScreen<ViewDataBinding>(R.layout.feedback_screen) {
    companion object {
        const val defaultRequestCode = 0
    }

    private val feedbackViewModel by viewModel<FeedbackAppInfo>()

    /**
     * Pending WebView file-chooser reply; filePickerLauncher clears it before answering, so each
     * request gets one reply and an old callback is not reused.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // 安全检查
        val callback = filePathCallback
        // Cleared before use so a late or repeated result cannot answer the same request twice.
        filePathCallback = null
        // 是否生效
        if (callback == null)
            return@registerForActivityResult
        // 选取内容
        val data = result?.data
        // parseResult turns the activity result into an array of URIs, or null when the picker was
        // cancelled or returned no data.
        val uri = WebChromeClient.FileChooserParams.parseResult(result?.resultCode ?: -1, data)
        // 设置值
        if (uri == null) {
            // Replying with null still closes the request, so the page can open the chooser again
            // later.
            callback.onReceiveValue(null)
        } else {
            callback.onReceiveValue(uri)
        }
    }


    public override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        binding as WebPageBinding

        // 初始化时
        val webView = binding.webView
        // Kept hidden until FeedbackWebViewClient.onPageFinished makes it visible, so a
        // half-loaded page is never shown.
        webView.visibility = View.INVISIBLE
        webView.settings.run {
            javaScriptEnabled = true
            allowFileAccess = true
            domStorageEnabled = true
        }
        webView.webViewClient = FeedbackWebViewClient(this, webView, binding)
        webView.webChromeClient = FeedbackWebChromeClient(this, binding)
        // The language code picks the help page: "pt" in any case opens the Portuguese-Brazil
        // page, and every other language opens the English-US one.
        val lan = LanguageUtil.getLanguage(requireContext()).lowercase()
        webView.loadUrl(if (lan == "pt") "https://help.example/hc/pt-br" else "https://help.example/hc/en-us")
        binding.backButton.setOnClickListener(
            ShareOrWebBackClickListener(
                binding,
                this,
                1
            )
        )

        // Tied to viewLifecycleOwner, so the callback is removed together with the view and cannot
        // act on a destroyed binding.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, FeedbackBackPressedCallback(binding, this))

        // 邮件反馈
        binding.sendEmailButton.setOnClickListener(DialogClickListener(this, 2))
    }

    fun sendFeedbackEmail() {
        // Runs in lifecycleScope, so the work is cancelled if the screen is destroyed before the
        // email intent starts.
        lifecycleScope.launch {
            val app = requireContext()
            // Without Google Play nothing is opened.
            if (!app.isGooglePlayInstalled()) {
                return@launch
            }
            val model = Build.MODEL
            val sdkInt = Build.VERSION.RELEASE
            val versionName = feedbackViewModel.versionName
            val versionCode = feedbackViewModel.versionCode
            // Versions take the form name(code): versionName "2.1" with versionCode 21 gives
            // "2.1(21)", and the first-install version below uses the same form.
            val version = "$versionName($versionCode)"
            val firstInstallVersionName =
                feedbackViewModel.settingRepository.getFirstInstallVersionName()
            val firstInstallVersionCode =
                feedbackViewModel.settingRepository.getFirstInstallVersionCode()
            val firstInstallVersion = "$firstInstallVersionName($firstInstallVersionCode)"
            val countryCode = LocationUtils.getCountryCode()
            // The body fills feedback_text's format arguments in this order: device model, OS
            // release, current version, first-install version, country code and the platform name.
            val emailIntent = createEmailIntent(
                arrayOf("support@help.example"),
                getString(R.string.feedback_subject),
                getString(
                    R.string.feedback_text,
                    model,
                    sdkInt,
                    version,
                    firstInstallVersion,
                    countryCode,
                    "Android"
                )
            )
            startActivity(emailIntent)
        }

    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the bar colour is set again whenever the screen becomes visible.
        applyNavigationBarColor(R.color.background)
    }


}

/*
 * Builds the settings screen: onBindingCreated wires each view of the bound layout to a click
 * handler and sends watermark switch toggles to SettingViewModel, while onCreate collects the
 * stored watermark value back into the same switch. Helper methods open a URL in a named external
 * app, fall back to an in-app web screen, and compose a support email with device and version
 * details. The first set of listeners in onBindingCreated are replaced by the second set, because
 * each setOnClickListener call replaces the listener set before it.
 */
package com.nordadex.vcus.screen.setting

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.miraclevision.vcus.BuildConfig
import com.miraclevision.vcus.R
import com.nordadex.vcus.ToWebScreen
import com.nordadex.vcus.basic.BasicScreen
import com.nordadex.vcus.dialog.ActionClickListener
import com.nordadex.vcus.dialog.ClickActionListener
import com.nordadex.vcus.dialog.ClickRouter
import com.nordadex.vcus.dialog.DialogClickListener
import com.nordadex.vcus.dialog.FragmentClickListener
import com.nordadex.vcus.screen.album.MultiActionClickListener
import com.nordadex.vcus.screen.album.ScreenClickListener
import com.nordadex.vcus.screen.album.ViewActionClickListener
import com.nordadex.vcus.screen.album.multi.ViewClickListener
import com.nordadex.vcus.screen.feedback.FeedbackAppInfo
import com.nordadex.vcus.screen.feedback.createEmailIntent
import com.nordadex.vcus.util.AppTools
import com.nordadex.vcus.util.LocationUtils
import app.databinding.SettingScreenBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.isGooglePlayInstalled

class SettingScreen : BasicScreen<ViewDataBinding>(R.layout.setting_screen) {

    /**
     * Both view models come from Koin through viewModel(), so they are created on first access and
     * scoped to this screen.
     */
    private val settingViewModel: SettingViewModel by viewModel()
    private val feedbackViewModel: FeedbackAppInfo by viewModel()

    companion object {
        // Passed as the index to requestSubs from both subscription entry points.
        private const val DEFAULT_INDEX = 0
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        (binding as SettingScreenBinding).apply {
            icon.setOnClickListener {
                findNavController().popBackStack()
            }

            // Each toggle is saved through the view model, and the collector in onCreate then
            // shows the stored value on the switch.
            switchView.setOnCheckedChangeListener { checked ->
                settingViewModel.setWatermarkEnabled(checked)
            }

            item1.setOnClickListener {
                val pureUrl = "https://www.app.example/Privacy/"
                // The scheme is swapped only when that package is installed and the flavor matches
                // "google" in any case; for example, a "Google" flavor with the app present gives
                // the appscheme URL. replace changes every "https" substring, and this URL has one
                // only in its scheme.
                val url =
                    if (isAppInstalled("com.example.rewards") && BuildConfig.FLAVOR.lowercase() == "google") {
                        pureUrl.replace("https", "appscheme")
                    } else {
                        pureUrl
                    }
                // If the external app cannot take the intent, launchExternalApp returns false and
                // the URL opens in the in-app web screen.
                val opened = launchExternalApp("com.example.rewards", url)
                if (!opened) {
                    routeUrl(url)
                }
            }

            item3.setOnClickListener { sendFeedbackEmail() }

            container.setOnClickListener(ScreenClickListener(this@SettingScreen, 4))

            item2.setOnClickListener {
                routeUrl("https://www.app.example/TermsandConditions/")
            }

            item4.setOnClickListener {
                // The coroutine runs in the view's lifecycle scope, so it is cancelled if the view
                // is destroyed before it starts.
                viewLifecycleOwner.lifecycleScope.launch {
                    requireContext().startActivity(Intent(requireContext(), RedeemCodeActivity::class.java).apply {
                        putExtra(
                            RedeemCodeActivity.EXTRA_REQUEST_TYPE,
                            RedeemCodeActivity.Companion.RequestType.SETTING_REQUEST
                        )
                    })
                }
            }

            item5.setOnClickListener {
                routeUrl("https://link.app.example/rewards")
            }

            leftImage.setOnClickListener {
                requestSubs(MemberRefSource.SETTING, DEFAULT_INDEX)
            }

            row.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    requireContext().startActivity(Intent(requireContext(), RedeemCodeActivity::class.java).apply {
                        putExtra(
                            RedeemCodeActivity.EXTRA_REQUEST_TYPE,
                            RedeemCodeActivity.Companion.RequestType.REDEEM_REQUEST
                        )
                    })

                    // In the google flavor this also requests a subscription right after the
                    // redeem activity is started, with the same source and index as leftImage.
                    BuildConfig.FLAVOR.ifEqualsGoogle {
                        requestSubs(MemberRefSource.SETTING, DEFAULT_INDEX)
                    }
                }
            }

            rightImage.setOnClickListener {
                findNavController().navigate(
                    R.id.screen_tips,
                    bundleOf(TipsQuery.Companion.KEY_BACK_STACK_ACTION to true)
                )
            }

            // item2 is hidden outside debug builds but still gets listeners assigned below.
            item2.isVisible = AppTools.isDebug

            item2.setOnClickListener {
                findNavController().navigate(
                    R.id.screen_tips,
                    bundleOf(TipsQuery.Companion.KEY_BACK_STACK_ACTION to true)
                )
            }

            // The layout's ids (SettingScreenBindingImpl) name the entries that these dispatcher branches
            // handle; they take each view over from the listeners above, which name entries
            // (privacy, terms, redeem, subscription tips) that this layout doesn't have.
            icon.setOnClickListener(ClickActionListener(this@SettingScreen, 7))

            item1.setOnClickListener(ViewClickListener(this@SettingScreen, 4))

            item3.setOnClickListener(MultiActionClickListener(this@SettingScreen, 5))

            item4.setOnClickListener(ActionClickListener(this@SettingScreen, 6))

            item5.setOnClickListener(app.click.ScreenClickListener(this@SettingScreen, 2))

            leftImage.setOnClickListener(DialogClickListener(this@SettingScreen, 5))

            row.setOnClickListener(FragmentClickListener(this@SettingScreen, 3))

            rightImage.setOnClickListener(ViewActionClickListener(this@SettingScreen, 4))

            item2.setOnClickListener(ClickRouter(this@SettingScreen, 4))
        }
    }

    /**
     * Sends an ACTION_VIEW intent restricted to packageName. The result is true only if
     * startActivity returned without throwing, and any exception, such as no matching activity,
     * gives false.
     */
    fun launchExternalApp(packageName: String, url: String): Boolean {
        val context = requireContext()
        return try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                `package` = packageName
            }
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun sendFeedbackEmail() {
        lifecycleScope.launch {
            //Enquiry by email
            val requireContext = requireContext()
            // Without Google Play installed, the coroutine ends and no email is sent, with no
            // message to the user.
            if (!requireContext.isGooglePlayInstalled()) return@launch
            val model: String = Build.MODEL
            val version = Build.VERSION.RELEASE
            // For example, versionName "2.3" and versionCode 45 give "2.3(45)"; the first-install
            // label below uses the same format.
            val vCode = "${feedbackViewModel.versionName}(${feedbackViewModel.versionCode})"
            val builtInVersionName = feedbackViewModel.settingRepository.getFirstInstallVersionName()
            val builtInVersionCode = feedbackViewModel.settingRepository.getFirstInstallVersionCode()
            val firstInstallVCode = "${builtInVersionName}(${builtInVersionCode})"
            val country = LocationUtils.getCountryCode()
            val subject = getString(R.string.feedback_subject)
            // The argument order must match the placeholders in R.string.feedback_text: model, OS
            // release, current version, first-install version, country and the platform literal.
            val formatText =
                getString(
                    R.string.feedback_text,
                    model,
                    version,
                    vCode,
                    firstInstallVCode,
                    country,
                    "Android"
                )
            val supportEmail = arrayOf("support@mail.example")
            val email = createEmailIntent(supportEmail, subject, formatText)
            startActivity(email)
        }
    }

    /**
     * getPackageInfo with flags 0 throws NameNotFoundException when the package is not found, and
     * that exception is turned into false.
     */
    private fun isAppInstalled(packageName: String) = try {
        requireContext().packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private fun routeUrl(url: String) = navigate(ToWebScreen(url, null))

    /**
     * The flavor is compared in lowercase. Because the function is inline, the block runs directly
     * in the caller's coroutine.
     */
    private inline fun String.ifEqualsGoogle(block: () -> Unit) {
        if (lowercase() == "google") block()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getBinding() is called on every emission, so values must only arrive while the binding
        // exists.
        repeatOnStarted {
            // The first value is applied without animation, later ones animate
            var animate = false
            settingViewModel.watermarkEnabled.collect {
                (getBinding() as SettingScreenBinding).switchView.setChecked(it, animate)
                animate = true
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the color is set again each time the user returns to this
        // screen.
        applyNavigationBarColor(R.color.background)
    }
}

/*
 * Shows the terms agreement prompt as a centered dialog that the user cannot cancel, and shares
 * HomeViewModel with its host. Linked phrases in the content open the terms or privacy page in the
 * web screen. Each button records the choice in the view model before the dialog closes.
 */
package com.nordadex.vcus.screen.home.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.miraclevision.vcus.R
import com.nordadex.vcus.ToWebScreen
import com.nordadex.vcus.basic.BaseDataBindingLayout
import com.nordadex.vcus.basic.DialogPosition
import com.nordadex.vcus.screen.home.HomeViewModel
import app.databinding.DialogButtonsBinding
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import textlinks.setLinkedText

internal class TermsAgreementDialog : BaseDataBindingLayout<DialogButtonsBinding>(R.layout.terms_agreement_dialog) {
    /**
     * sharedViewModel resolves the activity-scoped instance, so changes made here reach the home
     * screen's state.
     */
    private val viewModel: HomeViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPosition(DialogPosition.CENTER)
        // Back presses and outside taps cannot close the dialog, so only the two buttons end it.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.content.setLinkedText(
            string = R.string.home_terms_agreement_content,
            termsOfServiceLink = R.string.common_terms_of_service_link,
            privacyPolicyLink = R.string.common_privacy_policy_link,
            resources = resources,
            onTermsOfServiceClick = {
                findNavController().navigate(ToWebScreen("https://www.product.example/terms-of-service/", null))
            },
            onPrivacyPolicyLinkClick = {
                findNavController().navigate(ToWebScreen("https://www.product.example/privacy-policy/", null))
            },
        )

        binding.negativeButton.setOnClickListener { declineTerms() }

        binding.positiveButton.setOnClickListener { acceptTerms() }
    }

    /**
     * Declining shows the disagreement dialog and keeps the stored agreement flag true, so the
     * agreement prompt stays pending. dismiss runs only after the suspending write returns.
     */
    fun declineTerms() {
        // Launches the block in the lifecycle scope with the default context and start mode
        lifecycleScope.launch {
            viewModel.setShouldShowDisagreementDialog(true)
            viewModel.setShouldShowAgreementDialog(true)
            dismiss()
        }
    }

    /**
     * Accepting clears both flags, so the stored agreement flag no longer asks for the prompt on
     * bootstrap.
     */
    fun acceptTerms() {
        lifecycleScope.launch {
            viewModel.setShouldShowDisagreementDialog(false)
            viewModel.setShouldShowAgreementDialog(false)
            dismiss()
        }
    }

    companion object {
        const val requestCode: Int = 0
    }
}

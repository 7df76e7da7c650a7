/*
 * Shows a bottom-anchored, non-cancelable consent dialog that asks whether the user lives in the
 * EU and then records agreement or rejection. Tapping a residence row only writes the choice
 * through the shared view model's settingRepository. The isLivingInEu collector started in
 * onCreate then redraws the selection marks and the button states. The agree and disagree buttons
 * set both the agreement and disagreement dialog flags on the view model before dismissing. Links
 * in the body text open a web screen through navigation.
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
import app.databinding.ConsentDialogBinding
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import textlinks.setLinkedText

class TermsAgreementGdprDialog : BaseDataBindingLayout<ConsentDialogBinding>(
    R.layout.terms_agreement_gdpr_dialog
) {

    /**
     * sharedViewModel scopes the instance to the host activity, so other screens in that activity
     * that use it see the flag changes made here.
     */
    private val viewModel: HomeViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPosition(DialogPosition.BOTTOM)
        // With cancel turned off, the two buttons, both of which end in dismiss(), are the
        // dialog's own way out.
        setCancelable(false)
        repeatOnStarted {
            // Mirrors the stored EU-residence choice; the buttons stay disabled until a choice is made.
            viewModel.isLivingInEu.collect { isLivingInEu ->
                when (isLivingInEu) {
                    // Either answer enables both buttons; only the null case keeps them off.
                    true -> {
                        binding.livingInEuCheckbox.isSelected = true
                        binding.notLivingInEuCheckbox.isSelected = false
                        binding.agreeButton.setEnabled(true)
                        binding.disagreeButton.setEnabled(true)
                    }

                    false -> {
                        binding.livingInEuCheckbox.isSelected = false
                        binding.notLivingInEuCheckbox.isSelected = true
                        binding.agreeButton.setEnabled(true)
                        binding.disagreeButton.setEnabled(true)
                    }

                    null -> {
                        binding.livingInEuCheckbox.isSelected = false
                        binding.notLivingInEuCheckbox.isSelected = false
                        binding.agreeButton.setEnabled(false)
                        binding.disagreeButton.setEnabled(false)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.content.setLinkedText(
            string = R.string.home_terms_agreement_gdpr_content,
            termsOfServiceLink = R.string.common_terms_of_service_link,
            privacyPolicyLink = R.string.common_privacy_policy_link,
            resources = resources,
            onTermsOfServiceClick = {
                findNavController().navigate(ToWebScreen("https://www.app.example/terms-of-service/", null))
            },
            onPrivacyPolicyLinkClick = {
                findNavController().navigate(ToWebScreen("https://www.app.example/privacy-policy/", null))
            }
        )

        // The rows are the click targets, not the checkbox views themselves.
        binding.livingInEuLayout.setOnClickListener {
            onLivingInEuConfirmed()
        }

        binding.notLivingInEuLayout.setOnClickListener {
            onNotLivingInEuConfirmed()
        }

        binding.agreeButton.setOnClickListener {
            onAcceptTermsClicked()
        }

        binding.disagreeButton.setOnClickListener {
            onRejectTermsClicked()
        }
    }

    /**
     * Nothing in the view changes here; the marks update when isLivingInEu emits the stored value.
     */
    fun onNotLivingInEuConfirmed() {
        lifecycleScope.launch {
            viewModel.settingRepository.setLivingInEu(false)
        }
    }

    fun onLivingInEuConfirmed() {
        lifecycleScope.launch {
            viewModel.settingRepository.setLivingInEu(true)
        }
    }

    /**
     * Both flags go false, and dismiss() runs only after both setters, in the same coroutine.
     */
    fun onAcceptTermsClicked() {
        lifecycleScope.launch {
            viewModel.setShouldShowAgreementDialog(false)
            viewModel.setShouldShowDisagreementDialog(false)
            dismiss()
        }
    }

    /**
     * The mirror of agree: both flags go true before the dialog closes.
     */
    fun onRejectTermsClicked() {
        lifecycleScope.launch {
            viewModel.setShouldShowAgreementDialog(true)
            viewModel.setShouldShowDisagreementDialog(true)
            dismiss()
        }
    }
}

/*
 * Shows a bottom-anchored dialog that cannot be cancelled, with its own content and link strings
 * and two buttons. The links open the same web pages as TermsDisagreementDialog. Both buttons set
 * the disagreement flag in the shared HomeViewModel to false and then dismiss. They differ only in
 * the agreement flag, which accept sets to true and decline sets to false.
 */
package com.nordadex.vcus.screen.home.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.databinding.DialogBinding
import com.miraclevision.vcus.R
import com.nordadex.vcus.ToWebScreen
import com.nordadex.vcus.basic.BaseDataBindingLayout
import com.nordadex.vcus.basic.DialogPosition
import com.nordadex.vcus.screen.home.HomeViewModel
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import textlinks.setLinkedText

class TermsDisagreementGdprDialog : BaseDataBindingLayout<DialogBinding>(R.layout.terms_disagreement_gdpr_dialog) {
    private val viewModel: HomeViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPosition(DialogPosition.BOTTOM)
        // Outside taps and back presses cannot close it, so the user must pick agree or disagree.
        setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lambda order matches the link resources: the first handles terms of service and the
        // second handles privacy policy.
        binding.content.setLinkedText(
            R.string.home_terms_disagreement_gdpr_content,
            R.string.common_terms_of_service_link_variant,
            R.string.common_privacy_policy_link_variant, resources,
            {
                findNavController().navigate(
                    ToWebScreen(
                        "https://www.legal.example/terms-of-service/",
                        null
                    )
                )
            },
            {
                findNavController().navigate(
                    ToWebScreen(
                        "https://www.legal.example/privacy-policy/",
                        null
                    )
                )
            }
        )
        binding.agree.setOnClickListener { onAcceptClicked() }
        // Unlike the centred dialog, this one offers an explicit way to decline.
        binding.disagree.setOnClickListener { onDeclineClicked() }
    }

    fun onDeclineClicked() {
        // Both show flags end up false here, and they are written before dismiss so the state is
        // in place when the dialog closes.
        lifecycleScope.launch {
            viewModel.setShouldShowAgreementDialog(false)
            viewModel.setShouldShowDisagreementDialog(false)
            this@TermsDisagreementGdprDialog.dismiss()
        }
    }

    fun onAcceptClicked() {
        // This matches onDeclineClicked except that the agreement flag is set to true.
        lifecycleScope.launch {
            viewModel.setShouldShowAgreementDialog(true)
            viewModel.setShouldShowDisagreementDialog(false)
            this@TermsDisagreementGdprDialog.dismiss()
        }
    }
}

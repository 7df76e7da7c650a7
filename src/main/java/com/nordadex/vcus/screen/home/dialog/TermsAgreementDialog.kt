package com.nordadex.vcus.screen.home.dialog

import android.os.Bundle
import android.view.View
import androidx.camera.core.impl.utils.j_2
import androidx.lifecycle.lifecycleScope
import com.miraclevision.vcus.R
import com.nordadex.vcus.ToWebScreen
import com.nordadex.vcus.basic.BaseDataBindingLayout
import com.nordadex.vcus.basic.DialogPosition
import com.nordadex.vcus.screen.home.HomeViewModel
import app.databinding.DialogButtonsBinding
import navigation.BackNavigator
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import textlink.TextLinkHelper

internal class TermsAgreementDialog : BaseDataBindingLayout<DialogButtonsBinding>(R.layout.terms_agreement_dialog) {
    private val viewModel: HomeViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        position = DialogPosition.CENTER
        // Back presses and outside taps do not close it; only the two buttons dismiss it.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // placeholder0 opens the terms of service and placeholder1 the privacy policy, each in a
        // web screen.
        TextLinkHelper.setLinkedText(
            textView = binding.content,
            messageId = R.string.home_terms_agreement_content,
            placeholder0 = R.string.common_terms_of_service_link,
            placeholder1 = R.string.common_privacy_policy_link,
            resources = resources,
            placeholder0Action = {
                BackNavigator.findNavController(this).navigate(ToWebScreen("https://www.product.example/terms-of-service/", null))
            },
            placeholder1Action = {
                BackNavigator.findNavController(this).navigate(ToWebScreen("https://www.product.example/privacy-policy/", null))
            },
        )

        // Declining raises the disagreement dialog and leaves the agreement dialog due on
        // bootstrap.
        binding.negativeButton.setOnClickListener {
            // Launches the block in the lifecycle scope with the default context and start mode
            j_2.K(lifecycleScope, null, null, {
                viewModel.setShouldShowDisagreementDialog(true)
                // dismiss runs only after this suspending write returns.
                viewModel.setShouldShowAgreementDialog(true)
                dismiss()
            }, 3)
        }

        // Accepting clears both flags, so neither dialog is raised again.
        binding.positiveButton.setOnClickListener {
            j_2.K(lifecycleScope, null, null, {
                viewModel.setShouldShowDisagreementDialog(false)
                viewModel.setShouldShowAgreementDialog(false)
                dismiss()
            }, 3)
        }
    }

    companion object {
        const val requestCode: Int = 0
    }
}

/*
 * Shows a centred dialog that cannot be cancelled. Its content text carries terms-of-service and
 * privacy-policy links that open a web screen, and its only way out is the agree button. Accepting
 * writes two flags into the HomeViewModel obtained through Koin's sharedViewModel, then dismisses
 * the dialog.
 */
package com.nordadex.vcus.screen.home.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.databinding.TitleContentBinding
import com.miraclevision.vcus.R
import com.nordadex.vcus.ToWebScreen
import com.nordadex.vcus.basic.BaseDataBindingLayout
import com.nordadex.vcus.basic.DialogPosition
import com.nordadex.vcus.screen.home.HomeViewModel
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import textlinks.setLinkedText

class TermsDisagreementDialog : BaseDataBindingLayout<TitleContentBinding>(R.layout.terms_disagreement_dialog) {
    /**
     * This is activity-scoped, so flag changes made here reach the same HomeViewModel instance
     * that other fragments of the activity use.
     */
    private val viewModel: HomeViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPosition(DialogPosition.CENTER)
        // Back presses and outside taps are ignored, so only the agree button can close this
        // dialog.
        setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The two lambdas follow the order of the two link string resources: the first opens the
        // terms page and the second opens the privacy page.
        binding.content.setLinkedText(
            R.string.home_terms_disagreement_content, R.string.common_terms_of_service_link, R.string.common_privacy_policy_link,
            resources,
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
    }


    fun onAcceptClicked() {
        // Both flags are written before dismiss, so the view model already holds the new state
        // when the dialog closes. Running in lifecycleScope cancels this work if the dialog is
        // destroyed first.
        lifecycleScope.launch {
            viewModel.setShouldShowAgreementDialog(true)
            viewModel.setShouldShowDisagreementDialog(false)
            this@TermsDisagreementDialog.dismiss()
        }
    }
}

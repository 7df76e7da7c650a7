/*
 * Entry screen that reads the onboarding setting and then navigates once, either to onboarding or
 * to home. The view model only exposes the setting repository for that read.
 */
package com.nordadex.vcus.screen.bootstrap

import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import app.databinding.SingleRootBinding
import com.miraclevision.vcus.R
import com.nordadex.vcus.basic.BasicScreen
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class BootstrapScreen : BasicScreen<SingleRootBinding>(R.layout.bootstrap_screen) {
    private val bootstrapViewModel by viewModel<BootstrapViewModel>()

    private fun setBackgroundColorRes(@ColorRes colorRes: Int) {
        // Reapplied each time the view lifecycle owner changes, including when the view is gone,
        // hence the null-safe call.
        viewLifecycleOwnerLiveData.observe(this) { view?.setBackgroundResource(colorRes) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setBackgroundColorRes(R.color.transparent)

        // Launched in the fragment's own lifecycleScope rather than the view's.
        lifecycleScope.launch {
            val hasOnBoard = bootstrapViewModel.settingRepository.shouldShowOnboarding()

            navigate(
                if (hasOnBoard) ActionOnlyNavDirections(R.id.to_onboarding_screen)
                else ActionOnlyNavDirections(R.id.to_home_screen)
            )
        }
    }
}

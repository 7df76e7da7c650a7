/*
 * Drives the onboarding next button. On the last page it turns off the show-onboarding setting and
 * then navigates home. On any other page it moves the pager forward one page without animation.
 */
package com.nordadex.vcus.screen.onboarding

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import com.miraclevision.vcus.R
import app.databinding.EffectPagerBaseBinding
import kotlinx.coroutines.launch

class NextPageClickListener(
    private val binding: EffectPagerBaseBinding,
    private val screen: OnboardingScreen
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val viewPager = binding.viewPager
        val currentItem = viewPager.currentItem

        // Page 1 is the last page because the adapter reports two pages. For example, a tap on
        // page 0 moves the pager to page 1.
        when (currentItem) {
            // Last page: mark onboarding as seen and go to the home screen
            1 -> {
                // The setting write and the navigation run in order in one coroutine tied to the
                // screen's lifecycle.
                screen.lifecycleScope.launch {
                    screen.onboardingViewModel.settingRepository.setShouldShowOnboarding(false)
                    screen.navigate(ActionOnlyNavDirections(R.id.to_home_screen))
                }
            }

            else -> viewPager.setCurrentItem(currentItem + 1, false)
        }
    }
}

/*
 * Hosts the two-page onboarding pager and wires the previous and next buttons, swipe input and a
 * page-change callback to it. onCreate must enable immersive mode before any view exists.
 * applyWindowInsets lifts the bottom guideline clear of the navigation bar. NextPageClickListener
 * reaches the Koin-provided view model through this screen to write the onboarding setting.
 */
package com.nordadex.vcus.screen.onboarding

import android.os.Bundle
import app.click.PageClickListener
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.miraclevision.vcus.R
import com.nordadex.vcus.basic.BasicScreen
import app.databinding.EffectPagerBaseBinding
import androidx.core.graphics.Insets as ScreenInsets
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingScreen : BasicScreen<ViewDataBinding>(R.layout.onboarding_screen) {
    val onboardingViewModel: OnboardingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isKeepAlive = true
        // isImmersive has to be set before the view exists, so this fails fast if onCreate runs
        // after the view was created.
        if (view != null) {
            throw IllegalStateException("Can not set immersive mode after view created.")
        }
        isImmersive = true
        transitionsEnabled = true
        repeatOnStarted {
            applyNavigationBarColor(R.color.transparent)
        }
    }

    override fun onBindingCreated(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        binding as EffectPagerBaseBinding

        // Steps back one page without animation (PageClickListener's action 4, whose other actions
        // need the studio and record screens).
        binding.previousButton.setOnClickListener(PageClickListener(binding, 4))
        binding.nextButton.setOnClickListener(NextPageClickListener(binding, this))
        binding.viewPager.adapter = PagesAdapter()
        binding.viewPager.isUserInputEnabled = true
        binding.viewPager.registerOnPageChangeCallback(OnboardingPageChangeCallback(binding, this))
    }

    override fun applyWindowInsets(insets: ScreenInsets) {
        super.applyWindowInsets(insets)

        val bottomInset = insets.bottom
        // Only a positive inset moves the guideline. For example, a 48 px inset sets its end to 48
        // plus the onboarding_bottom_guideline_end offset. With a zero inset the layout's value
        // stays.
        if (bottomInset > 0) {
            val guideline = (getBinding() as EffectPagerBaseBinding).bottomGuideline
            guideline
                .setGuidelineEnd(
                    bottomInset +
                            resources.getDimensionPixelOffset(R.dimen.onboarding_bottom_guideline_end)
                )
        }
    }

    private inner class PagesAdapter : FragmentStateAdapter(this@OnboardingScreen) {
        /**
         * NextPageClickListener treats position 1 as the last page, so this count and that check
         * must change together.
         */
        override fun getItemCount() = 2

        override fun createFragment(position: Int) = when (position) {
            0 -> OnboardingPage(R.drawable.img_onboarding_slomo_cover, "slomo_video.mp4")
            1 -> OnboardingPage(R.drawable.img_onboarding_effect_cover, "effect_video.mp4")
            else -> throw IllegalArgumentException("Illegal home page position: $position")
        }
    }
}

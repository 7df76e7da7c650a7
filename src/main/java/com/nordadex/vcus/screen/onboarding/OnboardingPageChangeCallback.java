/*
 * Keeps the onboarding pager's chrome in step with the selected page: the two indicator dots, the
 * previous button and the description text all follow the position.
 */
package com.nordadex.vcus.screen.onboarding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.miraclevision.vcus.R;

import app.databinding.EffectPagerBaseBinding;

public final class OnboardingPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final EffectPagerBaseBinding binding;
    public final OnboardingScreen screen;

    public OnboardingPageChangeCallback(
            EffectPagerBaseBinding binding,
            OnboardingScreen screen
    ) {
        this.binding = binding;
        this.screen = screen;
    }

    @Override
    public void onPageSelected(int position) {
        // One dot is enabled for position 0 and the other for position 1. Any other position
        // disables both before the exception below is thrown.
        binding.indicatorSlomoDot.setEnabled(position == 0);
        binding.indicatorEffectDot.setEnabled(position == 1);
        // The previous button is removed from layout on the first page, since no page lies before
        // it.
        binding.previousButton.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        final int stringId;
        if (position == 0) {
            stringId = R.string.onboarding_slomo_description;
        } else if (position == 1) {
            stringId = R.string.onboarding_effect_description;
        } else {
            // Only positions 0 and 1 have descriptions. Any other index throws here, after the
            // dots and button have already been updated.
            throw new IllegalArgumentException("Illegal page index: " + position);
        }
        binding.descriptionText.setText(screen.getString(stringId));
    }
}

/*
 * Player listener that keeps the cover over the video until the player reports its first rendered
 * frame, then removes the cover from layout.
 */
package com.nordadex.vcus.screen.onboarding;

import android.view.View;

import com.google.android.exoplayer2.Player;

import app.databinding.BaseVideoBinding;

public final class OnboardingHideViewListener implements Player.Listener {

    public final BaseVideoBinding binding;

    public OnboardingHideViewListener(BaseVideoBinding binding) {
        this.binding = binding;
    }

    /**
     * Hides the cover view.
     */
    @Override
    public void onRenderedFirstFrame() {
        binding.cover.setVisibility(View.GONE);
    }
}

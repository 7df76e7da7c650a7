/*
 * Handles the system back action on the feedback web page. It steps back through the web view's
 * own history first, and leaves the screen only once no earlier page remains.
 */
package com.nordadex.vcus.screen.feedback;

import androidx.activity.OnBackPressedCallback;

import app.databinding.WebPageBinding;

import androidx.navigation.fragment.NavHostFragment;

public final class FeedbackBackPressedCallback extends OnBackPressedCallback {

    public final WebPageBinding binding;
    public final FeedbackScreen screen;

    /**
     * Callback for handling events related to the back or exit will invoke this method.
     */
    @Override
    public void handleOnBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            NavHostFragment.findNavController(screen).popBackStack();
        }
    }

    public FeedbackBackPressedCallback(
            WebPageBinding binding,
            FeedbackScreen screen
    ) {
        // Passing true creates the callback enabled, so it intercepts back presses from the moment
        // it is added to a dispatcher.
        super(true);
        this.binding = binding;
        this.screen = screen;
    }
}

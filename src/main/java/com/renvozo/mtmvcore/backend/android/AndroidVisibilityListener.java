package com.renvozo.mtmvcore.backend.android;

import android.app.Activity;
import android.view.View;

/**
 * Keeps immersive mode: when the system bars come back, the window hides them again.
 */
public class AndroidVisibilityListener {
    public void createListener(AndroidApplicationContext application) {
        final View rootView = ((Activity) application.getContext()).getWindow().getDecorView();
        rootView.setOnSystemUiVisibilityChangeListener(visibility -> rootView.setSystemUiVisibility(5894));
    }
}

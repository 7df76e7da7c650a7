package com.renvozo.mtmvcore.backend.android;

import android.view.View;

import render.RenderCallback;

/**
 * Base touch listener for the render view on Android platform.
 */
public abstract class AbstractTouchListener implements View.OnTouchListener {

    /**
     * AndroidGraphics sets this to the application's render callback.
     */
    public RenderCallback inputProcessor;

    public boolean touchPressed = false;
}

/*
 * Render host that also exposes the Android Context and WindowManager.
 */
package com.renvozo.mtmvcore.backend.android;

import android.content.Context;
import android.view.WindowManager;

import render.RenderHost;

public interface AndroidApplicationContext extends RenderHost
{
    Context getContext();

    WindowManager getWindowManager();
}

package com.renvozo.mtmvcore.backend.android;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.renvozo.debug.Logger;
import com.renvozo.flymedia.glx.utils.Array;
import com.renvozo.flymedia.glx.utils.GlxNativesLoader;

import java.lang.ref.WeakReference;

import render.RenderCallback;

/**
 * The activity is held weakly, so getContext() can return null once the activity has been
 * collected.
 */
public final class AndroidApplication<T extends Activity> implements AndroidApplicationContext, ResultListener<T>
{
    static
    {
        // Native libraries load when the class initializes, before any instance exists.
        GlxNativesLoader.load();
    }

    public AndroidGraphics graphics;
    public WeakReference<T> activityRef;
    public RenderCallback listener;

    /**
     * the log level of the application
     */
    public int logLevel = 2;

    public AndroidApplication()
    {
        new Array<>();
        new Array<>();
        new Array<>();
    }

    /**
     * Logs the message at the debug level under the "AndroidApplication" tag; the tag argument is not used.
     */
    public void logError(String tag, String message, Throwable exception)
    {
        // Logging is enabled only when logLevel is 2 or higher.
        if (logLevel >= 2)
        {
            Logger.verbose("AndroidApplication", message, exception);
        }
    }

    public boolean started = false;

    @Override
    public Context getContext() {
        return activityRef.get();
    }

    @Override
    public WindowManager getWindowManager() {
        return activityRef.get().getWindowManager();
    }

    @Override
    public RenderCallback getRenderer() {
        return listener;
    }

    @Override
    public void log(final String message)
    {
        // The message is logged at debug level under the "AndroidGraphics" tag.
        if (logLevel >= 2)
        {
            Logger.verbose("AndroidGraphics", message, null);
        }
    }

    /** The activity resumed: its view renders again. */
    @Override
    public void onAdded(T activity) {
        graphics.resumeView();
    }

    /** The activity was destroyed: its view and GL resources go. */
    @Override
    public void onRemoved(T activity) {
        graphics.destroy();
    }

    /** The activity paused: its view stops rendering. */
    @Override
    public void onChanged(T activity) {
        graphics.pauseView();
    }
}

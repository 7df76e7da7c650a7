package com.renvozo.mtmvcore.backend.android;

import android.content.Context;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.renvozo.debug.Logger;

import java.lang.ref.WeakReference;

import render.RenderCallback;

/**
 * The player's backend when its view is hosted by a Fragment: it holds the graphics that draw into
 * that view, and follows the fragment's resume, pause and destroy.
 */
public final class AndroidFragmentApplication implements AndroidApplicationContext, FragmentLifecycleListener {
    public AndroidGraphics graphics;
    public WeakReference<Fragment> fragmentRef;
    public RenderCallback listener;

    /**
     * the log level of the application
     */
    public int logLevel = 2;

    @Override
    public Context getContext() {
        return fragmentRef.get().getActivity();
    }

    @Override
    public WindowManager getWindowManager() {
        return fragmentRef.get().requireActivity().getWindowManager();
    }

    @Override
    public RenderCallback getRenderer() {
        return listener;
    }

    @Override
    public void log(String message) {
        if (logLevel >= 2) {
            Logger.verbose("AndroidGraphics", message, null);
        }
    }

    /** The fragment resumed: its view renders again. */
    @Override
    public void onAdded(Fragment fragment) {
        graphics.resumeView();
    }

    /** The fragment was removed: its view and GL resources go. */
    @Override
    public void onRemoved(Fragment fragment) {
        graphics.destroy();
    }

    /** The fragment paused: its view stops rendering. */
    @Override
    public void onChanged(Fragment fragment) {
        graphics.pauseView();
    }

    @Override
    public void onDetach() {
        fragmentRef.clear();
    }

    @Override
    public void attachFragment(Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }
}

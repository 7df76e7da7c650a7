package app.editor;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import app.player.PlayerOverlay;
import app.player.ScreenSize;
import app.lifecycle.EditSession;

import java.util.ArrayList;

public final class EditorConfig {
    public Context context;
    public ScreenSize config;
    public PlayerOverlay viewConfig;
    public ArrayList listeners;
    public ArrayList fragments;
    public ArrayList activities;
    public ArrayList pending;
    public Object component;
    public int lastIndex;
    public float threshold;

    public EditorConfig(Context context, Object component) {
        this.listeners = new ArrayList();
        this.fragments = new ArrayList();
        this.activities = new ArrayList();
        new ArrayList();
        this.pending = new ArrayList();
        lastIndex = -100000;
        threshold = 0.05F;
        this.context = context;
        this.config = new ScreenSize();
        if (component != null) {
            // A non-null component must be an Activity or a Fragment that also implements
            // EditSession; anything else throws. A null component is accepted and leaves the field
            // null.
            if ((!(component instanceof Activity) || !(component instanceof EditSession)) && (!(component instanceof Fragment) || !(component instanceof EditSession))) {
                throw new RuntimeException("component must be an instance of MTApplicationLifecycleAdapter");
            }

            this.component = component;
        }

    }
}

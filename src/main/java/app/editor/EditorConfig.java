/*
 * Holds an editor's settings: a screen size, view settings, listener lists and the hosting
 * component. The constructor starts every list empty and accepts a component only when it is an
 * Activity or Fragment that also implements EditSession; a null component is allowed and leaves
 * component unset.
 */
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
    public ArrayList clipListeners;
    public ArrayList frameListeners;
    public ArrayList stateListeners;
    public Object component;
    public int lastIndex;
    public float threshold;

    public EditorConfig(Context context, Object component) {
        this.listeners = new ArrayList();
        this.clipListeners = new ArrayList();
        this.frameListeners = new ArrayList();
        new ArrayList();
        this.stateListeners = new ArrayList();
        lastIndex = -100000;
        threshold = 0.05F;
        this.context = context;
        this.config = new ScreenSize();
        if (component != null) {
            // For example, a Fragment that does not implement EditSession fails both branches and
            // throws, while an Activity implementing it passes.
            if ((!(component instanceof Activity) || !(component instanceof EditSession)) && (!(component instanceof Fragment) || !(component instanceof EditSession))) {
                throw new RuntimeException("component must be an instance of MTApplicationLifecycleAdapter");
            }

            this.component = component;
        }

    }
}

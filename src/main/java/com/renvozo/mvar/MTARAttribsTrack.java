/*
 * Each public method turns this object into its native pointer with MTITrack.getCPtr and forwards
 * to a private native method of the same name, so all the work happens in the engine. Actions are
 * addressed by an int id that is passed through to the engine unchanged. The track holds no
 * Java-side state of its own beyond what MTARITrack keeps.
 */
package com.renvozo.mvar;

import com.renvozo.media.mtmvcore.MTITrack;

/**
 * The AR engine's attribute track, bound to another track: it runs animation actions (in, out,
 * middle, loop) on it, each from a config with its start, duration and speed.
 */
public class MTARAttribsTrack extends MTARITrack {

    public MTARAttribsTrack(long ptr) {
        super(ptr);
    }

    public MTARAttribsTrack(long ptr, boolean needRelease) {
        super(ptr, needRelease);
    }

    /**
     * A zero pointer from the engine becomes null instead of a track, so callers must check the
     * result before use.
     */
    public static MTARAttribsTrack create(String configPath, long startTimeUs, long durationUs) {
        long ptr = nativeCreate(configPath, startTimeUs, durationUs);
        return ptr == 0 ? null : new MTARAttribsTrack(ptr);
    }

    /**
     * Passes the pointers of both this track and src; the int channel goes to the engine
     * unchanged.
     */
    public boolean bind(MTITrack src, int channel) {
        return bind(MTITrack.getCPtr(this), MTITrack.getCPtr(src), channel);
    }

    public void runAction(int action, String configPath) {
        runAction(MTITrack.getCPtr(this), action, configPath);
    }

    /**
     * Changes the start, duration and speed of the given action in one call rather than through
     * separate setters.
     */
    public void updateAction(int action, long startTime, long duration, float speed) {
        updateAction(MTITrack.getCPtr(this), action, startTime, duration, speed);
    }

    public boolean removeAction(int action) {
        return removeAction(MTITrack.getCPtr(this), action);
    }

    public String getActionConfig(int action) {
        return getActionConfig(MTITrack.getCPtr(this), action);
    }

    public long getActionDuration(int action) {
        return getActionDuration(MTITrack.getCPtr(this), action);
    }

    public float getActionSpeed(int action) {
        return getActionSpeed(MTITrack.getCPtr(this), action);
    }

    /**
     * Returns the engine's answer, which the caller can check to see whether the hide took effect.
     */
    public boolean hideAction(int action, boolean hide) {
        return hideAction(MTITrack.getCPtr(this), action, hide);
    }

    public boolean getActionHide(int action) {
        return getActionHide(MTITrack.getCPtr(this), action);
    }

    /**
     * Applies to every action on this track at once, where hideAction acts on one id.
     */
    public void hideAllActions(boolean hide) {
        hideAllActions(MTITrack.getCPtr(this), hide);
    }

    public void setBlendAttrib(int type) {
        setBlendAttrib(MTITrack.getCPtr(this), type);
    }

    private static native long nativeCreate(String config, long startTime, long duration);

    private native boolean bind(long track, long src, int channel);

    private native void runAction(long track, int action, String config);

    private native void updateAction(long track, int action, long startTime, long duration, float speed);

    private native boolean removeAction(long track, int action);

    private native String getActionConfig(long track, int action);

    private native long getActionDuration(long track, int action);

    private native float getActionSpeed(long track, int action);

    private native boolean hideAction(long track, int action, boolean hide);

    private native boolean getActionHide(long track, int action);

    private native void hideAllActions(long track, boolean hide);

    private native void setBlendAttrib(long track, int type);
}

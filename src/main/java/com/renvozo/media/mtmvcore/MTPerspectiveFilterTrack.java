/*
 * Effect track created in one of two perspective modes over a time range; create returns null when
 * the native handle is 0. setBoundingBox and setClearColor are native instance methods called on
 * the created track.
 */
package com.renvozo.media.mtmvcore;

import androidx.annotation.Keep;

@Keep
public class MTPerspectiveFilterTrack extends MTIEffectTrack {

    /**
     * Values for the mode argument of create.
     */
    public static final int kMTTrkPerspectiveDraw = 0;
    public static final int kMTTrkPerspectiveUserDefinedDraw = 1;

    public MTPerspectiveFilterTrack(long nativeContext) {
        super(nativeContext);
    }

    public MTPerspectiveFilterTrack(long nativeContext, boolean enableWeakReference) {
        super(nativeContext, enableWeakReference);
    }

    static public MTPerspectiveFilterTrack create(int mode, long startPos, long duration) {

        long nativeContext = nativeCreate(mode, startPos, duration);
        return (nativeContext == 0) ? null : new MTPerspectiveFilterTrack(nativeContext);
    }

    static private native long nativeCreate(int mode, long startPos, long duration);

    public native void setBoundingBox(float offsetx, float offsety, float width, float height);

    /**
     * The colour is passed as a single packed ARGB int.
     */
    public native void setClearColor(int argb);
}

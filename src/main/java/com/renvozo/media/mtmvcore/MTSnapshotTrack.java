/*
 * Media track that captures frames from another track. create makes a native handle for a time
 * range. snapshot and compositeToTrack then pass this track's pointer together with a base track's
 * pointer, and syncParams sends the freeze flag for this track alone. A null base returns false
 * without any native call.
 */
package com.renvozo.media.mtmvcore;

import androidx.annotation.Keep;

/**
 * 截图Track
 *
 */
@Keep
public class MTSnapshotTrack extends MTIMediaTrack {

    /**
     * Values for the mode argument of snapshot: real time, first frame or last frame.
     */
    public static final int kSnapshotRealTime = 1;
    public static final int kSnapshotFirstFrame = 2;
    public static final int kSnapshotLastFrame = 3;

    static public MTSnapshotTrack create(long startPos, long duration) {

        long nativeContext = nativeCreate(startPos, duration);
        return (nativeContext == 0) ? null : new MTSnapshotTrack(nativeContext);
    }

    static private native long nativeCreate(long startPos, long duration);

    public MTSnapshotTrack(long nativeContext) {
        super(nativeContext);
    }

    /**
     * The flag is named owner here but goes to the same superclass parameter that the other track
     * classes call enableWeakReference.
     */
    public MTSnapshotTrack(long nativeContext, boolean owner) {
        super(nativeContext, owner);
    }

    /**
     * Returns false for a null base; otherwise it returns the result of native compositing with
     * the freeze flag.
     */
    public boolean compositeToTrack(MTITrack base, boolean freeze) {
        if (base == null) {
            return false;
        }
        long baseid = MTITrack.getCPtr(this);
        long other = MTITrack.getCPtr(base);
        return compositeToTrack(baseid, other, freeze);
    }

    public boolean snapshot(MTITrack base, int mode) {
        if (base == null) {
            return false;
        }
        long baseid = MTITrack.getCPtr(this);
        long other = MTITrack.getCPtr(base);
        return snapshot(baseid, other, mode);
    }

    public void syncParams(boolean freeze) {
        long baseid = MTITrack.getCPtr(this);
        syncParams(baseid, freeze);
    }

    private native void syncParams(long handle, boolean freeze);

    private boolean mAvoidWarp;

    public void setAvoidWarpIfNecessary(boolean avoid) {
        mAvoidWarp = avoid;
    }

    private native boolean compositeToTrack(long handle, long base, boolean freeze);

    private native boolean snapshot(long handle, long base, int mode);
}

package com.renvozo.media.mtmvcore;

import androidx.annotation.Keep;

/** A face detection track of the media core: detects on the track it is bound to. */
@Keep
public class MTDetectionTrack extends MTIEffectTrack {
    private MTITrack mBoundTrack;
    private int mBindType;
    private boolean mDynamic;
    private float mMinimalFace;

    public MTDetectionTrack(long nativeContext) {
        super(nativeContext);
    }

    public static MTDetectionTrack create(int type) {
        long nativeContext = nativeCreate(type, null);
        return nativeContext == 0 ? null : new MTDetectionTrack(nativeContext);
    }

    public static MTDetectionTrack createWithModulePath(int type, String modulePath) {
        long nativeContext = nativeCreate(type, modulePath);
        return nativeContext == 0 ? null : new MTDetectionTrack(nativeContext);
    }

    private static native long nativeCreate(int type, String modulePath);

    public void setMinimalFace(float minimalFace) {
        mMinimalFace = minimalFace;
    }

    /** Detects on the given track. */
    public boolean bind(MTITrack track, int bindType) {
        mBoundTrack = track;
        mBindType = bindType;
        mDynamic = false;
        return true;
    }

    /** Detects on whatever plays under it. */
    public void bindDynamic() {
        mBoundTrack = null;
        mDynamic = true;
    }
}

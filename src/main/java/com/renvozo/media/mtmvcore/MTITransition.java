package com.renvozo.media.mtmvcore;

import androidx.annotation.Keep;

/** A transition of the media core between two groups. */
@Keep
public class MTITransition {
    protected long mNativeContext;
    private boolean mEnable = true;
    private long mMinTime, mMixTime;
    private float mSpeed = 1f;
    private boolean mWeak;

    public MTITransition(long nativeContext) {
        mNativeContext = nativeContext;
    }

    /** A weak transition only borrows the handle. */
    public MTITransition(long nativeContext, boolean weak) {
        this(nativeContext);
        mWeak = weak;
    }

    public static native void retainTransition(long nativeContext);

    static native void releaseTransition(long nativeContext);

    /** Lets go of this handle; a timeline that holds the transition keeps it. */
    public void release() {
        if (mWeak) {
            return;
        }
        releaseTransition(mNativeContext);
    }

    public static long getCPtr(MTITransition transition) {
        return transition == null ? 0 : transition.mNativeContext;
    }

    /** The config the transition was made from; a plain core transition has none. */
    public String getConfigPath() {
        return null;
    }

    public long getMinTime() {
        return mMinTime;
    }

    public void setMinTime(long minTime) {
        mMinTime = minTime;
    }

    /** How long the two groups overlap. */
    public long getMixTime() {
        return mMixTime;
    }

    public void setMixTime(long mixTime) {
        mMixTime = mixTime;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }
}

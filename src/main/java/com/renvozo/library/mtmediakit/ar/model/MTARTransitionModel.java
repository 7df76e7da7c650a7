/*
 * Stores a transition's speed, mix time and minimum time, with plain accessors.
 */
package com.renvozo.library.mtmediakit.ar.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A transition's speed, mix time and minimum time.
 */
@Keep
public class MTARTransitionModel implements Serializable {
    /**
     * Speed starts at 1, while both times start at 0.
     */
    private float mSpeed = 1f;
    private long mMixTime;
    private long mMinTime;

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public long getMixTime() {
        return mMixTime;
    }

    public void setMixTime(long mixTime) {
        mMixTime = mixTime;
    }

    public long getMinTime() {
        return mMinTime;
    }

    public void setMinTime(long minTime) {
        mMinTime = minTime;
    }
}

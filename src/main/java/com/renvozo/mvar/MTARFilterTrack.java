/*
 * Wraps a native AR filter track. create asks native code for a handle and wraps it, and each
 * instance method passes getCPtr(this) and its arguments to the private native method of the same
 * name. Tone and HSL values are set one int key at a time. The keyframe class carries both key
 * maps, and an HSL triple is split into three floats when the call is made.
 */
package com.renvozo.mvar;

import com.renvozo.media.mtmvcore.MTITrack;

import java.io.Serializable;
import java.util.Map;

/** The AR engine's filter track, made from a filter config; its tone and HSL values are keyed. */
public class MTARFilterTrack extends MTARITrack {

    /** A hue, saturation and lightness triple. */
    public static class MTARHSL implements Serializable {
        /**
         * Hue, saturation and lightness are public and mutable. setHSLParam reads them only at
         * call time, so changing them afterwards does not reach the track.
         */
        public float mFH;
        public float mFS;
        public float mFL;

        public MTARHSL(float h, float s, float l) {
            mFH = h;
            mFS = s;
            mFL = l;
        }
    }

    /** A keyframe of the filter: its tone values and its other parameters by key. */
    public static class MTARFilterTrackKeyframeInfo extends MTITrack.MTTrackKeyframeInfo {
        public Map<Integer, Float> toneParams;
        public Map<Integer, Float> params;
    }

    public MTARFilterTrack(long ptr) {
        super(ptr);
    }

    public MTARFilterTrack(long ptr, boolean needRelease) {
        super(ptr, needRelease);
    }

    /**
     * A native handle of 0 means creation failed and gives null, so callers must check the result.
     * A nonzero handle is wrapped through the one-argument constructor.
     */
    public static MTARFilterTrack create(String configPath, long startTimeUs, long durationUs) {
        long ptr = nativeCreate(configPath, startTimeUs, durationUs);
        return ptr == 0 ? null : new MTARFilterTrack(ptr);
    }

    public void setFilterType(int type) {
        setFilterType(MTITrack.getCPtr(this), type);
    }

    public void setFilterAlpha(float alpha) {
        setFilterAlpha(MTITrack.getCPtr(this), alpha);
    }

    public float getFilterAlpha() {
        return getFilterAlpha(MTITrack.getCPtr(this));
    }

    public void setToneParam(int key, float value) {
        setToneParam(MTITrack.getCPtr(this), key, value);
    }

    public void setHSLParam(int key, MTARHSL value) {
        setHSLParam(MTITrack.getCPtr(this), key, value.mFH, value.mFS, value.mFL);
    }

    public void setupBeauty(String configPath, int beautyType, int faceCount) {
        setupBeauty(MTITrack.getCPtr(this), configPath, beautyType, faceCount);
    }

    private static native long nativeCreate(String config, long startTime, long duration);

    private native void setFilterType(long track, int type);

    private native void setFilterAlpha(long track, float alpha);

    private native float getFilterAlpha(long track);

    private native void setToneParam(long track, int key, float value);

    private native void setHSLParam(long track, int key, float h, float s, float l);

    private native void setupBeauty(long track, String config, int beautyType, int faceCount);
}

/*
 * An effect track that records on the Java side what it is bound to: one track with a bind type, a
 * set of tracks, or a detection track. It also records the keyframe bind mode and the composite
 * flag. Each bind call replaces the earlier binding rather than adding to it.
 */
package com.renvozo.media.mtmvcore;

import androidx.annotation.Keep;

@Keep
public class MTIEffectTrack extends MTITrack {
    private boolean mEffectXComposite;

    /** Whether the effect composites across the tracks it covers. */
    public void applyEffectXComposite(boolean composite) {
        mEffectXComposite = composite;
    }

    /** The tracks the effect follows, and how its keyframes follow them. */
    private MTITrack[] mBoundTracks = new MTITrack[0];
    private int mBindType, mKeyframeBindTrackMode;
    private MTDetectionTrack mDetectionTrack;

    public boolean bind(MTITrack track, int bindType) {
        // Replaces any earlier set of bound tracks with this single track and returns true in
        // every case.
        mBoundTracks = new MTITrack[] {track};
        mBindType = bindType;
        return true;
    }

    public void bindDynamic(MTITrack... tracks) {
        // The varargs array is kept as passed, and the bind type set by bind stays as it was.
        mBoundTracks = tracks;
    }

    public void bindDetect(MTDetectionTrack track) {
        mDetectionTrack = track;
    }

    public void setKeyframeBindTrackMode(int mode) {
        mKeyframeBindTrackMode = mode;
    }

    public MTIEffectTrack(long nativeContext) {
        super(nativeContext);
    }

    public MTIEffectTrack(long nativeContext, boolean enableWeakReference) {
        super(nativeContext, enableWeakReference);
    }
}

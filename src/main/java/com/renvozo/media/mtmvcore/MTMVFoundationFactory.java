package com.renvozo.media.mtmvcore;

/** Wraps the core's track handles in tracks; a weak track does not own its handle. */
public class MTMVFoundationFactory {
    public static MTITrack createTrack(long nativeContext) {
        return nativeContext == 0 ? null : new MTITrack(nativeContext);
    }

    public static MTITrack createWeakTrack(long nativeContext) {
        return nativeContext == 0 ? null : new MTITrack(nativeContext, true);
    }
}

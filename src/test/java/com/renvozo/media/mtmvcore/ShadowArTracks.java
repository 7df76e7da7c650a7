package com.renvozo.media.mtmvcore;

import com.renvozo.mvar.MTARFilterTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the AR engine's native track factory: a made AR filter track gets a handle like
 * the media core's tracks.
 */
public final class ShadowArTracks {

    @Implements(MTARFilterTrack.class)
    public static class ShadowArFilterTrack {
        @Implementation
        protected static long nativeCreate(String config, long startTime, long duration) {
            return ShadowMediaCore.make(startTime, duration);
        }
    }
}

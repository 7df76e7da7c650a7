// Stands in for the media engine's native renderer (its track factories; Robolectric answers the
// other native methods): hands out track handles with their start and duration (video, music,
// picture, filter, and the effects track's font and music).
package com.renvozo.media.mtmvcore;

import com.renvozo.mtmvcore.application.media.MTVFXTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the media core's native library (its track factories): a made track gets a handle
 * and keeps the start position and duration it was made with.
 */
public final class ShadowMediaCore {
    private static final Map<Long, long[]> TRACKS = new HashMap<>();
    private static long sNextHandle = 1;

    static synchronized long make(long startPos, long duration) {
        long handle = sNextHandle++;
        TRACKS.put(handle, new long[]{startPos, duration});
        return handle;
    }

    static synchronized long[] of(long handle) {
        long[] t = TRACKS.get(handle);
        return t == null ? new long[2] : t;
    }

    @Implements(MTITrack.class)
    public static class ShadowTrack {
        @Implementation
        protected static long nativeStartPos(long nativeContext) {
            return of(nativeContext)[0];
        }

        @Implementation
        protected static long nativeDuration(long nativeContext) {
            return of(nativeContext)[1];
        }
    }

    @Implements(MTMVTrack.class)
    public static class ShadowVideoTrack {
        @Implementation
        protected static long createVideoTrack(String source, long startPos, long duration, long blendFlag) {
            return make(startPos, duration);
        }

        @Implementation
        protected static long createMusicTrack(String source, long startPos, long duration, long blendFlag) {
            return make(startPos, duration);
        }
    }

    @Implements(MTFilterTrack.class)
    public static class ShadowFilterTrack {
        @Implementation
        protected static long nativeCreateWithShaderId(int shaderId, boolean builtin, long startPos, long duration) {
            return make(startPos, duration);
        }
    }

    @Implements(MTSpriteTrack.class)
    public static class ShadowSpriteTrack {
        @Implementation
        protected static long createPictureTrack(String source, long startPos, long duration) {
            return make(startPos, duration);
        }
    }

    /** The effects track's font (plain text) and music factories, called with start and duration. */
    @Implements(MTVFXTrack.class)
    public static class ShadowVFXTrack {
        @Implementation
        protected static long nativeCreateFont(String fontPath, String familyName, long startPos, long duration) {
            return make(startPos, duration);
        }

        @Implementation
        protected static long nativeCreateMusic(String fileName, long startPos, long duration, long fileStartTime) {
            return make(startPos, duration);
        }
    }
}

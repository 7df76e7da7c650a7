// Stands in for the AR renderer's native tracks: hands out AR filter and frame track handles (and
// transitions') like the media core's; their other native methods are answered like the core's.
package com.renvozo.media.mtmvcore;

import com.renvozo.mvar.MTARFilterTrack;
import com.renvozo.mvar.MTARFrameTrack;
import com.renvozo.mvar.MTARTransitionAction;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the AR engine's native track factory: a made AR filter or frame track or a
 * transition gets a handle like the media core's tracks.
 */
public final class ShadowArTracks {

    @Implements(MTARFilterTrack.class)
    public static class ShadowArFilterTrack {
        @Implementation
        protected static long nativeCreate(String config, long startTime, long duration) {
            return ShadowMediaCore.make(startTime, duration);
        }
    }

    @Implements(MTARFrameTrack.class)
    public static class ShadowArFrameTrack {
        @Implementation
        protected static long nativeCreateWithImage(String image, int width, int height, long startTime, long duration) {
            return ShadowMediaCore.make(startTime, duration);
        }
    }

    @Implements(MTARTransitionAction.class)
    public static class ShadowArTransitionAction {
        @Implementation
        protected static long nativeCreateWithConfig(String config) {
            return ShadowMediaCore.make(0, 0);
        }
    }
}

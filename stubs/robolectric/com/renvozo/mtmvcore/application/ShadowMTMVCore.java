// Stands in for the media core's native application and player: gives the core application its
// handle, and a player started in save mode reports the save began, draws three frames (each with a
// frame's silent PCM) as the save delegate renders, then reports it ended and leaves save mode.
package com.renvozo.mtmvcore.application;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stands in for the media core's native application and player (the renderer, not rebuilt): the
 * application gets a handle and a render texture; a player started in save mode reports the save
 * began, then each render draws one of SAVE_FRAMES frames (reported synchronously, as the native
 * save does) and the render after the last one reports the save ended and leaves save mode (the
 * program sets save mode before each save and never clears it). Each frame drawn lets the
 * mixer give a frame's worth of silent PCM (44.1 kHz stereo, 30 fps). The video encoder's input surface is
 * ShadowCameraStream's. A started player plays until it is paused or its save ends (played to
 * its end: the save's progress task then posts no more ticks); a seek moves its position there and
 * reports its completion.
 */
public final class ShadowMTMVCore {
    static final int SAVE_FRAMES = 3;
    private static Object sPlayer;
    private static boolean sSaveMode;
    /** Frames drawn in the running save, -1 when no save runs. */
    private static int sSaveFrame = -1;
    private static int sAudioBytes;
    /** Started and not paused since. */
    private static boolean sPlaying;
    private static long sPosition;

    private static void event(String method, int arg1, int arg2) {
        ReflectionHelpers.callStaticMethod(MTMVPlayer.class, method, from(Object.class, sPlayer),
                from(int.class, 300), from(int.class, arg1), from(int.class, arg2), from(Object.class, null));
    }

    @Implements(MTMVCoreApplication.class)
    public static class ShadowApplication {
        @RealObject
        MTMVCoreApplication real;

        @Implementation
        protected void nativeCreate() {
            real.mNativeApplication = 1;
        }

        @Implementation
        protected int getRenderTexture() {
            return 1;
        }

        @Implementation
        protected void nativeRender() {
            int frame;
            synchronized (ShadowMTMVCore.class) {
                if (sSaveFrame < 0) {
                    return;
                }
                frame = sSaveFrame < SAVE_FRAMES ? sSaveFrame++ : (sSaveFrame = -1);
                sSaveMode &= frame >= 0;
                sPlaying &= frame >= 0;
                sAudioBytes += frame >= 0 ? 44100 * 4 / 30 : 0;
            }
            if (frame >= 0) {
                event("execEventFromNative", 2, frame);
            } else {
                event("postEventFromNative", 3, 0);
            }
        }

        @Implementation
        protected int getAudioBufferData(ByteBuffer buffer, int size) {
            synchronized (ShadowMTMVCore.class) {
                int n = Math.min(size, sAudioBytes);
                sAudioBytes -= n;
                buffer.put(new byte[n]);
                return n;
            }
        }
    }

    @Implements(MTMVPlayer.class)
    public static class ShadowPlayer {
        @Implementation
        protected void native_setup(long nativeApplication, Object weakThis) {
            sPlayer = weakThis;
            sSaveMode = false;
            sSaveFrame = -1;
            sAudioBytes = 0;
            sPlaying = false;
            sPosition = 0;
        }

        @Implementation
        protected void _seekTo(long nativeApplication, long time, boolean useSeekMode) {
            sPosition = time;
            // The seek is done at once: its completion (MEDIA_SEEK_COMPLETE) is posted.
            ReflectionHelpers.callStaticMethod(MTMVPlayer.class, "postEventFromNative", from(Object.class, sPlayer),
                    from(int.class, 4), from(int.class, 0), from(int.class, 0), from(Object.class, null));
        }

        @Implementation
        protected long _getCurrentPosition(long nativeApplication) {
            return sPosition;
        }

        @Implementation
        protected void _pause(long nativeApplication) {
            sPlaying = false;
        }

        @Implementation
        protected boolean _isPlaying(long nativeApplication) {
            return sPlaying;
        }

        @Implementation
        protected void _setSaveMode(long nativeApplication, boolean isSaving) {
            sSaveMode = isSaving;
        }

        @Implementation
        protected boolean _getSaveMode(long nativeApplication) {
            return sSaveMode;
        }

        @Implementation
        protected void _start(long nativeApplication) {
            synchronized (ShadowMTMVCore.class) {
                sPlaying = true;
                if (!sSaveMode || sSaveFrame >= 0) {
                    return;
                }
                sSaveFrame = 0;
            }
            event("postEventFromNative", 1, 0);
        }
    }
}

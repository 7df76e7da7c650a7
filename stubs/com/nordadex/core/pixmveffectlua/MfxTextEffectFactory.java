// Stand-in for MfxTextEffectFactory of the Lua text effect library (native, not served): it takes
// the script and settings the studio hands it; a generated label track gets a handle of its own
// (counted from 1 << 32, apart from the media core's tracks), as the engine's other tracks do.
package com.nordadex.core.pixmveffectlua;

import com.renvozo.media.mtmvcore.MTITrack;

public class MfxTextEffectFactory {

    private static long sNextLabelTrack = 1L << 32;

    public long mNativeContext;

    public void loadConfig(String luaPath) {
    }

    public void resetConfig() {
    }

    public void setConfigString(String key, String value) {
    }

    public void applyToTrack(MTITrack track) {
    }

    public long nativeGenerateLableTrack(long nativeContext, String text) {
        synchronized (MfxTextEffectFactory.class) {
            return sNextLabelTrack++;
        }
    }

    public void nativeSetConfigValueVec4(long nativeContext, String key, float x, float y, float z, float w) {
    }

    public void nativeFinalize(long nativeContext) {
    }
}

// Stand-in for MfxTextEffectFactory of the Lua text effect library (native, not served): it takes
// the script and settings the studio hands it; it makes no native label track (answers 0).
package com.nordadex.core.pixmveffectlua;

import com.renvozo.media.mtmvcore.MTITrack;

public class MfxTextEffectFactory {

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
        return 0L;
    }

    public void nativeSetConfigValueVec4(long nativeContext, String key, float x, float y, float z, float w) {
    }

    public void nativeFinalize(long nativeContext) {
    }
}

// Stand-in for MfxArBorderFactory of the Lua border effect library (native, not served): it takes
// the border settings the studio hands it and makes no native track (createTrack answers 0).
package com.nordadex.core.pixmveffectlua;

import com.renvozo.media.mtmvcore.MTITrack;

public class MfxArBorderFactory {

    public static void initRootDir(String rootDir) {
    }

    public void reset() {
    }

    public void setRotation(int rotation) {
    }

    public void setFlipMode(int flipMode) {
    }

    public void loadConfig(String layerPath, String frameLuaPath) {
    }

    public void setColor(int red, int green, int blue, int width, int height) {
    }

    public void setVideoTrack(MTITrack videoTrack) {
    }

    public void setStrokeType(int strokeType) {
    }

    public void setTexturePath(String texturePath) {
    }

    public long createTrack(long startTime, long duration) {
        return 0L;
    }
}

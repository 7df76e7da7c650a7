package com.renvozo.media.mtmvcore;

/**
 * A content slot (a text or an image) of an engine VFX track; the engine hands it out on its
 * native handle.
 */
public class MTVFXContent {
    protected long mNativeContext;

    public MTVFXContent(long nativeContext) {
        mNativeContext = nativeContext;
    }
}

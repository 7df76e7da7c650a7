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

    public native void setString(String text);
    public native void setFontSize(float size);
    public native void setHAlignment(int hAlignment);
    public native void setFontColor(int color);
    public native void enableOutline(int strokeColor, int strokeSize, boolean preserveFillContent);
    public native void disableOutline();
    public native void setLineSpacing(float offset);
    public native String getString();
    public native void setConfigDirPath(String path);
    public native void removeAllActions();
    public native void runAction(String action, int duration);
    public native void release();
}

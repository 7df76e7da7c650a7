/*
 * Subtitle object that holds its own native context instead of a track superclass. The static
 * block loads the native libraries and runs native_init once per class load. The constructor calls
 * native_setup, after which the setters and getters act on native state. The owner must call
 * release before the object is collected, because finalize throws while mNativeReleased is still
 * false.
 */
package com.renvozo.media.mtmvcore;

import androidx.annotation.Keep;

import com.renvozo.flymedia.glx.utils.GlxNativesLoader;

public class MTSubtitle {

    static {
        // The libraries must be loaded before native_init, or that native call cannot be linked.
        GlxNativesLoader.load();
        native_init();
    }

    @Keep
    private long mNativeContext;
    @Keep
    public boolean mNativeReleased;

    public MTSubtitle(String textFile, String plistFile, long startPos, long duration) {
        super();
        mNativeContext = 0;
        mNativeReleased = false;
        // Setup runs when at least one of the two files is non-empty; it throws only when both are
        // null or empty.
        if (!(textFile == null || textFile.isEmpty() || "".equals(textFile)) ||
                !(plistFile == null || plistFile.isEmpty() || "".equals(plistFile)))
            native_setup(textFile, plistFile, startPos, duration);
        else
            throw new IllegalArgumentException("textFile、plistFile cannot be all empty");
    }

    private native void native_setup(String textFile, String plistFile, long startPos, long duration);
    private static native void native_init();

    private native void native_finalize();

    /**
     * Being synchronized and checking the flag means repeated calls run native_finalize at most
     * once; the context is set to zero either way.
     */
    public synchronized void release() {
        if (!mNativeReleased) {
            native_finalize();
        }
        mNativeReleased = true;
        mNativeContext = 0;
    }

    public boolean isNativeReleased() {
        return mNativeReleased;
    }

    public native void setCenter(float centerX, float centerY);

    public native float getWidth();

    public native float getHeight();

    public native void updateText(String text, int textAlign, int layoutDirection);

    public native void updateText(String text);

    public native void setDuration(long duration);

    public native void setStartPos(long startPos);

    public native void setTextColor(int rgb, int type, int opacity);

    public native void setTextUseColor(boolean enable);

    public native void setTextAlphaPremultiplied(boolean premultiplied);

    public native void setScale(float scale);

    public native void setScale(float scaleX, float scaleY);

    public native void setScaleType(int scaleType);

    public native void setFlip(int flipType);

    public native void setRotateAngle(float angle);

    public native void setAlpha(float alpha);

    public native void setZOrder(int value);

    public native void setVisible(boolean visible);

    public native void recycle();

    /**
     * cleanup leaves mNativeReleased unchanged, so release is still needed afterwards.
     */
    public void cleanup() {
        native_cleanup();
    }

    private native void native_cleanup();

    /**
     * finalize never frees native memory itself; it throws when release was skipped.
     */
    @Override
    public void finalize() throws Throwable {
        if (!mNativeReleased) {
            throw new RuntimeException("MTSubtitle native res leak, please call func `release`");
        }

        super.finalize();
    }

    // 纯文字字幕的接口
    public native void setTextWidthAndHeight(int width, int height);

    public final long getNativeContext() {
        return this.mNativeContext;
    }
}

/*
 * Wraps a handle to a bitmap in the core's native types library and forwards each call to a static
 * native method that takes that handle. The static block loads the library before any native
 * method runs. Instances come from createBitmap or scale, and each holds its own new native
 * handle. recycle frees the handle and sets it to 0.
 */
package com.renvozo.core.types;

import android.graphics.Bitmap;

import com.renvozo.core.MteApplication;

/**
 * A bitmap held by the core's native types library, on its native handle.
 */
public class NativeBitmap {
    private long nativeInstance;

    static {
        MteApplication.loadLibrary();
    }

    private NativeBitmap(long nativeInstance) {
        this.nativeInstance = nativeInstance;
    }

    public static NativeBitmap createBitmap() {
        return new NativeBitmap(nCreate());
    }

    public long nativeInstance() {
        return nativeInstance;
    }

    public int getWidth() {
        return nGetWidth(nativeInstance);
    }

    public int getHeight() {
        return nGetHeight(nativeInstance);
    }

    public Bitmap getImage() {
        return nGetImage(nativeInstance);
    }

    public Bitmap getBitmapBGRX() {
        return nGetBitmapBGRX(nativeInstance);
    }

    public void setImage(Bitmap bitmap) {
        nSetImage(nativeInstance, bitmap);
    }

    /**
     * The result holds its own native handle and needs its own recycle.
     */
    public NativeBitmap scale(int width, int height) {
        return new NativeBitmap(nScale(nativeInstance, width, height));
    }

    /** Frees the native bitmap; a second call does nothing. */
    public void recycle() {
        // After this, the other methods would pass 0 to native code, so the object must not be
        // used again.
        if (nativeInstance != 0) {
            nRelease(nativeInstance);
            nativeInstance = 0;
        }
    }

    private static native long nCreate();

    private static native int nGetWidth(long instance);

    private static native int nGetHeight(long instance);

    private static native Bitmap nGetImage(long instance);

    private static native Bitmap nGetBitmapBGRX(long instance);

    private static native void nSetImage(long instance, Bitmap bitmap);

    private static native long nScale(long instance, int width, int height);

    private static native void nRelease(long instance);
}

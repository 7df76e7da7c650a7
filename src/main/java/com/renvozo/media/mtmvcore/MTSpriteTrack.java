/*
 * Media track that shows an image, taken from a file path, from an ARGB_8888 Bitmap copied into an
 * int array, or from a text template source. Each factory returns null when the native handle is
 * 0. Clone and updateTexture act on this track's native context, so the track must still hold a
 * valid handle when they run.
 */
package com.renvozo.media.mtmvcore;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

@Keep
public class MTSpriteTrack extends MTIMediaTrack {

    /**
     * 显示图片
     */
    static public MTSpriteTrack CreatePictureTrack(
            String source,
            long startPos,
            long duration) {
        // An empty path is also rejected here, although the message mentions only null.
        if (source == null || source.isEmpty()) {
            throw new IllegalArgumentException("source can not be null");
        }
        long nativeContext = createPictureTrack(source, startPos, duration);
        return (nativeContext == 0) ? null : new MTSpriteTrack(nativeContext);
    }

    /**
     * MTTextTemplateGroup uses this to build one sprite per text line, text segment or material;
     * no start time or duration is passed.
     */
    static public MTSpriteTrack CreateTextTemplateTrack(String source) {
        if (source == null || source.isEmpty()) {
            throw new IllegalArgumentException("source can not be null");
        }
        long nativeContext = createTextTemplateTrack(source);
        return (nativeContext == 0) ? null : new MTSpriteTrack(nativeContext);
    }

    /**
     * 显示图片
     *
     * @param bitmap   ARGB_8888 格式的图片
     * @param name     唯一标示 id
     */
    static public MTSpriteTrack CreatePictureTrack(
            Bitmap bitmap,
            long startPos,
            long duration,
            String name) {
        // A recycled bitmap is rejected along with null because its pixels can no longer be read.
        if (bitmap == null || bitmap.isRecycled()) {
            throw new IllegalArgumentException("bitmap can not be null");
        }

        // Only ARGB_8888 is accepted, so the int pixels copied below match the format handed to
        // native code.
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new IllegalArgumentException("bitmap only support ARGB_8888");
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Holds one int per pixel in row-major order. Stride w means rows are packed: a 4x3 bitmap
        // gives 12 ints, and row 1 starts at index 4.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        long nativeContext = createPictureTrack(pixels, w, h, startPos, duration, name);
        return (nativeContext == 0) ? null : new MTSpriteTrack(nativeContext);
    }

    public MTSpriteTrack Clone() {
        long nativeContext = Clone(MTITrack.getCPtr(this));
        return nativeContext == 0 ? null : new MTSpriteTrack(nativeContext);
    }

    private native long Clone(long nativeContext);

    public MTSpriteTrack(long nativeContext) {
        super(nativeContext);
    }

    public MTSpriteTrack(long nativeContext, boolean enableWeakReference) {
        super(nativeContext, enableWeakReference);
    }

    static private native long createPictureTrack(
            int[] pixels,
            int width,
            int height,
            long startPos,
            long duration,
            String name);

    static private native long createPictureTrack(
            String source,
            long startPos,
            long duration);

    static private native long createTextTemplateTrack(String source);

    /**
     * The two overloads differ only by size; the public wrappers pass mNativeContext directly
     * instead of using getCPtr.
     */
    static private native void updateTexture(long nativeContext, String source);

    static private native void updateTexture(long nativeContext, String source, int width, int height);

    public void updateTexture(String source) {
        if (source == null || source.isEmpty()) {
            throw new IllegalArgumentException("source can not be null");
        }
        updateTexture(mNativeContext, source);
    }

    /**
     * width and height are forwarded unchanged after the path check.
     */
    public void updateTexture(String source, int width, int height) {
        if (source == null || source.isEmpty()) {
            throw new IllegalArgumentException("source can not be null");
        }
        updateTexture(mNativeContext, source, width, height);
    }
}

/*
 * Declares how images move between files, byte arrays, Bitmaps and NativeBitmaps, and how header
 * info is read. Loads take a size plus rotation and alpha flags. Saves take a quality and an
 * ImageInfo.ImageFormat, except one NativeBitmap overload that omits the format. init takes a
 * Context.
 */
package com.renvozo.core.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvozo.core.types.NativeBitmap;

/**
 * Loads and saves images as Bitmaps or as the core's NativeBitmaps.
 */
public interface IImageLoader {
    void init(Context context);

    boolean saveImageToDisk(Bitmap bitmap, String filePath, int quality, ImageInfo.ImageFormat format);

    boolean saveImageToDisk(NativeBitmap bitmap, String filePath, int quality, ImageInfo.ImageFormat format);

    boolean saveImageToDisk(NativeBitmap bitmap, String filePath, int quality);

    Bitmap loadImageFromFileToBitmap(String path, int size, boolean fixForRotation, boolean needAlpha);

    NativeBitmap loadImageFromFileToNativeBitmap(String path, int size, boolean fixForRotation, boolean needAlpha);

    Bitmap loadImageFromMemoryToBitmap(byte[] bytes, int size, boolean fixForRotation, boolean needAlpha);

    NativeBitmap loadImageFromMemoryToNativeBitmap(byte[] bytes, int size, boolean fixForRotation, boolean needAlpha);

    ImageInfo readImageInfo(String path, boolean needExif);

    ImageInfo readImageInfo(byte[] bytes, boolean needExif);
}

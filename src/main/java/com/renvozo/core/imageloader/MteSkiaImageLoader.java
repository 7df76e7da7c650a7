/*
 * Loads, measures and saves images through a native Skia library, with Android BitmapFactory as a
 * fallback. init stores the application context and asset manager in static fields and hands them
 * to native setup. The load methods decode into a NativeBitmap and shrink it so its longer side
 * fits the requested size. When that leaves an empty image, they decode again with BitmapFactory
 * from disk, assets or memory, apply EXIF rotation and an optional white background, and copy the
 * result into the NativeBitmap. Save methods encode natively to a path whose parent folder must
 * exist, or go through MediaStore when the version check picks that branch.
 */
package com.renvozo.core.imageloader;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.serialize.FileUtils;

import com.renvozo.core.MteApplication;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.mtsoloader.MTSoloader;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements IImageLoader on top of native decode, encode and info calls, keeping the Android
 * fallback helpers as public static utilities that also work without an instance.
 */
public class MteSkiaImageLoader implements IImageLoader {
    private final String TAG;
    /**
     * Set by ndkInit; the asset fallback loader fills it lazily from applicationContext when it is
     * still null.
     */
    private static AssetManager assetManager;
    /**
     * Application context captured by ndkInit and used by getAssetManager, the asset fallback and
     * the MediaStore writer, so those paths depend on init having run first.
     */
    private static Context applicationContext;

    /**
     * Native setup entry that receives the context and its asset manager; only ndkInit calls it,
     * and it wraps the call so a native failure returns false.
     */
    public static native boolean NDKInit(Context context, AssetManager assetManager);

    /**
     * Prefers the context stored by init and otherwise falls back to the application singleton,
     * returning null when neither has a context.
     */
    public static AssetManager getAssetManager() {

        if (applicationContext == null) {
            if (MteApplication.getInstance() == null || MteApplication.getInstance().getContext() == null) {
                return null;
            } else {
                return MteApplication.getInstance().getContext().getAssets();
            }
        } else {
            return applicationContext.getAssets();
        }
    }

    static {
        // Each of the two C++ runtime loads is tried on its own and a failure is only printed, so
        // a missing runtime does not stop class initialisation.
        try {
            MTSoloader.loadLibrary("gnustl_shared");
        } catch (Throwable t) {
            t.printStackTrace();
        }

        try {
            MTSoloader.loadLibrary("c++_shared");
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // These loads are not wrapped, so a failure here propagates out of the static initialiser
        // and the class cannot be used.
        MTSoloader.loadLibrary("mttypes");
        MTSoloader.loadLibrary("android-skia");
    }

    static final boolean assertionsOff;

    static {
        // Fixed to false during class initialisation.
        assertionsOff = false;
    }

    /**
     * Decodes the file into the native bitmap behind the given handle; callers ignore the boolean
     * and detect failure through a zero width or height instead.
     */
    private static native boolean decodeImageFromFile(long instance, String filePath, int maxSize, boolean resetExif, boolean needAlpha);

    private static native boolean decodeImageFromMemory(long instance, byte[] bytes, int maxSize, boolean resetExif, boolean needAlpha);

    /**
     * Returns an int array read by readImageInfo as format ordinal, width, height and EXIF
     * ordinal, in that order.
     */
    private static native int[] readImageInfoFromFile(String filePath, boolean needExif);

    private static native int[] readImageInfoFromMemory(byte[] bytes, boolean needExif);

    /**
     * The format argument is the nativeInt of an ImageInfo.ImageFormat, not a
     * Bitmap.CompressFormat.
     */
    private static native boolean encodeBitmapToFile(Bitmap bitmap, String filePath, int quality, int format);

    private static native boolean encodeNativeBitmapToFile(long instance, String filePath, int quality, int format);

    public MteSkiaImageLoader() {
        TAG = "MteSkiaImageLoader";
    }

    @Override
    public void init(Context context) {
        ndkInit(context);
    }


    /**
     * Returns false for a null context or null asset manager, and also when the native call
     * throws, because the catch falls through to the still-false local.
     */
    private static boolean ndkInit(Context context) {
        if (context == null) {
            return false;
        }

        // The application context is stored rather than the given one, so the static reference
        // outlives any activity passed in.
        applicationContext = context.getApplicationContext();

        assetManager = context.getAssets();
        if (assetManager == null) {
            return false;
        }

        boolean ndkInited = false;
        try {
            return NDKInit(context, assetManager);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return ndkInited;
    }

    /**
     * Only checks that the parent directory of the target path exists; nothing is created, so
     * saves into a missing folder return false.
     */
    private boolean checkFileFolderIsExit(String desImgFilePath) {
        File desFile = new File(desImgFilePath);
        File desFolder = desFile.getParentFile();
        if (desFolder.exists()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean saveImageToDisk(Bitmap bitmap, String filePath, int quality, ImageInfo.ImageFormat format) {
        // isAndroidQ always returns FALSE, so this call always takes the native encoder branch
        // below.
        if (isAndroidQ()) {
            final Uri uri = insertMedia(filePath, applicationContext);
            Bitmap.CompressFormat compressFormat;
            switch (format) {
                case PNG:
                    compressFormat = Bitmap.CompressFormat.PNG;
                    break;
                case WEBP:
                    compressFormat = Bitmap.CompressFormat.WEBP;
                    break;
                default:
                    compressFormat = Bitmap.CompressFormat.JPEG;
                    break;
            }
            // The MediaStore branch ignores the caller's quality and always compresses at 100.
            return saveImageToDiskAndroidQ(bitmap, uri, 100, compressFormat);
        } else {
            boolean result = false;
            // A null bitmap or a missing parent folder skips encoding and returns false; the
            // elapsed native encode time is logged.
            if (checkFileFolderIsExit(filePath) && bitmap != null) {
                long t0 = System.currentTimeMillis();
                result = encodeBitmapToFile(bitmap, filePath, quality, format.nativeInt);
                long t1 = System.currentTimeMillis();
                NDebug.i(TAG, "saveImageToDisk: [" + filePath + "] [" + bitmap.getWidth() + "," + bitmap.getHeight() + "] use " + (t1 - t0) + " ms");
            }
            return result;
        }
    }

    @Override
    public boolean saveImageToDisk(NativeBitmap nbitmap, String desImgFilePath, int quality, ImageInfo.ImageFormat format) {
        if (isAndroidQ()) {
            final Uri uri = insertMedia(desImgFilePath, applicationContext);
            // The MediaStore path needs an Android Bitmap, so the native pixels are copied out and
            // that temporary copy is recycled after writing.
            Bitmap bitmap = nbitmap.getBitmapBGRX();
            Bitmap.CompressFormat compressFormat;
            switch (format) {
                case PNG:
                    compressFormat = Bitmap.CompressFormat.PNG;
                    break;
                case WEBP:
                    compressFormat = Bitmap.CompressFormat.WEBP;
                    break;
                default:
                    compressFormat = Bitmap.CompressFormat.JPEG;
                    break;
            }
            boolean result = saveImageToDiskAndroidQ(bitmap, uri, 100, compressFormat);
            bitmap.recycle();
            return result;
        } else {
            boolean result = false;
            if (checkFileFolderIsExit(desImgFilePath) && nbitmap != null) {
                long t0 = System.currentTimeMillis();
                // Encodes straight from the native instance handle, so no Java Bitmap is created
                // on this branch.
                result = encodeNativeBitmapToFile(nbitmap.nativeInstance(), desImgFilePath, quality, format.nativeInt);
                long t1 = System.currentTimeMillis();
                NDebug.i(TAG, "saveImageToDisk: [" + desImgFilePath + "] [" + nbitmap.getWidth() + "," + nbitmap.getHeight() + "] use " + (t1 - t0) + " ms");
            }
            return result;
        }
    }

    @Override
    public boolean saveImageToDisk(NativeBitmap bitmap, String filePath, int quality) {
        // Convenience overload that always encodes as JPEG.
        return saveImageToDisk(bitmap, filePath, quality, ImageInfo.ImageFormat.JPEG);
    }

    @Override
    public Bitmap loadImageFromFileToBitmap(String path, int size, boolean fixForRotation, boolean needAlpha) {
        Bitmap bitmap = null;
        // Decodes natively first; the native bitmap is released once its pixels are taken as a
        // Bitmap, and the caller owns the returned Bitmap.
        NativeBitmap nb = loadImageFromFileToNativeBitmap(path, size, fixForRotation, needAlpha);
        if (nb != null) {
            bitmap = nb.getImage();
            nb.recycle();
        }
        return bitmap;
    }

    @Override
    public NativeBitmap loadImageFromFileToNativeBitmap(String path, int size, boolean fixForRotation, boolean needAlpha) {
        NativeBitmap nativeBitmap = null;
        // A null path returns null without touching native code; any other path always returns a
        // NativeBitmap, which is empty if both decoders fail.
        if (path != null) {
            nativeBitmap = NativeBitmap.createBitmap();
            // The fixForRotation flag is passed as the native resetExif argument, so rotation
            // handling on this path happens in native code.
            decodeImageFromFile(nativeBitmap.nativeInstance(), path, size, fixForRotation, needAlpha);

            // A failed decode leaves a 0x0 bitmap, which resize returns unchanged for any size of
            // 0 or more, so the empty-size check below still sees the failure.
            nativeBitmap = resizeNativeBitmap(nativeBitmap, size, true);

            if (nativeBitmap.getWidth() <= 0 || nativeBitmap.getHeight() <= 0) { // 解码失败
                NDebug.e(TAG, "loadImageFromFileToNativeBitmap: decodeImageFromFile failed!");

                Bitmap bitmap = AndroidLoadImageFromFileToBitmap(path, size, fixForRotation, needAlpha); // 尝试用Android接口加载
                if (bitmap != null) {
                    // The fallback result is copied into the existing native bitmap and the
                    // temporary Android Bitmap is recycled straight away.
                    nativeBitmap.setImage(bitmap);
                    bitmap.recycle();
                }
            }
        }
        return nativeBitmap;
    }

    @Override
    public Bitmap loadImageFromMemoryToBitmap(byte[] bytes, int size, boolean fixForRotation, boolean needAlpha) {
        Bitmap bitmap = null;
        // Same ownership as the file variant: the native bitmap is recycled and only the extracted
        // Bitmap is returned.
        NativeBitmap nb = loadImageFromMemoryToNativeBitmap(bytes, size, fixForRotation, needAlpha);
        if (nb != null) {
            bitmap = nb.getImage();
            nb.recycle();
        }
        return bitmap;
    }

    @Override
    public NativeBitmap loadImageFromMemoryToNativeBitmap(byte[] bytes, int size, boolean fixForRotation, boolean needAlpha) {
        NativeBitmap nativeBitmap = null;
        // Null bytes return null; otherwise the native decode and BitmapFactory fallback follow
        // the same sequence as the file loader.
        if (null != bytes) {
            nativeBitmap = NativeBitmap.createBitmap();
            decodeImageFromMemory(nativeBitmap.nativeInstance(), bytes, size, fixForRotation, needAlpha);
            nativeBitmap = resizeNativeBitmap(nativeBitmap, size, true);

            if (nativeBitmap.getWidth() <= 0 || nativeBitmap.getHeight() <= 0) { // 解码失败
                NDebug.e(TAG, "loadImageFromMemoryToNativeBitmap: decodeImageFromMemory failed!");
                Bitmap bitmap = AndroidLoadImageMemoryToBitmap(bytes, size, fixForRotation, needAlpha);
                if (bitmap != null) {
                    nativeBitmap.setImage(bitmap);
                    bitmap.recycle();
                }
            }
        }
        return nativeBitmap;
    }

    /**
     * Scales only when the longer side exceeds size, keeping aspect ratio: 4000x3000 with size
     * 1000 becomes scale(1000, 750), and 3000x4000 becomes scale(750, 1000).
     */
    private NativeBitmap resizeNativeBitmap(NativeBitmap nb, int size, boolean needRecycle) {
        if (Math.max(nb.getWidth(), nb.getHeight()) > size) {
            NativeBitmap tempBitmap;
            // A square image takes the else branch, where the computed width equals size.
            if (nb.getWidth() > nb.getHeight()) {
                tempBitmap = nb.scale(size, (int) (nb.getHeight() * size * 1.0f / nb.getWidth()));
            } else {
                tempBitmap = nb.scale((int) (nb.getWidth() * 1.0f / nb.getHeight() * size), size);
            }
            // When needRecycle is set the input is released, so callers must continue with the
            // returned bitmap only.
            if (needRecycle)
                nb.recycle();
            return tempBitmap;
        }
        return nb;
    }

    @Override
    public ImageInfo readImageInfo(String path, boolean needExif) {
        ImageInfo imageInfo = null;
        if (null != path) {
            try {
                int[] res = readImageInfoFromFile(path, needExif);
                if (res != null) {
                    ImageInfo info = new ImageInfo();

                    // An ordinal outside either enum throws, and the catch below turns that, or
                    // any native error, into a null result.
                    info.setImageFormat(ImageInfo.ImageFormat.values()[res[0]]);
                    info.setWidth(res[1]);
                    info.setHeight(res[2]);
                    info.setExif(ImageInfo.ImageExif.values()[res[3]]);
                    imageInfo = info;
                }
            } catch (Throwable t) {
            }
        }
        return imageInfo;
    }

    @Override
    public ImageInfo readImageInfo(byte[] bytes, boolean needExif) {
        ImageInfo imageInfo = null;
        if (null != bytes) {
            try {
                int[] res = readImageInfoFromMemory(bytes, needExif);
                if (res != null) {
                    ImageInfo info = new ImageInfo();

                    info.setImageFormat(ImageInfo.ImageFormat.values()[res[0]]);
                    info.setWidth(res[1]);
                    info.setHeight(res[2]);
                    info.setExif(ImageInfo.ImageExif.values()[res[3]]);
                    imageInfo = info;
                }
            } catch (Throwable t) {
            }
        }
        return imageInfo;
    }

    private Bitmap AndroidLoadImageFromFileToBitmap(String path, int size, boolean fixForRotation, boolean needAlpha) {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        // 本地文件路径直接从磁盘加载, 否则按 assets 资源加载
        if (FileUtils.exists(path)) {
            bitmap = loadBitmapFromSDcard(path, size);
        } else {
            try {
                // Strips the prefix so "assets/img/a.png" is opened as "img/a.png"; replace
                // removes every occurrence, not only a leading one.
                path = path.replace("assets/", "");
                if (assetManager == null) {
                    // The lazy fill needs applicationContext, so this fallback depends on init
                    // having stored it.
                    assetManager = applicationContext.getAssets();
                    if (assetManager == null) {
                        return null;
                    }
                }
                inputStream = assetManager.open(path);
                bitmap = loadBitmapFromStream(inputStream, size);
            } catch (IOException ignored) {
                ignored.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The path passed on has the prefix removed, and any orientation read error falls back to
        // normal orientation.
        return processBitmapByExifAndNeedAlpha(path, bitmap, fixForRotation, needAlpha);
    }


    /**
     * Decodes the raw bytes with BitmapFactory; it passes a null path, so no EXIF rotation is
     * applied, and only the alpha handling runs.
     */
    private Bitmap AndroidLoadImageMemoryToBitmap(byte[] imageData, int size, boolean fixForRotation, boolean needAlpha) {
        InputStream inputStream = new ByteArrayInputStream(imageData);
        Bitmap bitmap = loadBitmapFromStream(inputStream, size);
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return processBitmapByExifAndNeedAlpha(null, bitmap, fixForRotation, needAlpha);
    }

    /**
     * Decodes in two passes over one stream, first bounds only, then pixels with a power-of-two
     * sample size, and finally rescales so the longer side equals maxSize.
     */
    public static Bitmap loadBitmapFromStream(InputStream inputStream, int maxSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inJustDecodeBounds = true;
        Rect rect = new Rect();

        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeStream(inputStream, rect, opts);

        try {
            // The second decode reads from wherever reset leaves the stream, so it needs a stream
            // that rewinds to its start, as a ByteArrayInputStream does.
            inputStream.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int realWidth = opts.outWidth;
        int realHeight = opts.outHeight;

        int factor = 1;
        if (maxSize > 0) {
            // The integer quotient is rounded down to a power of two: 3000x2000 with maxSize 1000
            // gives max(3, 2) = 3, highestOneBit gives 2, so the decode yields 1500x1000.
            factor = Integer.highestOneBit((int) Math.ceil(Math.max(realWidth / maxSize, realHeight / maxSize)));
        }
        if (factor > 1) {
            opts.inSampleSize = factor;
        }

        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream, rect, opts);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        // Unless the result is exactly maxSize square, the longer side is scaled to maxSize,
        // enlarging small images too: 1500x1000 becomes 1000x666.
        if (maxSize > 0) {
            if (bitmap.getWidth() != maxSize || bitmap.getHeight() != maxSize) {
                if (bitmap.getHeight() > bitmap.getWidth()) {
                    // scaleImage recycles the sampled bitmap it is given, so only its return value
                    // stays valid.
                    bitmap = scaleImage(bitmap, (int) ((float) bitmap.getWidth() * maxSize / bitmap.getHeight()), maxSize);
                } else {
                    bitmap = scaleImage(bitmap, maxSize, (int) ((float) bitmap.getHeight() * maxSize / bitmap.getWidth()));
                }

            }
        }

        return bitmap;
    }

    /**
     * Reads the file's bounds through a short-lived FileInputStream, computes a target that fits
     * maxSize with rounding, decodes by path with a power-of-two sample size, and then only ever
     * shrinks to the target.
     */
    public static Bitmap loadBitmapFromSDcard(String fileName, int maxSize) {

        File file = new File(fileName);
        if (!file.exists()) {
            return null;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        //把原图大小的数据空入opts，待用
        opts.inScaled = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inJustDecodeBounds = true;
        Rect rect = new Rect();

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the stream could not be opened, it is null here and outWidth and outHeight stay at
        // their defaults.
        BitmapFactory.decodeStream(inputStream, rect, opts);

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        int realWidth = opts.outWidth;
        int realHeight = opts.outHeight;


        int resultWidth = realWidth;
        int resultHeight = realHeight;
        if (null != fileName && maxSize > 0) {
            if (realWidth > maxSize || realHeight > maxSize) {
                if (realWidth > realHeight) {
                    // Rounds to nearest: 3000x2000 with maxSize 1000 gives resultHeight
                    // (int)(666.67 + 0.5) = 667.
                    resultHeight = (int) ((float) maxSize * realHeight / realWidth + 0.5f);
                    resultWidth = maxSize;
                } else {
                    resultWidth = (int) ((float) maxSize * realWidth / realHeight + 0.5f);
                    resultHeight = maxSize;
                }
            } else {
                resultWidth = realWidth;
                resultHeight = realHeight;
            }
            // For 3000x2000 and 1000 this is 3, so the sample size is 2 and the decode gives
            // 1500x1000, which is then scaled to the 1000x667 target.
            int temp = Math.max(realWidth / maxSize, realHeight / maxSize);
            int factor = Integer.highestOneBit((int) Math.ceil(temp));

            if (factor > 1) {
                opts.inSampleSize = factor;
            }
        }
        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        Bitmap bitmap = null;
        try {
            // Unlike the stream loader, exceptions here are caught and return null, while
            // OutOfMemoryError is not caught.
            bitmap = BitmapFactory.decodeFile(fileName, opts);
            if (bitmap == null) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        if (null != fileName && maxSize > 0) {
            // Resizes only when the decoded bitmap is larger than the target, so small images keep
            // their size, and the oversized decode is recycled.
            if (bitmap.getWidth() > resultWidth || bitmap.getHeight() > resultHeight) {
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, resultWidth, resultHeight, false);
                bitmap.recycle();
                bitmap = scaledBitmap;
            }
        }

        return bitmap;
           
    }
    
    /**
     * Maps an EXIF orientation code to a rotate and flip matrix and returns the transformed copy;
     * for ORIENTATION_NORMAL it returns null, so callers must skip that case.
     */
    public static Bitmap getBitmapByOrientation(Bitmap bitmap, int fileOrientation, boolean needRecycle) {
        Bitmap orientationBitmap = null;
        if (fileOrientation != ExifInterface.ORIENTATION_NORMAL) {
            Matrix matrix = new Matrix();
            switch (fileOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.preRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.preRotate(270);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    // Transpose is a 90-degree rotation combined with a vertical flip; transverse
                    // below reaches the same rotation by falling through after its flip.
                    matrix.preRotate(90);
                    matrix.preScale(1, -1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.preScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.preScale(1, -1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.preScale(1, -1);
                    // no "break" here, we need to rotate by 90 also
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.preRotate(90);
                    break;
                default:
                    break;
            }
            // Codes outside the listed cases leave the matrix identity, which produces a plain
            // copy of the whole bitmap.
            if (matrix.isIdentity()) {
                orientationBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            } else {
                orientationBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // The source is recycled only on request and only when a distinct bitmap came back.
            if (needRecycle && orientationBitmap != bitmap) {
                bitmap.recycle();
            }
        }
        return orientationBitmap;
    }

    /**
     * A missing tag makes parseInt throw, and that, like any read error, is caught so the result
     * stays ORIENTATION_NORMAL.
     */
    public static int getImageFileOrientation(String srcImageFilePath) {
        int fileOrientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            ExifInterface exif = new ExifInterface(srcImageFilePath);
            String exifStr = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            fileOrientation = Integer.parseInt(exifStr);
            // The EXIF value 0 (undefined) is treated as normal orientation.
            if (fileOrientation == 0)
                fileOrientation = ExifInterface.ORIENTATION_NORMAL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileOrientation;
    }

    /**
     * Scales with a matrix to exactly newWidth x newHeight: 1500x1000 to 1000x666 uses factors of
     * about 0.667 on both axes.
     */
    public static Bitmap scaleImage(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleW = (float) newWidth / width;
        float scaleH = (float) newHeight / height;
        matrix.postScale(scaleW, scaleH);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        // The input is always recycled when it is still live, so callers must use only the
        // returned bitmap.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * Runs after the BitmapFactory fallbacks: it first rotates by the file's EXIF orientation,
     * then optionally flattens transparency.
     */
    private static Bitmap processBitmapByExifAndNeedAlpha(String path, Bitmap bitmap, boolean fixForRotation, boolean needAlpha) {
        if (bitmap != null) {
            if (fixForRotation && path != null) {
                int fileOrientation = getImageFileOrientation(path);
                // The value 1 is ORIENTATION_NORMAL, for which getBitmapByOrientation would return
                // null, so skipping it here avoids a null result.
                if (fileOrientation != 1) {
                    Bitmap orientationBitmap = getBitmapByOrientation(bitmap, fileOrientation, false);
                    bitmap.recycle();
                    bitmap = orientationBitmap;
                }
            }

            // Without alpha, the image is drawn over an opaque white ARGB_8888 canvas, so
            // transparent pixels come out white.
            if (!needAlpha) {
                Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(newBitmap);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bitmap, 0, 0, null);
                bitmap.recycle();
                bitmap = newBitmap;
            }
        }
        return bitmap;
    }

    /**
     * Always returns FALSE; on API level 29 it also logs an error telling callers to handle that
     * version outside this loader.
     */
    private Boolean isAndroidQ() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            NDebug.e(TAG, "isAndroidQ: 请在外部处理安卓特殊版本（Q）!");
        }
        return Boolean.FALSE;
    }

    /**
     * Rejects a null, recycled or empty bitmap and a null uri, then compresses the whole image
     * into memory before copying it to the content resolver stream.
     */
    public static boolean saveImageToDiskAndroidQ(Bitmap bitmap, Uri uri, int quality, Bitmap.CompressFormat format) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return false;
        }
        if (uri == null) {
            return false;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(format, quality, stream);
        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] data = stream.toByteArray();
            inputStream = new ByteArrayInputStream(data);
            bufferedInputStream = new BufferedInputStream(inputStream);
            // Uses the static application context, so init must have run before this is called.
            ContentResolver contentResolver = applicationContext.getContentResolver();
            // 写入文件
            outputStream = contentResolver.openOutputStream(uri);
            if (outputStream != null) {
                int read;
                // Copies in 4096-byte chunks from the in-memory encoded data to the MediaStore
                // output stream.
                byte[] buffer = new byte[4096];
                while ((read = bufferedInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }

                outputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Streams close in reverse order of opening, and a close failure is only printed, so
            // it cannot change the returned value.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Creates a MediaStore image entry under DCIM/Camera named after the last path segment, so
     * "/a/b/photo.png" becomes "photo.png"; any failure returns null.
     */
    public static Uri insertMedia(String srcFilePath, Context context) {
        Uri uri = null;
        try {
            String nameWithExt = srcFilePath.substring(srcFilePath.lastIndexOf("/") + 1);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, nameWithExt);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, nameWithExt);
            // The mime type is set to a JPEG type unless Build.MANUFACTURER matches one fixed
            // name, whatever format is saved later.
            if (!"Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
                values.put("mime_type", "image/jpg");
            }
            String path = Environment.DIRECTORY_DCIM + File.separator
                    + "Camera";
            // RELATIVE_PATH is a MediaStore column from API level 29, so on older systems the
            // insert is expected to fail and return null through the catch.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, path);
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            ContentResolver contentResolver = context.getContentResolver();
            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }
}

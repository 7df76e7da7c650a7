/*
 * Holds process-wide settings in static fields that callers set and read: canvas and screen size,
 * encoder bitrates, codec, profile and frame rate, cache folder, log level, flags, and the Android
 * context and asset manager. Each field keeps its initializer value until a setter runs, so the
 * audio bitrate starts at 128000 and the frame rate at 30. Layer snapping settings, the selected
 * track id and the completeness check of a saved file go straight to native methods and are not
 * stored here.
 */
package com.renvozo.media.mtmvcore;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Keep;

/**
 * Global settings of the media core: the canvas (MV) size, output encoding, cache folder, log level
 * and touch flags.
 */
@Keep
public class MTMVConfig {
    /**
     * Public and null until a caller assigns it; nothing in this class calls it.
     */
    public static InjectJavaLogCallback sJavaLogCallback;

    private static int sMVWidth, sMVHeight, sScreenWidth, sScreenHeight;
    /**
     * Audio bitrate starts at 128000; video bitrate starts at 0 until set.
     */
    private static long sVideoBitrate, sAudioBitrate = 128000;
    private static int sVideoCodec, sVideoProfile;
    private static float sFrameRate = 30;
    private static String sCacheDir;
    private static int sLogLevel;
    /**
     * Hardware save mode starts true and has only a getter, so it always reads true. Alpha
     * premultiplication also starts true.
     */
    private static boolean sPerformanceMonitor, sHardwareSaveMode = true, sAlphaPremultiplied = true;
    /**
     * Touch flags form a set, so adding the same flag twice keeps one copy; removeTouchEventFlags
     * clears them all.
     */
    private static final java.util.HashSet<String> sTouchEventFlags = new java.util.HashSet<>();
    /**
     * Held statically until destroyContext or destroyAssetManager sets them back to null.
     */
    private static Context sContext;
    private static AssetManager sAssetManager;

    public interface InjectJavaLogCallback {
        void injectLogfunc(int level, String msg);
    }

    /**
     * Sets the canvas size that the MV size getters return; both values start at 0.
     */
    public static void setMVSize(int width, int height) {
        sMVWidth = width;
        sMVHeight = height;
    }

    public static int getMVSizeWidth() {
        return sMVWidth;
    }

    public static int getMVSizeHeight() {
        return sMVHeight;
    }

    public static void setScreenMVSize(int width, int height) {
        sScreenWidth = width;
        sScreenHeight = height;
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    public static void destroyContext() {
        sContext = null;
    }

    public static void setAssetManager(AssetManager assetManager) {
        sAssetManager = assetManager;
    }

    public static void destroyAssetManager() {
        sAssetManager = null;
    }

    public static void setCacheDir(String dir) {
        sCacheDir = dir;
    }

    public static String getCacheDir() {
        return sCacheDir;
    }

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static void setVideoOutputBitrate(long bitrate) {
        sVideoBitrate = bitrate;
    }

    public static long getVideoOutputBitrate() {
        return sVideoBitrate;
    }

    public static void setAudioOutputBitrate(long bitrate) {
        sAudioBitrate = bitrate;
    }

    public static long getAudioOutputBitrate() {
        return sAudioBitrate;
    }

    public static void setVideoOutputCodec(int codec) {
        sVideoCodec = codec;
    }

    public static void setVideoOutputProfile(int profile) {
        sVideoProfile = profile;
    }

    public static void setVideoOutputFrameRate(float frameRate) {
        sFrameRate = frameRate;
    }

    public static void setEnablePerformanceMonitor(boolean enable) {
        sPerformanceMonitor = enable;
    }

    public static boolean getEnablePerformanceMonitor() {
        return sPerformanceMonitor;
    }

    public static boolean getEnableHardwareSaveMode() {
        return sHardwareSaveMode;
    }

    public static void setEnableImageAlphaPremultiplied(boolean enable) {
        sAlphaPremultiplied = enable;
    }

    public static void addTouchEventFlag(String flag) {
        sTouchEventFlags.add(flag);
    }

    public static void removeTouchEventFlags() {
        sTouchEventFlags.clear();
    }

    /**
     * Move snapping: the enable flag, range and force are passed straight to the core.
     */
    public static native void setMTLayerMoveAdsorb(boolean enable, int range, int force);

    public static native void setMTLayerAdsorbDatumLines(float[] lines);

    public static native void setMTLayerRotateAdsorb(boolean enable, int range, int force);

    public static native void setMTLayerAdsorbDatumAngles(float[] angles);

    public static native void setMTLayerMarginAdsorb(boolean enable, int range, int force);

    public static native void setMTLayerMarginAdsorbDatumLines(float[] lines);

    public static native int getSelectedListenerTrackID();

    /** The core's check of a saved file; at least 0 when the file is complete. */
    public static native int parseCompletenessAtFilePath(String path, long duration, long offsetThreshold);
}

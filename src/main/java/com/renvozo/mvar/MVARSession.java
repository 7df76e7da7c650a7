/*
 * Manages one native AR effect session through a long handle. `createInstance` obtains the handle
 * from `__setup`, and every instance method passes it to a native call along with its own
 * arguments. `release`, which `finalize` also calls, frees the handle once and sets it to 0. The
 * static block loads the GL helper and three libraries before any native method can run. Effect
 * configs are added for a start and duration, and each one is identified afterwards by the long id
 * that `addEffectConfig` returns.
 */
package com.renvozo.mvar;

import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.Keep;

import com.renvozo.flymedia.glx.utils.GlxNativesLoader;
import com.renvozo.media.mtmvcore.MTMVTimeLine;

public class MVARSession {

    /**
     * This is the log tag, used only when library loading fails.
     */
    private static String TAG = "mtmv_MVARSession";
    @Keep
    private long mNativeHandle;

    /**
     * Values accepted by `setDetectMode`.
     */
    @Keep
    public final static int DetectMode_Global = 0;
    @Keep
    public final static int DetectMode_Source = 1;

    static {
        // Loads the GL helper first, then the three libraries in order. An Exception thrown here
        // is logged and swallowed, so class initialisation still finishes.
        try {
            GlxNativesLoader.load();
            System.loadLibrary("ARKernelInterface");
            System.loadLibrary("mtrteffectcore");
            System.loadLibrary("mvarextension");
        } catch (Exception e) {
            Log.e(TAG, "load libmvarextension.so failed");
            e.printStackTrace();
        }
    }

    /**
     * 设置 AssetManager
     * @param assetManager 从 java 获取的 android/content/res/AssetManager 对象
     */
    public native static void __setAssetManager(AssetManager assetManager);

    public native static void __setBuiltinDirectory(String directory);

    private native static long __setup();

    private native static int __finalize(long nativeHandle);

    public native int __init(long nativeHandle, int width, int height);

    public native int __start(long nativeHandle);

    public native int __removeEffectConfig(long nativeHandle, long configId);

    public native int __editEffectConfig(long nativeHandle, long configId, int start, int duration, String configJSONString);

    public native long __addEffectConfig(long nativeHandle, int start, int duration, String config);

    public native int __clearEffectConfig(long nativeHandle);

    public native void __setDetectMode(long nativeHandle, int mode);

    public native void __setDetectModelPath(long nativeHandle, String path);

    public native int __resetSection(long nativeHandle, int start, int duration);

    public native void __setTimeLine(long nativeHandle, long nTimeLinePtr);

    /**
     * Returns null instead of an object with a 0 handle when native setup fails.
     */
    public static MVARSession createInstance() {
        long tempHandle = __setup();
        if (tempHandle == 0) return null;
        return new MVARSession(tempHandle);
    }

    public static void setAssetManager(AssetManager assetManager) {
        __setAssetManager(assetManager);
    }

    public static void setBuiltinDirectory(String directory) {
        __setBuiltinDirectory(directory);
    }

    private MVARSession(long nativeHandle) {
        super();
        this.mNativeHandle = nativeHandle;
    }

    @Override
    public void finalize() throws Throwable {
        this.release();
        super.finalize();
    }

    public int release() {
        // The 0 check stops a double free. After release, other methods pass 0 as the handle.
        if (this.mNativeHandle != 0) {
            __finalize(this.mNativeHandle);
            this.mNativeHandle = 0;
        }
        return 0;
    }

    public void setTimeLine(MTMVTimeLine timeLine) {
        // A null timeline is sent to native code as pointer 0.
        long nTimeLinePtr = 0;
        if(timeLine != null){
            nTimeLinePtr = timeLine.getNativeTimeLine();
        }
        __setTimeLine(this.mNativeHandle, nTimeLinePtr);
    }

    public int init(int videoWidth, int videoHeight) {
        return __init(this.mNativeHandle, videoWidth, videoHeight);
    }

    public int start() {
        return __start(this.mNativeHandle);
    }

    public void setDetectMode(int mode) {
        __setDetectMode(this.mNativeHandle, mode);
    }

    public void setDetectModelPath(String path) {
        __setDetectModelPath(this.mNativeHandle, path);
    }

    public int editEffectConfig(long config_id, int start, int duration) {
        // Passes a null JSON string, so only the timing of the config changes.
        return __editEffectConfig(this.mNativeHandle, config_id, start, duration, null);
    }

    public int editEffectConfig(long config_id, int start, int duration, String configJSONString) {
        return __editEffectConfig(this.mNativeHandle, config_id, start, duration, configJSONString);
    }

    /**
     * The returned id is the key for the later edit and remove calls.
     */
    public long addEffectConfig(int start, int duration, String config) {
        return __addEffectConfig(this.mNativeHandle, start, duration, config);
    }

    public int removeEffectConfig(long config_id) {
        return __removeEffectConfig(this.mNativeHandle, config_id);
    }

    public int clearEffectConfig() {
        return __clearEffectConfig(this.mNativeHandle);
    }

    public int resetSection(int startTime, int duration) {
        return __resetSection(this.mNativeHandle, startTime, duration);
    }
}

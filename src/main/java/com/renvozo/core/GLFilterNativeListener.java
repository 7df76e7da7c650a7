/*
 * Routes error reports into one callback supplied by the app, through a singleton that is created
 * on first use. The private static entry point forwards to instance(), whose onErrorCallBack drops
 * a report in three cases: the static needCallBack flag is false, no callback is registered (both
 * of these log), or the type is ERROR_NONE. Reports that arrive before a callback is set are not
 * kept for later.
 */
package com.renvozo.core;

import android.util.Log;

import androidx.annotation.Keep;

/**
 * filterGL native 层错误回调监听（单例）
 *
 */

@Keep
public class GLFilterNativeListener {

    public static final int ERROR_NONE = 0;
    public static final int ERROR_LOAD_MATERIAL = 1;
    public static final int ERROR_LOAD_SHADER = 2;
    public static final int ERROR_REALTIME_RENDER = 3;

    private GLFilterListenerErrorCallback mFilterListenerErrorCallback = null;

    /**
     * Static, so the instance setter below changes it for the whole process. It starts true, so
     * reports pass until someone turns them off.
     */
    private static boolean needCallBack = true;

    private GLFilterNativeListener() {
    }

    public static boolean getNeedCallBack(){
        return needCallBack;
    }

    public void setNeedCallBack(boolean needBack){
        needCallBack = needBack;
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the instance, on the
     * first call to instance(), and class-init locking makes that creation happen once.
     */
    public static class NativeListenerHolder {
        private static final GLFilterNativeListener listenerInstance = new GLFilterNativeListener();

        private NativeListenerHolder() {
        }
    }

    public static GLFilterNativeListener instance() {
        return NativeListenerHolder.listenerInstance;
    }

    public interface GLFilterListenerErrorCallback {
        void filterListenerErrorCall(int errorType,int nativeErrcode,String message);
    }

    private void onErrorCallBack(int errorType, int nativeErrcode, String message) {
        if(!getNeedCallBack()){
            Log.e("filterGl","Please set setNeedCallBack First");
            return;
        }
        if (null != mFilterListenerErrorCallback) {
            // ERROR_NONE (0) is dropped silently, without the log line that the missing-callback
            // branch writes.
            if (errorType != ERROR_NONE) {
                mFilterListenerErrorCallback.filterListenerErrorCall(errorType, nativeErrcode, message);
            }
        } else {
            Log.e("filterGl", "Please set FilterListenerErrorCallback First");
        }
    }

    public void setFilterListenerErrorCallback(GLFilterListenerErrorCallback callback) {
        mFilterListenerErrorCallback = callback;
    }
    public void removeFilterListenerErrorCallback() {

        mFilterListenerErrorCallback = null;
    }

    private static void onErrorStaticCallBack(int errorType, int nativeErrcode, String message) {
        instance().onErrorCallBack(errorType, nativeErrcode, message);
    }
}

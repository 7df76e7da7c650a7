/*
 * Holds process-wide native setup for the filter library: the application context, an abCode
 * value, and the library loading that subclasses use. The static initializer runs
 * loadMTFilterLibrary when the class is initialized, which is before ndkInit can store a context,
 * so that first load always takes the System.loadLibrary branch. Once ndkInit has stored the
 * application context, later reloads go through NativeLibLoader first, and trySyncRunNativeMethod
 * uses the context to build its failure message.
 */
package com.renvozo.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.Keep;

import com.renvozo.core.filtergl.linkertest.LinkerTest;

import nativeloader.NativeLibLoader;

@Keep
public class MTFilterLibrary extends MTFilterGLNativeBaseClass {

    public static final String FILTERGL_TAG = "Lier_filterGL";
    private static int abCode = 0;
    public static Context applicationContext;
    private static native void nativeInit();

    /**
     * Catches every Throwable, including UnsatisfiedLinkError, and prints the stack trace instead
     * of rethrowing.
     */
    public static void nNativeInit(){
        try {
            nativeInit();
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Returns false in every path. A null context leaves applicationContext unchanged, and an
     * unknown package name turns NameNotFoundException into RuntimeException after the context has
     * already been stored.
     */
    public static boolean ndkInit(Context context){
        if(context != null){
            applicationContext = context.getApplicationContext();
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                if (appInfo != null) {
                    String glAssetPath = appInfo.sourceDir;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                throw new RuntimeException("Unable to locate assets, aborting...");
            }
        }
        return false;
    }

    /**
     * Hides the base class version. After a link error it reloads and reruns once; if that rerun
     * also hits a link error it throws IllegalStateException in both branches. The message comes
     * from LinkerTest when a context is
     * set.
     */
    public static void trySyncRunNativeMethod(Runnable runnable)
    {
        try {
            runnable.run();
        } catch (UnsatisfiedLinkError e) {
            loadMTFilterLibrary();
            try {
                runnable.run();
                return;
            } catch (UnsatisfiedLinkError ignored) {
            }
            if (applicationContext != null){
                throw new IllegalStateException(LinkerTest.findAPKWithLibrary(applicationContext, "filtergl"));
            }else {
                Log.e(MTFilterLibrary.FILTERGL_TAG, "ToolMtEncode, applicationContext == null");
                throw new IllegalStateException();
            }
        }
    }

    /**
     * Loads c++_shared, then mttypes with android-skia, then filtergl. Each group has its own try,
     * so a failed group does not stop the next one. With a context, NativeLibLoader is tried first
     * and System.loadLibrary is the fallback. Inside the pair, a failure on mttypes skips
     * android-skia for that attempt. Failures only log.
     */
    public static void loadMTFilterLibrary()
    {
        if (applicationContext != null){
            try {
                NativeLibLoader.load(applicationContext, "c++_shared");
            } catch (Throwable e) {
                Log.e(MTFilterLibrary.FILTERGL_TAG, "Relink load c++_shared Fail !");
                try {
                    System.loadLibrary("c++_shared");
                } catch (Throwable t) {
                    Log.e(MTFilterLibrary.FILTERGL_TAG, "Relink load c++_shared fail , System load fail again");
                }
            }
            try {
                NativeLibLoader.load(applicationContext, "mttypes");
                NativeLibLoader.load(applicationContext, "android-skia");
            } catch (Throwable e) {
                Log.e(MTFilterLibrary.FILTERGL_TAG, "Relink load mttypes&skia Fail !");
                try {
                    System.loadLibrary("mttypes");
                    System.loadLibrary("android-skia");
                } catch (Throwable t) {
                    Log.e(MTFilterLibrary.FILTERGL_TAG, "Relink load mttypes&skia fail , System load fail again");
                }
            }
            try {
                NativeLibLoader.load(applicationContext, "filtergl");
            } catch (Throwable e){
                Log.e(MTFilterLibrary.FILTERGL_TAG, "Relink load filtergl Fail !");
                try {
                    System.loadLibrary("filtergl");
                } catch (Throwable t){
                    Log.e(MTFilterLibrary.FILTERGL_TAG, "Relink load filtergl fail , System load fail again");
                }
            }
        }else {
            try {
                System.loadLibrary("c++_shared");
            } catch (Throwable e) {
                Log.e(MTFilterLibrary.FILTERGL_TAG, " System load gnustl_shared Fail !");
                e.printStackTrace();
            }
            try {
                System.loadLibrary("mttypes");
                System.loadLibrary("android-skia");
            } catch (Throwable e) {
                Log.e(MTFilterLibrary.FILTERGL_TAG, " System load mttypes Fail !");
                e.printStackTrace();
            }
            try {
                System.loadLibrary("filtergl");
            } catch (Throwable e) {
                Log.e(MTFilterLibrary.FILTERGL_TAG, " System loadMTFilterLibrary Fail !");
                e.printStackTrace();
            }
        }
    }

    public static int getAbCode() {
        return abCode;
    }

    public static void setAbCode(int abCode) {
        MTFilterLibrary.abCode = abCode;
    }

    /**
     * Prefers the stored context, then the context from MteApplication, and returns null when
     * neither is set.
     */
    public static AssetManager getAssetManager() {
        if (applicationContext == null) {
            if (MteApplication.getInstance().getContext() != null) {
                return MteApplication.getInstance().getContext().getAssets();
            } else
                return null;
        } else return applicationContext.getAssets();
    }


    static {
        // Runs on class initialization while applicationContext is still null, so this load uses
        // only System.loadLibrary.
        MTFilterLibrary.loadMTFilterLibrary();
    }
}

package com.renvozo.core;

import android.content.Context;

import com.renvozo.mtsoloader.MTSoloader;

/**
 * Holds the application context for the effect core and loads its native types library.
 */
public class MteApplication {
    private static final MteApplication sInstance = new MteApplication();
    private Context mContext;

    public static MteApplication getInstance() {
        return sInstance;
    }

    public static void loadLibrary() {
        MTSoloader.loadLibrary("mttypes");
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        loadLibrary();
    }

    public Context getContext() {
        return mContext;
    }
}

/*
 * Each setter only stores its argument in a field that nothing here reads; getInstance lazily
 * creates the one shared instance under the class lock.
 */
package com.renvozo.mvar;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * Stands in for the AR engine's global configuration (com.renvozo.mvar.MTARConfiguration of the
 * native AR renderer): one instance that keeps the settings the editor hands it.
 */
public final class MTARConfiguration {
    private static MTARConfiguration sInstance;
    private Context mContext;
    private AssetManager mAssetManager;
    private int mTouchEventFlags;
    private final String[] mBuiltinDirectories = new String[3];
    private boolean mEnableARLayerLimitArea = true;
    private Object mWeakEventListener;

    public static synchronized MTARConfiguration getInstance() {
        if (sInstance == null) {
            sInstance = new MTARConfiguration();
        }
        return sInstance;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setTouchEventFlags(int flags) {
        mTouchEventFlags = flags;
    }

    public void setAssetManager(AssetManager assetManager) {
        mAssetManager = assetManager;
    }

    public void setBuiltinDirectory(String directory) {
        setBuiltinDirectory(0, directory);
    }

    public void setBuiltinDirectory(int type, String directory) {
        mBuiltinDirectories[type] = directory;
    }

    public void setEnableARLayerLimitArea(boolean enable) {
        mEnableARLayerLimitArea = enable;
    }

    public void setWeakEventListener(Object listener) {
        mWeakEventListener = listener;
    }
}

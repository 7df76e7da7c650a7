package com.renvozo.core.filtergl.facedata;

/**
 * Face data for the filter renderer, on the handle of its native counterpart.
 */
public class MTFilterFaceDataJNI {
    protected long nativeInstance;

    public long getNativeInstance() {
        return nativeInstance;
    }
}

/*
 * Wraps a native face-data object through a long handle that the constructor creates and finalize
 * releases. The setters flatten Android geometry types into float arrays and pass them, together
 * with a face index, to static native functions. A caller sets the face count and then the
 * landmarks, rect and gender of each face. faceIndex is passed through without any check on the
 * Java side.
 */
package com.renvozo.core;

import android.graphics.PointF;
import android.graphics.RectF;

import com.renvozo.core.types.NDebug;

public class MTFilterGLFaceData {
    /**
     * Fixed at construction; every method passes it to a static native function.
     */
    private final long nativeInstance;

    public long nativeInstance() {
        return nativeInstance;
    }

    public MTFilterGLFaceData() {
        nativeInstance = nativeCreate();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            NDebug.e(NDebug.TAG, "java finalize imageEffect FaceData obj address=" + nativeInstance);
            nativeFinalizer(nativeInstance);
        } finally {
            super.finalize();
        }
    }

    /**
     * The boolean that nativeSetFaceCount returns is discarded.
     */
    public void setFaceCount(int faceCount) {
        nativeSetFaceCount(nativeInstance, faceCount);
    }

    public boolean setFaceLandmark2D(PointF[] landmark,int faceIndex) {
        boolean status = false;
        // A null or empty array skips the native call and returns false.
        if (landmark!=null && landmark.length>0) {
            // Points are interleaved as x,y: three points become six floats [x0,y0,x1,y1,x2,y2],
            // and landmark.length (the point count, not the float count) is passed as faceNum.
            float[] data = new float[landmark.length * 2];
            for (int i = 0; i < landmark.length; ++i) {
                data[2 * i] = landmark[i].x;
                data[2 * i + 1] = landmark[i].y;
            }
            status = nativeSetLandmark2D(nativeInstance, faceIndex, landmark.length, data);
        }
        return status;
    }

    public void setFaceRect(RectF rectF,int faceIndex) {
        // Packed as left, top, right, bottom; a null rectF throws NullPointerException before any
        // native call.
        float[] data = new float[4];
        data[0] = rectF.left;
        data[1] = rectF.top;
        data[2] = rectF.right;
        data[3] = rectF.bottom;
        nativeSetFaceRect(nativeInstance, faceIndex, data);
    }

    public boolean setGender(int genderType, int faceIndex){
        return nativeSetGender(nativeInstance, faceIndex, genderType);
    }

    private static native long nativeCreate();

    private static native void nativeFinalizer(long nativeInstance);

    private static native boolean nativeSetFaceCount(long nativeInstance, int faceCount);

    private static native boolean nativeSetLandmark2D(long nativeInstance, int faceIndex, int faceNum, float[] landmark);

    private static native boolean nativeSetFaceRect(long nativeInstance,int faceIndex, float[] rect);

    private static native boolean nativeSetGender(long nativeInstance, int faceIndex, int gender);
}

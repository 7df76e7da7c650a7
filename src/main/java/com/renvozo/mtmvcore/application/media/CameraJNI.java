/*
 * Static native entry points for CameraPreview. new_CameraPreview returns a handle, every other
 * call takes that handle together with its Java object, and delete_CameraPreview frees it.
 */
package com.renvozo.mtmvcore.application.media;

/** The native side of CameraPreview. */
public class CameraJNI {
    public static native long new_CameraPreview();

    public static native void delete_CameraPreview(long jarg1);

    public static native void CameraPreview_setCurTime(long jarg1, CameraPreview jarg1_, int jarg2);

    public static native void CameraPreview_start(long jarg1, CameraPreview jarg1_);

    public static native long CameraPreview_getTimeLine(long jarg1, CameraPreview jarg1_);

    public static native void CameraPreview_end(long jarg1, CameraPreview jarg1_);

    public static native void CameraPreview_updateTexture(long jarg1, CameraPreview jarg1_, int jarg2, int jarg3, int jarg4, int jarg5);
}

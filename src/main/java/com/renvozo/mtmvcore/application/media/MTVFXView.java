/*
 * Wraps a natively implemented effect view behind the raw handle kept in swigCPtr. Instances come
 * from the static create factories, which return null when native creation yields a zero handle,
 * or from the public constructor given an existing handle. Each instance method passes swigCPtr
 * and its arguments to a matching native method, so render, touch, content and timing state all
 * live on the native side. release frees the native object and zeroes the handle, and calls made
 * after that pass 0 to native code.
 */
package com.renvozo.mtmvcore.application.media;

import com.renvozo.media.mtmvcore.MTMVTimeLine;

public class MTVFXView {
    public int  getVFXType() {
        return nativeGetVFXType(swigCPtr);
    }

    public void  hide() {
        nativeHide(swigCPtr);
    }

    public void  show() {
        nativeShow(swigCPtr);
    }

    /**
     * Builds a fresh MTVFXTrack wrapper around the returned handle on each call; a zero handle
     * yields null instead of a wrapper.
     */
    public MTVFXTrack  getTrack() {
        long cPtr = nativeGetTrack(swigCPtr);
        MTVFXTrack  javaResult  = (cPtr == 0) ? null : new MTVFXTrack(cPtr);
        return javaResult;
    }

    public float  getMinSize() {
        return nativeGetMinSize(swigCPtr);
    }

    public float  getMaxSize() {
        return nativeGetMaxSize(swigCPtr);
    }

    /**
     * Returns the native result flag; both strings go through unchanged, in the order given.
     */
    public boolean  setConfigs(String userParam, String configKey) {
        return nativeSetConfigs(swigCPtr, userParam, configKey);
    }

    /**
     * Both colors are passed as plain ints, with no conversion on this side.
     */
    public void  setContentColor(int color1, int color2) {
        nativeSetContentColor(swigCPtr, color1, color2);
    }

    public boolean  isEnableColor() {
        return nativeIsEnableColor(swigCPtr);
    }

    public void  setContentRotation(float rotation) {
        nativeSetContentRotation(swigCPtr, rotation);
    }

    public boolean  isEnableRotation() {
        return nativeIsEnableRotation(swigCPtr);
    }

    public float  getContentRotation() {
        return nativeGetContentRotation(swigCPtr);
    }

    public void  setContentSize(float size) {
        nativeSetContentSize(swigCPtr, size);
    }

    public boolean  isEnableSize() {
        return nativeIsEnableSize(swigCPtr);
    }

    public float  getContentSize() {
        return nativeGetContentSize(swigCPtr);
    }

    public void  setContentSpeed(float speed) {
        nativeSetContentSpeed(swigCPtr, speed);
    }

    /**
     * Start and end touch times are stored natively and read back by the matching getters; nothing
     * here checks that start comes before end.
     */
    public void  setTouchStartTime(long touchStartTime) {
        nativeSetTouchStartTime(swigCPtr, touchStartTime);
    }

    public long  getTouchStartTime() {
        return nativeGetTouchStartTime(swigCPtr);
    }

    public void  setTouchEndTime(long touchEndTime) {
        nativeSetTouchEndTime(swigCPtr, touchEndTime);
    }

    public long  getTouchEndTime() {
        return nativeGetTouchEndTime(swigCPtr);
    }

    public void  startRender() {
        nativeStartRender(swigCPtr);
    }

    public void  stopRender() {
        nativeStopRender(swigCPtr);
    }

    public void  pauseRender() {
        nativePauseRender(swigCPtr);
    }

    public void  resumeRender() {
        nativeResumeRender(swigCPtr);
    }

    public void  enableRender() {
        nativeEnableRender(swigCPtr);
    }

    public void  disableRender() {
        nativeDisableRender(swigCPtr);
    }

    public void  setUpdateMode(int updateMode) {
        nativeSetUpdateMode(swigCPtr, updateMode);
    }

    public int  getUpdateMode() {
        return nativeGetUpdateMode(swigCPtr);
    }

    /**
     * Besides the callback, the view itself is handed to native code as the context argument.
     */
    public void  setTouchesCallback(MTTouchInterface callback) {
        nativeSetTouchCallback(swigCPtr, this, callback);
    }

    public void  touchTo(float x, float y) {
        nativeTouchTo(swigCPtr, x, y);
    }

    public void  touchBy(float x, float y) {
        nativeTouchBy(swigCPtr, x, y);
    }

    public void  endTouchEvent() {
        nativeEndTouchEvent(swigCPtr);
    }

    public void  enableTouchEvent() {
        nativeEnableTouchEvent(swigCPtr);
    }

    public void  disableTouchEvent() {
        nativeDisableTouchEvent(swigCPtr);
    }

    /**
     * Returns null rather than throwing when native creation gives a zero handle, so callers must
     * null-check the result.
     */
    public static MTVFXView  create(float width, float height) {
        long cPtr = nativeCreate(width, height);
        MTVFXView  javaResult  = (cPtr == 0) ? null : new MTVFXView(cPtr);
        return javaResult;
    }

    /**
     * Works like the two-argument factory but also hands the shader and resource paths to native
     * creation; a zero handle again yields null.
     */
    public static MTVFXView  create(float width, float height, String shaderPath, String resPath) {
        long cPtr = nativeCreate(width, height, shaderPath, resPath);
        MTVFXView  javaResult  = (cPtr == 0) ? null : new MTVFXView(cPtr);
        return javaResult;
    }

    /**
     * The native duration is a float, and the cast truncates toward zero, so 2500.9 becomes 2500.
     */
    public long getDuration() {
        return (long)nativeGetDuration(swigCPtr);
    }

    /**
     * The long is widened to float for nativeSetDuration, so values above 16777216 (2^24) may not
     * survive exactly.
     */
    public void setDuration(long ms) {
        nativeSetDuration(swigCPtr, ms);
    }

    /**
     * timeLine must not be null, since getNativeTimeLine is called on it; native code receives
     * both its handle and the Java object.
     */
    public void addToTimeLine(MTMVTimeLine timeLine) {
        nativeAddToTimeLine(swigCPtr, timeLine.getNativeTimeLine(), timeLine);
    }

    public void enableTail() {
        nativeEnableTail(swigCPtr);
    }

    public void disableTail() {
        nativeDisableTail(swigCPtr);
    }

    public void enableRecordAction() {
        nativeEnableRecordAction(swigCPtr);
    }

    public void disableRecordAction() {
        nativeDisableRecordAction(swigCPtr);
    }

    public float getMemorySize() { return nativeGetMemorySize(swigCPtr); }

    public void release() {
        nativeRelease(swigCPtr);
        // Zeroing the handle after the native release leaves swigCPtr without the freed address;
        // later calls send 0 instead.
        swigCPtr = 0L;
    }

    /**
     * Wraps the given handle without checking it, so a zero handle is accepted as is.
     */
    public MTVFXView(long cPtr){
        this.swigCPtr = cPtr;
    }

    /**
     * Raw native handle passed as _self to every instance native method; it is 0 after release or
     * when the object was built from 0.
     */
    public long swigCPtr;

    public static native long nativeCreate(float width, float height);

    public static native long nativeCreate(float width, float height, String shaderPath, String resPath);

    /**
     * Duration crosses the native boundary as a float in both directions, while the Java getter
     * and setter use long.
     */
    public native float nativeGetDuration(long _self);

    public native void nativeSetDuration(long _self, float value);

    public native void nativeAddToTimeLine(long _self, long timeLine, MTMVTimeLine timeLineObj);

    public native void nativeEnableTail(long _self);

    public native void nativeDisableTail(long _self);

    public native void nativeEnableRecordAction(long _self);

    public native void nativeDisableRecordAction(long _self);

    public native void nativeRelease(long _self);

    public native void nativeShow(long _self);

    public native void nativeHide(long _self);

    public native int nativeGetVFXType(long _self);

    public native long nativeGetTrack(long _self);

    public native float nativeGetMinSize(long _self);

    public native float nativeGetMaxSize(long _self);

    public native boolean nativeSetConfigs(long _self, String key, String value);

    public native void nativeSetContentColor(long _self, int startColor, int endColor);

    public native boolean nativeIsEnableColor(long _self);

    public native void nativeSetContentRotation(long _self, float angle);

    public native boolean nativeIsEnableRotation(long _self);

    public native float nativeGetContentRotation(long _self);

    public native void nativeSetContentSize(long _self, float scale);

    public native boolean nativeIsEnableSize(long _self);

    public native float nativeGetContentSize(long _self);

    public native void nativeSetContentSpeed(long _self, float speed);

    public native void nativeSetTouchStartTime(long _self, long touchStartTime);

    public native long nativeGetTouchStartTime(long _self);

    public native void nativeSetTouchEndTime(long _self, long touchEndTime);

    public native long nativeGetTouchEndTime(long _self);

    public native void nativeStartRender(long _self);

    public native void nativeStopRender(long _self);

    public native void nativePauseRender(long _self);

    public native void nativeResumeRender(long _self);

    public native void nativeEnableRender(long _self);

    public native void nativeDisableRender(long _self);

    public native void nativeSetUpdateMode(long _self, int updateMode);

    public native int nativeGetUpdateMode(long _self);

    public native void nativeTouchTo(long _self, float x, float y);

    public native void nativeTouchBy(long _self, float x, float y);

    public native void nativeEndTouchEvent(long _self);

    public native void nativeSetTouchCallback(long _self, MTVFXView context, MTTouchInterface callback);

    public native void nativeEnableTouchEvent(long _self);

    public native void nativeDisableTouchEvent(long _self);

    public native float nativeGetMemorySize(long _self);
}

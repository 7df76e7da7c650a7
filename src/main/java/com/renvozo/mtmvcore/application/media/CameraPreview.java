/*
 * Wraps a native camera-preview object by raw pointer and hands the pointer and this object to
 * CameraJNI on every call; start also wraps the native timeline, which end drops.
 */
package com.renvozo.mtmvcore.application.media;

import android.content.Context;

import com.renvozo.flymedia.glx.utils.GlxNativesLoader;
import com.renvozo.media.mtmvcore.MTMVTimeLine;

public class CameraPreview {
  private long swigCPtr;
  public boolean swigCMemOwn;
  public MTMVTimeLine timeLine;

  static {
    GlxNativesLoader.load();
  }

  public CameraPreview(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Creates a new native object and owns it, so delete frees it.
   */
  public CameraPreview(Context context) {
    this(CameraJNI.new_CameraPreview(), true);
  }

  public static long getCPtr(CameraPreview obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees native memory only when this object owns it, clearing the flag first so a second call or
   * finalize cannot free it twice; the pointer is zeroed either way.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CameraJNI.delete_CameraPreview(swigCPtr);
      }
      swigCPtr = 0;
    }

  }

  @Override
  public void finalize() {
    delete();
  }

  public MTMVTimeLine getTimeLine() {
    return timeLine;
  }

  public void setCurTime(int nCurTime) {
    CameraJNI.CameraPreview_setCurTime(swigCPtr, this, nCurTime);
  }

  public void start() {
    // 初始化
    CameraJNI.CameraPreview_start(swigCPtr, this);
    // The timeline wrapper is built with false, so it does not own the native timeline.
    timeLine = new MTMVTimeLine(CameraJNI.CameraPreview_getTimeLine(swigCPtr, this), false);
  }

  public void end() {
    CameraJNI.CameraPreview_end(swigCPtr, this);
    timeLine = null;
  }

  public void updateTexture(int textureId, int inputOrientation, int textureWidth, int textureHeight) {
    CameraJNI.CameraPreview_updateTexture(swigCPtr, this, textureId, inputOrientation, textureWidth, textureHeight);
  }
}
